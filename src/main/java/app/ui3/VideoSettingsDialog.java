/*
 * A bottom sheet of video controls, where each button sends one command string to the remote
 * player through the default RPC client. The content view is inflated in onCreateView and its
 * buttons are bound right after. When shown, the dialog expands the sheet fully.
 */
package app.ui3;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ch.lorrolio.xbmcremotebeta.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.service.ServiceLocator;
import rpc.KodiRpcClient;

public class VideoSettingsDialog extends BottomSheetDialogFragment {
    private View contentView;

    /**
     * Runs when the dialog is shown. Without a window or a sheet view, the sheet keeps its default
     * state; otherwise it is set to expanded, so every control is visible without dragging.
     */
    private static void expandSheet(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        if (dialog.getWindow() == null)
            return;

        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Each handler sends its command with the clicked view's context; the zoom commands are bare
     * names, while the others are wrapped in Action(...).
     */
    private static void zoomOut(View v) {
        ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT")).send(v.getContext(), "zoomout");
    }

    private static void zoomIn(View v) {
        ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT")).send(v.getContext(), "zoomin");
    }

    private static void shiftVideoUp(View v) {
        ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT")).send(v.getContext(), "Action(verticalshiftup)");
    }

    private static void shiftVideoDown(View v) {
        ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT")).send(v.getContext(), "Action(verticalshiftdown)");
    }

    private static void toggleAspectRatio(View v) {
        ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT")).send(v.getContext(), "Action(aspectratio)");
    }

    /**
     * Does nothing before contentView is inflated, and ids missing from the layout are skipped.
     */
    public void bindButton(int id, View.OnClickListener onClickListener) {
        if (contentView == null)
            return;

        View child = contentView.findViewById(id);
        if (child != null) {
            child.setOnClickListener(onClickListener);
        }
    }

    public void bindButtons() {
        bindButton(R.id.zoom_minus, VideoSettingsDialog::zoomOut);
        bindButton(R.id.zoom_plus, VideoSettingsDialog::zoomIn);
        bindButton(R.id.video_shift_up, VideoSettingsDialog::shiftVideoUp);
        bindButton(R.id.video_shift_down, VideoSettingsDialog::shiftVideoDown);
        bindButton(R.id.toggle_aspect_ratio, VideoSettingsDialog::toggleAspectRatio);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(VideoSettingsDialog::expandSheet);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root parameters are not applied. bindButtons
        // must follow this line, since bindButton needs contentView.
        contentView = View.inflate(getContext(), R.layout.fragment_videosettings_bottomsheet, null);
        bindButtons();
        return contentView;
    }
}
