/*
 * Runs delete actions. On Android 10 and later, a RecoverableSecurityException is met by launching
 * the system confirmation the exception carries, and the same action runs again when the activity
 * result comes back. The result launcher is registered at construction through an activity or
 * fragment. With a null caller no confirmation can be launched, and such failures are only logged.
 * One ResultCallback holds a single pending action, so a newer request replaces an older one that
 * has not returned yet.
 */
package app.util;

import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.app.RemoteAction;
import android.os.Build;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

public class ScopedDeleteLauncher {
    private final ResultCallback resultCallback = new ResultCallback();
    private ActivityResultLauncher<IntentSenderRequest> launcher;

    /**
     * AndroidX requires registerForActivityResult before the caller is started, so this object has
     * to be built while the activity or fragment is being created.
     */
    public ScopedDeleteLauncher(ComponentActivity caller) {
        if (caller != null) {
            launcher = caller.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), resultCallback);
        }
    }

    public ScopedDeleteLauncher(Fragment caller) {
        if (caller != null) {
            launcher = caller.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), resultCallback);
        }
    }

    private static abstract class DeleteRequestHandler {
        /**
         * A plain SecurityException is only logged. For the recoverable kind, the action is stored
         * and the confirmation launched, and any failure on that path is logged too. The
         * recoverable catch must come first because RecoverableSecurityException is a subclass of
         * SecurityException.
         */
        public static void executeWithRecovery(ScopedDeleteLauncher self, DeleteAction action) {
            try {
                action.execute();
            } catch (RecoverableSecurityException rse) {
                try {
                    RemoteAction ra = RecoverableActions.getRemoteAction(rse);
                    self.launchDeleteRequest(ra.getActionIntent(), action);
                } catch (Throwable ex) {
                    Log.e("MusicPumpXBMC", ex.getMessage(), ex);
                }
            } catch (SecurityException ex) {
                Log.e("MusicPumpXBMC", ex.getMessage(), ex);
            }
        }
    }

    private static class ResultCallback implements ActivityResultCallback<ActivityResult> {
        private DeleteAction pendingAction;

        /**
         * Re-runs the stored action whatever the result code, so a declined confirmation still
         * leads to a second attempt whose SecurityException is logged. The action stays stored
         * after it runs.
         */
        public void handleResult(ActivityResult result) {
            if (pendingAction != null) {
                try {
                    pendingAction.execute();
                } catch (SecurityException ex) {
                    Log.e("MusicPumpXBMC", ex.getMessage(), ex);
                }
            }
        }

        public void setAction(DeleteAction action) {
            pendingAction = action;
        }

        @Override
        public void onActivityResult(ActivityResult result) {
            handleResult(result);
        }
    }

    /**
     * Storing the action and launching happen under the same lock on this object. Nothing happens
     * without a registered launcher.
     */
    private synchronized void launchDeleteRequest(PendingIntent deleteRequest,
                                                  DeleteAction action) {
        if (launcher != null) {
            resultCallback.setAction(action);
            launcher.launch(
                    new IntentSenderRequest.Builder(deleteRequest).build());
        }
    }

    /**
     * Returns the action's result right after the first attempt. When that attempt needs
     * confirmation, the retry comes later, so the value returned is whatever the action set before
     * failing, null by default. Below Android 10 a SecurityException from the action is not caught
     * here, unlike in run.
     */
    public Object runWithResult(ResultAction action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DeleteRequestHandler.executeWithRecovery(this, action);
        } else {
            action.execute();
        }
        return action.getResult();
    }

    public void run(DeleteAction action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DeleteRequestHandler.executeWithRecovery(this, action);
        } else {
            try {
                action.execute();
            } catch (SecurityException ex) {
                Log.e("MusicPumpXBMC", ex.getMessage(), ex);
            }
        }
    }

    public interface DeleteAction {
        void execute();
    }

    public static abstract class ResultAction implements DeleteAction {
        public Object result;

        public Object getResult() {
            return result;
        }

        public void setResult(Object result) {
            this.result = result;
        }
    }
}
