/*
 * Receives content shared from other apps and forwards it to the selected Kodi host. onCreate
 * either shows a chooser dialog or, for subclasses without one, runs the subclass's getActionMode
 * at once and finishes. dispatchIntent runs on a background executor: it derives a file type and
 * extension from the MIME type, then takes the URL and title from the intent. It serves local file
 * and content URLs through the embedded MediaServer and rewrites YouTube links for the add-on,
 * then performs the play, enqueue, download or add-to-library action. The chooser also holds a
 * host dropdown whose selection changes the current host before dispatch.
 */
package app.share;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;

import app.context.AppContextProvider;
import i3.Callback;
import app.model.Server2;
import app.navigation.Activities;
import app.playback.sink.AudioOutputSwitcher;
import app.remote2.BasePlayerActivity;
import app.ui.KodiPlaybackHelper;
import app.util.DialogBuilders;
import app.util.ExecutorUtils;
import app.util.Settings2;
import app.util.ThemeUtils;

import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.youtube.YoutubeAddonHelper;
import ch.lorrolio.xbmc.persistence.db.SettingsDB;
import ch.lorrolio.xbmcremotebeta.R;

import media.server.MediaServer;

import java.util.ArrayList;
import java.util.List;

public abstract class ShareActivity extends BasePlayerActivity {

    /**
     * The action mode values double as chooser item indexes: the dialog lists items in this same
     * order, so a tapped position maps directly onto one of these constants.
     */
    private static final int ACTION_MODE_PLAY = 0;
    private static final int ACTION_MODE_ENQUEUE = 1;
    private static final int ACTION_MODE_DOWNLOAD = 2;
    private static final int ACTION_MODE_ADD_TO_KIDS = 3;
    private static final int ACTION_MODE_ADD_TO_MDVIDEO = 4;
    private static final int ACTION_MODE_ADD_TO_SKATE = 5;

    private static final int TYPE_SONG = 0;
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_PICTURE = 2;

    //override me
    public abstract int getActionMode();

    public boolean hasChooser(){
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasChooser()) {
            showChooser();
        }else{
            handleInBackground(getActionMode());
            finish();
        }
    }

    /**
     * Runs off the main thread, as handleInBackground submits it to ExecutorUtils, so the sleep
     * below does not block the UI.
     */
    private void dispatchIntent(int actionMode) {
        // wait 2 seconds when no connection is available yet
        if (AppContextProvider.getConnection() == null) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        final Intent intent = getIntent();
        final String action = intent.getAction();
        final String type = intent.getType();

        // Defaults to video with ".avi"; for example, "image/png" yields ".jpg" and TYPE_PICTURE,
        // "audio/ogg" yields ".mp3" and TYPE_SONG, and any other type stays video.
        int fileType = TYPE_VIDEO;
        String fileExtension = ".avi";

        if (!TextUtils.isEmpty(type)) {

            if(type.startsWith("image/")) {
                fileExtension = ".jpg";
                fileType = TYPE_PICTURE;
            }else if(type.startsWith("audio/")){
                fileExtension = ".mp3";
                fileType = TYPE_SONG;
            }else{ //default to video
                fileType = TYPE_VIDEO;
            }

        }

        String sharedUrl = "";
        String title = "";

        // A null action is treated like SEND or VIEW, so an intent with no action is still parsed.
        if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_VIEW.equals(action) || action == null) {

            Bundle extras = intent.getExtras();
            String extraText = "";

            if (extras != null && extras.containsKey(Intent.EXTRA_TEXT)) {

                extraText = extras.getString(Intent.EXTRA_TEXT);
                sharedUrl = extraText;
                String extraTitle = extras.getString(Intent.EXTRA_SUBJECT);
                title = extraTitle != null ? extraTitle : "";
                // Strips the YouTube share wrapper from the subject; for example, Watch "Foo" on
                // YouTube becomes Foo.
                String youtubeWatch = "Watch \"";
                title = title.replace(youtubeWatch, "");
                youtubeWatch = "\" on YouTube";
                title = title.replace(youtubeWatch, "");

            } else if (getIntent().getData() != null) {
                extraText = getIntent().getData().toString();
                sharedUrl = extraText;
            } else {
                // Last fallback reads the first ClipData item; any failure, including missing clip
                // data, is caught and leaves sharedUrl empty.
                try {
                    String imageUrl = getIntent().getClipData().getItemAt(0).getUri().toString();
                    sharedUrl = imageUrl;
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            if (sharedUrl == null) {
                sharedUrl = "";
            }

            // share locale file
            if (sharedUrl.startsWith("file://") || sharedUrl.startsWith("content://")){
                // serve the local file through the embedded media server
                MediaServer.getInstance().start();
                sharedUrl = MediaServer.getFileUrl(sharedUrl, fileExtension);
            }else if(YoutubeAddonHelper.isYoutubeURL(getIntent())){
                sharedUrl = YoutubeAddonHelper.getYoutubeAddonUrl(getIntent());
            }else if(sharedUrl.startsWith("http://") && sharedUrl.endsWith(".jpg")){
                sharedUrl= extraText;
            }
        }

        // Nothing is sent to Kodi when no URL could be found.
        if (sharedUrl != null && sharedUrl.length()>0) {

            LibraryItem item = new LibraryItem();
            String relativeOrAbsolutePath = sharedUrl;
            item.setFile(relativeOrAbsolutePath);
            item.setLabel(title);

            if (actionMode == ACTION_MODE_PLAY) {

                // YouTube links replace the playlist and play; other files are played directly.
                if (YoutubeAddonHelper.isYoutubeURL(getIntent())) {
                    KodiPlaybackHelper.replacePlaylistAndPlay(item, fileType);
                } else {
                    KodiPlaybackHelper.playFile(item, fileType);
                }

            } else if (ACTION_MODE_ENQUEUE == actionMode) {
                KodiPlaybackHelper.addSongToPlaylist(item, fileType);

            } else if (ACTION_MODE_DOWNLOAD == actionMode) {
                KodiPlaybackHelper.downloadVideo(this,item);
            } else if (ACTION_MODE_ADD_TO_KIDS == actionMode) {
                KodiPlaybackHelper.addYoutubeToLibrary("kidsvideo", item);
            } else if (ACTION_MODE_ADD_TO_MDVIDEO == actionMode) {
                KodiPlaybackHelper.addYoutubeToLibrary("musicvideo", item);
            } else if (ACTION_MODE_ADD_TO_SKATE == actionMode) {
                KodiPlaybackHelper.addYoutubeToLibrary("skatevideo", item);
            }
        }

    }

    /**
     * item is the tapped row index and is used as the action mode. The launcher activity is
     * started before this activity finishes.
     */
    private void onPlayChoice(final DialogInterface dialog, int item) {
        handleInBackground(item);
        dialog.dismiss();
        final Intent launch = new Intent(ShareActivity.this, Activities.launcherActivity);
        startActivity(launch);
        finish();
    }

    private void onCancelled(final DialogInterface dialog) {
        finish();
    }

    private void onDismissed(final DialogInterface dialog) {
        finish();
    }

   /**
    * Passes the mode to dispatchIntent on a background executor; the caller can finish right away,
    * as onCreate does.
    */
   private void handleInBackground(final int item) {
        ExecutorUtils.execute(() -> dispatchIntent(item));
    }

    private void showChooser() {

        final CharSequence[] play_actions;

        final boolean isYoutube = YoutubeAddonHelper.isYoutubeURL(getIntent());
        // The two library entries appear only for YouTube links with hidden features enabled,
        // giving at most five items. ACTION_MODE_ADD_TO_SKATE is never offered here and can only
        // come from getActionMode.
        if (isYoutube) {
            if ( Settings2.isHiddenFeaturesEnabled() ){
                play_actions = new CharSequence[]{"" + getString(R.string.menu_play),
                        getString(R.string.menu_enqueue),
                        getString(R.string.menu_download_youtube_video),
                        "Add to Kids Videos",
                        "Add to Music Videos",
                };
            }else{
                play_actions = new CharSequence[]{"" + getString(R.string.menu_play),
                        getString(R.string.menu_enqueue),
                        getString(R.string.menu_download_youtube_video),
                };
            }
        } else {
            play_actions = new CharSequence[]{"" + getString(R.string.menu_play),
                    getString(R.string.menu_enqueue),
            };
        }

        final AlertDialog.Builder builder = DialogBuilders.newBuilder(this);
        builder.setTitle(getString(R.string.play_on_kodi));
        builder.setView(buildDropdownView());

        builder.setItems(play_actions, (dialog, item) -> onPlayChoice(dialog, item));
        builder.setOnCancelListener(dialog -> onCancelled(dialog));
        builder.setOnDismissListener(dialog -> onDismissed(dialog));
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void applyTheme() {
        ThemeUtils.applyActivityTheme(this);
        getTheme().applyStyle(R.style.TransparentActivity, true);
    }

    /**
     * Builds the host dropdown, listing each host from the settings DB in DB order by friendly
     * name, or by IP address when the name is null.
     */
    public View buildDropdownView() {

        View view = getLayoutInflater().inflate(R.layout.spinner_send_to, null);
        AutoCompleteTextView actv = view.findViewById(R.id.filled_exposed_dropdown);

        final List<Server2> hosts = SettingsDB.getSettingsDao().getHosts();
        List<String> names = new ArrayList<>();
        for (Server2 host : hosts) {
            names.add(host.getFriendlyName() != null?host.getFriendlyName():host.getIpAddress());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_item, names);
        actv.setAdapter(adapter);

        //find host index
        if ( hosts.size() > 0 ) {
            int position = 0;
            Callback currentConnectedHost = AppContextProvider.getCurrentHost();
            for (int i = 0; i < hosts.size(); i++) {
                Server2 host = Callback.fromServer(hosts.get(i));
                if (host != null && currentConnectedHost != null) {
                    if (host.equals(currentConnectedHost)) {
                        position = i;
                        break;
                    }
                }
            }

            // Passing false as the filter flag sets the text without filtering the dropdown list
            // down to that entry.
            actv.setText(actv.getAdapter().getItem(position).toString(), false);
        }

        actv.setOnItemClickListener((parent, view1, position, id) -> onDeviceItemClick(hosts,parent, view1, position, id));

        actv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        final Context context = actv.getContext();
        final int colorCopy = ThemeUtils.getThemeColor(context, R.attr.colorOnBackground);
        actv.setTextColor(colorCopy);
        return view;

    }

    /**
     * position indexes hosts directly because the adapter's names were built from hosts in the
     * same order. Changing the host here affects the dispatch that follows, since the action is
     * sent to the current host.
     */
    private void onDeviceItemClick(final List<Server2> hosts, AdapterView<?> parent, View view, int position, long id) {
        Server2 selectedServer = hosts.get(position);
        AppContextProvider.setCurrentHost(this, Callback.fromServer(selectedServer));
        AudioOutputSwitcher.resumeRouterAdapter();
    }
}
