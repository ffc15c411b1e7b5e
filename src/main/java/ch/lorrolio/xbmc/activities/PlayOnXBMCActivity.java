/*
 * Takes content shared from other apps and sends it to a media server chosen in a dialog. onCreate
 * attaches a now-playing fragment once under the tag "cover" and uses saved state to decide
 * whether the launching intent still needs handling. onPostCreate then either turns a shz.am share
 * into a YouTube search in DirectoryBrowserActivity or shows an action dialog with a server
 * spinner that switches the active connection. The chosen action index goes to performSendAction,
 * which derives URL, title and media type from the intent and hands a LibraryItem to
 * LibraryLauncher.
 */
package ch.lorrolio.xbmc.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.youtube.YoutubeAddonHelper;
import ch.lorrolio.xbmc.video.activities.DirectoryBrowserActivity;
import ch.lorrolio.xbmcremotebeta.R;

import util.DeviceUtils;
import app.util.DialogBuilders;
import util.UiThread;

import connection.PlayerController;
import connection.XbmcConnection;

import model.ServerEntry;

import cache.FileCache;

import app.remote2.DrawerBaseActivity;

import library.LibraryLauncher;

import navigation.FragmentProvider;

import nowplaying.NowPlayingHelper;

import registry.ServerRegistry;

import java.util.ArrayList;

public class PlayOnXBMCActivity extends DrawerBaseActivity {

    /**
     * True on a fresh create and false after recreation from saved state; onPostCreate reads it
     * once.
     */
    private boolean shouldHandleIntent = false;
    private Fragment coverFragment;

    /**
     * Builds one label per registry entry, in registry order, which createServerSpinnerView relies
     * on to map a spinner position back to the entry at the same index. Only a null friendly name
     * falls back to the IP address, so an empty name stays an empty label.
     */
    private ArrayList<String> getServerNames() {
        ArrayList<String> serverNames = new ArrayList<>();
        for (ServerEntry serverEntry : ServerRegistry.getServers()) {
            ServerEntry server = serverEntry;

            // use friendly name or hostname
            String name = server.getFriendlyName() != null ?
                server.getFriendlyName() : server.getIpAddress();

            serverNames.add(name);
        }

        return serverNames;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // remember that the shared content was already handled, so it is not handled again after recreation
        outState.putBoolean("RESUMED", true);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DeviceUtils.apply(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_playonxbmc);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // After recreation the fragment manager has already restored the fragment under "cover",
        // so it is reused instead of adding a second copy to the placeholder. The transaction is
        // committed even when it stays empty.
        if ((coverFragment = fragmentManager.findFragmentByTag("cover")) == null) {
            coverFragment = FragmentProvider.getInstance().createFragment("NOW_PLAYING");
            transaction.add(R.id.cover_placeholder, coverFragment, "cover");
        }
        transaction.commit();

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // onSaveInstanceState always stores RESUMED as true, so a restored activity gets false and
        // neither the shazam handling nor the send dialog repeats.
        shouldHandleIntent = true;
        if (savedInstanceState != null) {
            shouldHandleIntent = !savedInstanceState.getBoolean("RESUMED");
        }

        setDrawerEnabled(true);
    }

    @Override
    protected void onResume() {
        View playbackButton = findViewById(R.id.now_playing_button);
        if (playbackButton != null) {
            playbackButton.setVisibility(
                View.GONE
            );
        }

        super.onResume();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The dialog is shown only when the intent was not consumed as a shazam share.
        if (shouldHandleIntent) {
            if (!handleShazamIntent(getIntent())) {
                showSendDialog();
            }
        }

        super.onPostCreate(savedInstanceState);
    }

    public void onSelectArtistClicked(View view) {

    }

    public void onSelectAlbumClicked(View view) {

    }

    private boolean handleShazamIntent(Intent intent) {
        try {
            if (intent != null) {
                String action = intent.getAction();

                if (Intent.ACTION_SEND.equals(action)) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        String text = extras.getString(Intent.EXTRA_TEXT);

                        if (text != null && text.contains("http://shz.am")) {
                            // it is a shz link

                            String title = extras.getString(Intent.EXTRA_SUBJECT);

                            if (!TextUtils.isEmpty(title)) {
                                String youtubeURL = YoutubeAddonHelper.getSearchYoutubeVideoUrl(title);

                                Intent searchYoutubeVideo = new Intent(this, DirectoryBrowserActivity.class);
                                searchYoutubeVideo.putExtra("directory", youtubeURL);
                                searchYoutubeVideo.putExtra("media", "video");

                                startActivity(searchYoutubeVideo);

                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Log.d("MusicPumpXBMC", "Failed to parse shazam intent");
        }

        return false;
    }

    /**
     * target is the index of the item clicked in showSendDialog: 0 play, 1 enqueue, 2 download,
     * and 3, 4 and 5 add to the "kidsvideo", "musicvideo" and "skatevideo" categories. The worker
     * thread sleeps 2 s once when PlayerController has no client, without checking again. It then
     * posts all intent parsing and launcher calls to the UI thread.
     */
    private void performSendAction(final int target) {
        new Thread(new Runnable() {
            public void run() {
                if (PlayerController.getClient() == null) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
        UiThread.execute(
                new Runnable() {
                    public void run() {

                        String url = "";
                        String title = "";
                        String imurl = "";
                        String filetype = ".jpg";
                        int mediatype = 1;

                        Intent intent = getIntent();
                        String action = intent.getAction();
                        final String type = intent.getType();

                        // A share without a MIME type sends nothing; the type is checked before
                        // the action.
                        if (TextUtils.isEmpty(type)) {
                            return;
                        }

                        // configure search media type
                        if (type.startsWith("image/")) {
                            filetype = ".jpg";
                            mediatype = 2;
                        } else if (type.startsWith("audio/")) {
                            filetype = ".mp3";
                            mediatype = 0;
                        } else {
                            // default to video
                            filetype = ".avi";
                            mediatype = 1;
                        }

                        if (TextUtils.isEmpty(action)) {
                            return;
                        }

                        // The URL comes from the first source present: EXTRA_TEXT with
                        // EXTRA_SUBJECT as title, then the intent data URI, then the first
                        // ClipData item on API 16 and later, where getClipData exists. A failure
                        // while reading ClipData leaves url as "".
                        if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_VIEW.equals(action)) {
                            if (intent.getExtras() != null && intent.getExtras().containsKey(Intent.EXTRA_TEXT)) {
                                Bundle extras = intent.getExtras();

                                url = extras.getString(Intent.EXTRA_TEXT);
                                imurl = url;
                                title = extras.getString(Intent.EXTRA_SUBJECT);
                                title = title == null ? "" : title;
                                // Strips YouTube's share wrapper from the subject, so Watch "Cat
                                // video" on YouTube becomes Cat video.
                                title = title.replace("Watch \"", "");
                                title = title.replace("\" on YouTube", "");
                            } else if (intent.getData() != null) {
                                url = intent.getData().toString();
                                imurl = url;
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    try {
                                        url = intent.getClipData().getItemAt(0).getUri().toString();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // getString returns null when the extra holds null, and the startsWith
                            // checks below need a non-null string.
                            if (url == null) {
                                url = "";
                            }

                            // Local file and content URIs are replaced by a URL from FileCache,
                            // which is prepared first, using the chosen extension. A YouTube share
                            // is rewritten to the addon URL, detected from the intent rather than
                            // from url.
                            if (url.startsWith("file://") ||
                                    url.startsWith("content://")) {
                                // load and enqueue file on xbmc
                                FileCache cache = FileCache.getInstance();
                                cache.prepare();
                                url = FileCache.getServedUrl(url, filetype);
                            } else if (YoutubeAddonHelper.isYoutubeURL(getIntent())) {
                                url = YoutubeAddonHelper.getYoutubeAddonUrl(getIntent());
                            } else if (url.startsWith("http://")) {
                                if (url.endsWith(".jpg")) {
                                    url = imurl;
                                }
                            }
                        }

                        // Nothing is sent when no URL was found; the label stays "" unless a
                        // subject was shared.
                        if (url != null && url.length() > 0) {
                            // create a libraryitem and enqueue it
                            LibraryItem item = new LibraryItem();
                            item.setFile(url);
                            item.setLabel(title);

                            // Play uses playYoutube for YouTube shares; the other targets treat
                            // every item the same way.
                            if (target == 0) {
                                if (YoutubeAddonHelper.isYoutubeURL(PlayOnXBMCActivity.this.getIntent())) {
                                    LibraryLauncher.playYoutube(item, mediatype);
                                } else {
                                    LibraryLauncher.play(item, mediatype);
                                }
                            } else if (target == 1) {
                                LibraryLauncher.enqueue(item, mediatype);
                            } else if (2 == target) {
                                LibraryLauncher.download(PlayOnXBMCActivity.this, item);
                            } else if (3 == target) {
                                LibraryLauncher.addToCategory("kidsvideo", item);
                            } else if (4 == target) {
                                LibraryLauncher.addToCategory("musicvideo", item);
                            } else if (5 == target) {
                                LibraryLauncher.addToCategory("skatevideo", item);
                            }
                        }
                    }
                }
        );
            }
        }).start();
    }

    /**
     * The list depends on the share: YouTube on a tablet offers five actions, YouTube on a phone
     * three, and anything else two. The clicked index goes to performSendAction as target, so the
     * entries must stay in the order of its branches; e.g. "Add to Music Videos" is index 4 and
     * adds to "musicvideo".
     */
    private void showSendDialog() {
        CharSequence[] items;

        if (YoutubeAddonHelper.isYoutubeURL(getIntent())) {
            if (DeviceUtils.isTablet()) {
                items = new CharSequence[]{
                        "" + getString(R.string.menu_play),
                        getString(R.string.menu_enqueue),
                        getString(R.string.menu_download_youtube_video),
                        "Add to Kids Videos",
                        "Add to Music Videos"
                };
            } else {
                items = new CharSequence[]{
                        "" + getString(R.string.menu_play),
                        getString(R.string.menu_enqueue),
                        getString(R.string.menu_download_youtube_video)
                };
            }
        } else {
            items = new CharSequence[]{
                    "" + getString(R.string.menu_play),
                    getString(R.string.menu_enqueue)
            };
        }

        AlertDialog.Builder builder = DialogBuilders.newBuilder(this);
        builder.setTitle(getString(R.string.play_on_kodi));

        // add a server spinner to the dialog to allow server selection
        builder.setView(createServerSpinnerView());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // The action runs on its own thread, so the dialog closes at once even while
                // performSendAction waits for a client.
                PlayOnXBMCActivity.this.performSendAction(item);
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Spinner labels and the servers list are both read from ServerRegistry in the same order, so
     * position pos names the entry at servers.get(pos). The active connection is preselected by
     * comparing each entry's XbmcConnection with equals. With no match the first entry stays
     * selected, and with no servers no selection is set.
     */
    public View createServerSpinnerView() {
        final LayoutInflater inflater = getLayoutInflater();
        final View spinnerFrame = inflater.inflate(R.layout.spinner_send_to, null);

        // setup spinner
        final Spinner spinner = spinnerFrame.findViewById(R.id.spinner);

        final ArrayList<String> items = getServerNames();
        final ArrayList<ServerEntry> servers = ServerRegistry.getServers();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
            this, android.R.layout.simple_spinner_item, items
        );
        adapter.setDropDownViewResource(
            android.R.layout.simple_spinner_dropdown_item
        );
        spinner.setAdapter(adapter);

        // select current server
        if (servers.size() > 0) {
            XbmcConnection activeServer = PlayerController.getActiveConnection();
            int selectedServerIndex = 0;
            int serverIndex = 0;
            for (ServerEntry serverEntry : servers) {
                if (XbmcConnection.fromServer(serverEntry).equals(activeServer)) {
                    selectedServerIndex = serverIndex;
                    break;
                }

                serverIndex++;
            }

            spinner.setSelection(selectedServerIndex);
        }

        spinner.setOnItemSelectedListener(
            new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    final ServerEntry selectedConnection = servers.get(pos);
                    // Selecting a server makes it the active connection before any action is
                    // chosen, then refreshes the now-playing view so it shows that server.
                    PlayerController.setActiveConnection(
                        PlayOnXBMCActivity.this,
                        XbmcConnection.fromServer(selectedConnection)
                    );

                    // update now playing view
                    NowPlayingHelper.getInstance(PlayOnXBMCActivity.this).refresh();
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            }
        );

        return spinnerFrame;
    }
}
