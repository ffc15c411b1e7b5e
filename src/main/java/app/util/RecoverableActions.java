/*
 * Returns the action a user can confirm to recover from a RecoverableSecurityException.
 */
package app.util;

import android.app.RecoverableSecurityException;
import android.app.RemoteAction;

public abstract class RecoverableActions {

    public static RemoteAction getRemoteAction(RecoverableSecurityException ex) {
        return ex.getUserAction();
    }
}
