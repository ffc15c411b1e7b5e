package util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Builders of the app's alert dialogs.
 */
public abstract class DialogBuilder {

    public static AlertDialog.Builder create(Context context) {
        return new AlertDialog.Builder(context);
    }
}
