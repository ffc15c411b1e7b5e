/*
 * Shows a bottom sheet that lists the current video's audio streams and offers buttons for
 * language switching, audio delay, tempo and passthrough. onCreateView inflates the layout and
 * stores it in rootView, which setupControls and populateAudioTracks both read, so it must be
 * assigned before either runs. Each track row carries its stream index as a tag, and a click hands
 * that index to ExecutorUtils, which calls Player.setAudioStream. The button handlers send fixed
 * command strings through the KodiRpcClient registered under DEFAULT in ServiceLocator, and the
 * dialog is switched to its expanded state once shown.
 */
package app.ui3;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.context.AppContextProvider;
import app.core.ConnectionManager;
import app.service.ServiceLocator;
import app.playback.sink.StreamInfo;
import rpc.KodiRpcClient;
import app.util.ExecutorUtils;
import app.util.Settings2;
import app.util.ViewUtils;

import ch.lorrolio.xbmc.client.KodiVersion;
import ch.lorrolio.xbmc.client.Player;
import ch.lorrolio.xbmc.client.v4.player.UpdatePlayerResponse;
import ch.lorrolio.xbmcremotebeta.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

public class AudioTracksDialogFragment extends BottomSheetDialogFragment {

    /**
     * Layout inflated in onCreateView; it is null until then, and setClickListener returns early
     * while it is.
     */
    private View rootView;

    /**
     * Rebuilds the track list from scratch: existing rows are removed first, so repeated calls do
     * not duplicate entries. If the player status reports no audio streams, the list title is
     * hidden and no rows are added.
     */
    private void populateAudioTracks() {
        View view = rootView;
        LinearLayout container = view.findViewById(R.id.audiotracks_container);
        container.removeAllViews();

        StreamInfo streamInfo = AppContextProvider.getPlayerStatus().getVideoInfo();

        if(streamInfo.getAudioStreams().size() <= 0) {
            ViewUtils.setChildVisibility(view, R.id.audiotrack_list_title, View.GONE);
            return;
        }

        List<UpdatePlayerResponse.Audiostreams> audioStreams = streamInfo.getAudioStreams();

        if(audioStreams.size() == 0) {
            ViewUtils.setChildVisibility(view, R.id.audiotrack_list_title, View.GONE);
        }

        // The loop counter is 1-based and is only used as the label when a track has no name; it
        // is independent of the stream's own index.
        int index = 0;
        for (UpdatePlayerResponse.Audiostreams audioTrack : audioStreams) {
            index++;
            try {
                String title = audioTrack.getName();
                String language = audioTrack.getLanguage();

                // Label example: name Stereo, index 2 and language eng give eng • Stereo (2),
                // while a third track with no name and language ger gives ger • 3. The stream
                // index is only appended when a name exists.
                if (TextUtils.isEmpty(title)) {
                    title = index + "";
                } else {
                    if(audioTrack.getIndex() != null) {
                        title += " (" + audioTrack.getIndex() + ")";
                    }
                }

                if (!TextUtils.isEmpty(language)) {
                    title = language + " • " + title;
                }

                TextView textView = (TextView) View.inflate(getContext(), R.layout.fragment_bottomsheet_item, null);
                textView.setText(title);
                // The tag holds the stream index that onAudioTrackClicked reads back later. If
                // getIndex returns null, this unboxing throws, the catch below logs it, and the
                // row is never added.
                textView.setTag(audioTrack.getIndex().intValue());

                int pad = Settings2.dpToPx(16f);
                textView.setPadding(pad, pad, pad, pad);
                textView.setOnClickListener(v -> onAudioTrackClicked(textView, v));
                container.addView(textView);
            } catch (NullPointerException e) {
                Log.e("MusicPumpXBMC", "Failed to add audio track");
            }
        }
    }

    /**
     * Opens the sheet fully instead of at its peek height. It returns without change if the dialog
     * has no window or no design_bottom_sheet frame, and the cast assumes the dialog came from
     * BottomSheetDialogFragment.
     */
    private static void expandBottomSheet(DialogInterface _dialog) {
        BottomSheetDialog dialog = (BottomSheetDialog) _dialog;
        if (null == dialog.getWindow()) {
            return;
        }

        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);

        if (null == bottomSheet) {
            return;
        }

        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Every failure, runtime errors included, is caught and only printed, so a failed switch
     * leaves the UI unchanged and reports nothing to the user.
     */
    private static void setAudioStream(int index) {
        try {
            Player.setAudioStream(1, index, AppContextProvider.getClient());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Each command handler looks up the DEFAULT service on every click and casts it to
     * KodiRpcClient, which throws ClassCastException if a different type is registered there.
     */
    private static void onNextLanguageClick(View v) {
        ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT")).sendCommand(v.getContext(), "AudioNextLanguage");
    }

    private static void onAudioDelayPlusClick(View v) {
        ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT")).sendCommand(v.getContext(), "Action(audiodelayplus)");
    }

    private static void onAudioDelayMinusClick(View v) {
        ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT")).sendCommand(v.getContext(), "Action(audiodelayminus)");
    }

    private static void onTempoDownClick(View v) {
        ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT")).sendCommand(v.getContext(), "PlayerControl(tempodown)");
    }

    private static void onTempoUpClick(View v) {
        ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT")).sendCommand(v.getContext(), "PlayerControl(tempoup)");
    }

    private static void onDigitalToggleClick(View v) {
        ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT")).sendCommand(v.getContext(), "audiotoggledigital");
    }

    /**
     * The tag is the stream index stored by populateAudioTracks, not the row's position in the
     * list.
     */
    private void onAudioTrackClicked(TextView view, View v) {
        onAudioTrackSelected((Integer)view.getTag());
    }

    /**
     * The RPC call is handed to ExecutorUtils.execute instead of running inside the click handler.
     */
    private void onAudioTrackSelected(int id) {
        ExecutorUtils.execute(() -> {
            setAudioStream(id);
        });
    }

    /**
     * Does nothing before rootView is set or when the layout has no view with this id, so layouts
     * without some of the buttons are tolerated.
     */
    public void setClickListener(int id, View.OnClickListener listener) {
        View view = rootView;
        if (null == view) {
            return;
        }

        View toggleSubtitle = view.findViewById(id);
        if (null != toggleSubtitle) {
            toggleSubtitle.setOnClickListener(listener);
        }
    }

    /**
     * The tempo label and buttons are shown only when the connected server meets the Krypton API
     * level, but their listeners are attached either way.
     */
    public void setupControls() {
        int visibility = View.GONE;
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_KRYPTON)) {
            visibility = View.VISIBLE;
        }
        ViewUtils.setChildVisibility(rootView, R.id.audio_speed, visibility);
        ViewUtils.setChildVisibility(rootView, R.id.audio_speed_minus, visibility);
        ViewUtils.setChildVisibility(rootView, R.id.audio_speed_plus, visibility);

        setClickListener(R.id.audio_next_language, v -> onNextLanguageClick(v));
        setClickListener(R.id.audio_offset_plus, v -> onAudioDelayPlusClick(v));
        setClickListener(R.id.audio_offset_minus, v -> onAudioDelayMinusClick(v));

        setClickListener(R.id.audio_speed_minus, v -> onTempoDownClick(v));
        setClickListener(R.id.audio_speed_plus, v -> onTempoUpClick(v));

        setClickListener(R.id.audio_toggle_passthrough, v -> onDigitalToggleClick(v));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Expansion is deferred to the show event, when the dialog's design_bottom_sheet view can
        // be found.
        dialog.setOnShowListener(d -> expandBottomSheet(d));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before setupControls and populateAudioTracks because both read it;
        // populateAudioTracks would throw on a null view.
        View view = View.inflate(getContext(), R.layout.fragment_audiotracks_bottomsheet, null);
        rootView = view;
        setupControls();
        populateAudioTracks();
        return view;
    }
}
