package app.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Builders of the app's alert dialogs, in the Material style of the app's themes.
 */
public abstract class DialogBuilders {

    public static AlertDialog.Builder newBuilder(Context context) {
        return new MaterialAlertDialogBuilder(context);
    }
}
