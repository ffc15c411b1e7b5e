/*
 * Shows the subtitle streams of the current video in a bottom sheet and offers buttons that send
 * subtitle actions through the RPC client registered under "DEFAULT". onCreateView inflates the
 * layout into rootView, then binds the buttons and fills the list; both steps read rootView, so
 * they must come after inflation. Tapping a row reads the stream index stored in its tag and calls
 * Player.setSubtitle on a background executor. onCreateDialog adds a show listener that sets the
 * sheet's behavior state.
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

import ch.lorrolio.xbmc.client.KodiVersion;
import ch.lorrolio.xbmc.client.Player;
import ch.lorrolio.xbmc.client.v4.player.UpdatePlayerResponse;
import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmcremotebeta.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.context.AppContextProvider;
import app.core.ConnectionManager;
import de.greenrobot.event.EventBus;
import rpc.KodiRpcClient;
import app.service.ServiceLocator;
import app.playback.sink.StreamInfo;
import app.util.ExecutorUtils;
import app.util.Settings2;
import app.util.ViewUtils;

import java.util.List;

public class SubtitleSheet extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView; while it is null, setButtonClickListener does nothing.
     */
    private View rootView;

    private void populateSubtitles() {
        LinearLayout subtitlesContainer = rootView.findViewById(R.id.subtitles_container);
        // Clears earlier rows so that populating again does not add the list twice.
        subtitlesContainer.removeAllViews();

        StreamInfo videoInfo = AppContextProvider.getPlayerControl().getVideoInfo();
        videoInfo.getSubtitles();
        // An empty list hides the list title instead of adding rows.
        if (videoInfo.getSubtitles().size() > 0) {
            List<UpdatePlayerResponse.Subtitles> subtitles = videoInfo.getSubtitles();
            if (subtitles.size() == 0) {
                ViewUtils.setChildVisibility(rootView, R.id.subtitles_list_title, View.GONE);
            }
            // Numbering starts at 1, so the third entry with an empty name gets the label "3".
            int i = 0;
            for (UpdatePlayerResponse.Subtitles subtitle : subtitles) {
                i++;
                // A NullPointerException, such as from a null index at intValue, is logged and
                // only that row is skipped; the rest are still added.
                try {
                    String label = subtitle.getName();
                    if (TextUtils.isEmpty(label)) {
                        label = "" + i;
                    }
                    // The layout is inflated with no parent and cast, so its root view must be a
                    // TextView.
                    TextView textView = (TextView) View.inflate(getContext(), R.layout.fragment_bottomsheet_item, null);
                    textView.setText(label);
                    // The stream index stored here is read back by onSubtitleClicked.
                    textView.setTag(Integer.valueOf(subtitle.getIndex().intValue()));
                    int padding16 = Settings2.dpToPx(16f);
                    textView.setPadding(padding16, padding16, padding16, padding16);
                    textView.setOnClickListener((v) -> {
                        onSubtitleClicked(textView, v);
                    });
                    subtitlesContainer.addView(textView);
                } catch (NullPointerException e) {
                    Log.e("MusicPumpXBMC", "Failed to add subtitle");
                }
            }
        } else {
            ViewUtils.setChildVisibility(rootView, R.id.subtitles_list_title, View.GONE);
        }
    }

    /**
     * Unboxes the Integer tag that populateSubtitles set on the row.
     */
    private void onSubtitleClicked(TextView textView, View v) {
        selectSubtitleAsync((Integer) textView.getTag());
    }

    /**
     * Acts only when the dialog has a window and the material container with id
     * design_bottom_sheet is found; otherwise nothing happens.
     */
    private static void expandBottomSheet(DialogInterface dialog) {
        BottomSheetDialog dialogView = (BottomSheetDialog) dialog;
        if (dialogView.getWindow() != null) {
            FrameLayout bottomSheet = dialogView.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setState(3);
            }
        }
    }

    /**
     * Any Throwable from the call is printed and swallowed, so a failed selection never reaches
     * the executor.
     */
    private static void selectSubtitle(int subtitleId) {
        try {
            Player.setSubtitle(1, subtitleId, AppContextProvider.getConnection());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static void toggleSubtitles(View view) {
        ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT"))
                .executeBuiltin(view.getContext(), "Action(showsubtitles)");
    }
    /**
     * The builtin is chosen by connected API version. The remote toggle event is posted and the
     * sheet is dismissed after either one.
     */
    private void onDownloadSubtitles(View view) {
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_GOTHAM_6_14_1)) {
            ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT"))
                    .executeBuiltin(view.getContext(), "ActivateWindow(SubtitleSearch)");
        } else {
            ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT"))
                    .executeBuiltin(view.getContext(), "RunScript(script.xbmc.subtitles)");
        }
        EventBus.getDefault().post(new Events.ToggleRemoteEvent());
        dismiss();
    }

    /**
     * The delay, shift and alignment helpers each send one builtin with the clicked view's context
     * and leave the sheet open.
     */
    private static void decreaseSubtitleDelay(View view) {
        ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT"))
                .executeBuiltin(view.getContext(), "Action(subtitledelayminus)");
    }

    private static void increaseSubtitleDelay(View view) {
        ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT"))
                .executeBuiltin(view.getContext(), "Action(subtitledelayplus)");
    }

    private static void shiftSubtitlesUp(View view) {
        ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT"))
                .executeBuiltin(view.getContext(), "Action(subtitleshiftup)");
    }

    private static void shiftSubtitlesDown(View view) {
        ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT"))
                .executeBuiltin(view.getContext(), "Action(subtitleshiftdown)");
    }

    private static void alignSubtitles(View view) {
        ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT"))
                .executeBuiltin(view.getContext(), "Action(subtitlealign)");
    }


    private void selectSubtitleAsync(int subtitleId) {
        // selectSubtitle runs through ExecutorUtils instead of on the click handler's thread.
        ExecutorUtils.execute(() -> {
            selectSubtitle(subtitleId);
        });
    }

    /**
     * i is a view id in rootView. Nothing happens if rootView is not inflated yet or no view has
     * that id.
     */
    public void setButtonClickListener(int i, View.OnClickListener aboutGoogleCastListener) {
        if (rootView == null) {
            return;
        }
        View volumeUp = rootView.findViewById(i);
        if (volumeUp != null) {
            volumeUp.setOnClickListener(aboutGoogleCastListener);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The cast relies on the superclass returning a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The state is set from the show listener, once the dialog is shown.
        dialog.setOnShowListener(dialog2 -> {
            expandBottomSheet(dialog2);
        });
        return dialog;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container argument is not used.
        rootView = View.inflate(getContext(), R.layout.fragment_subtitles_bottomsheet, null);

        // Runs before populateSubtitles; both depend on rootView from the line above.
        bindClickListeners();

        populateSubtitles();

        return rootView;
    }

    public void bindClickListeners() {
        setButtonClickListener(R.id.subtitles_toggle, (v) -> {
            toggleSubtitles(v);
        });
        setButtonClickListener(R.id.download_subtitles, this::onDownloadSubtitles);

        setButtonClickListener(R.id.subtitles_offset_minus, (v) -> {
            decreaseSubtitleDelay(v);
        });
        setButtonClickListener(R.id.subtitles_offset_plus, (v) -> {
            increaseSubtitleDelay(v);
        });

        setButtonClickListener(R.id.subtitles_shift_up, v -> {
            shiftSubtitlesUp(v);
        });
        setButtonClickListener(R.id.subtitles_shift_down, v -> {
            shiftSubtitlesDown(v);
        });
        setButtonClickListener(R.id.subtitles_toggle_alignment, v -> {
            alignSubtitles(v);
        });
    }
}
