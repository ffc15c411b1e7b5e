/*
 * Turns headset and media-key broadcasts into playback broadcasts for the music service. Key DOWN
 * events only record their time; on UP the key's action is queued on a shared handler and sent 500
 * ms later unless a newer press overtakes it. A play/pause press whose DOWN comes less than 300 ms
 * after the previous UP cancels the queued toggle and sends next instead. All timing state is
 * static, so every receiver instance and every direct caller of handleMediaButton shares it.
 */
package ch.lorrolio.musicplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import ch.lorrolio.xbmcmusicdroid.AppContext;

import compat.ObjectUtils;

public class RemoteControlReceiver extends BroadcastReceiver {

    /**
     * Set to true by the first message 1 the handler processes; nothing in this class resets it.
     */
    public static boolean shuffleModeStarted = false;

    /**
     * Built without a looper argument, so it uses the looper of the thread that initializes this
     * class, and the delayed single-click task runs there.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (shuffleModeStarted == false) {
                        Log.d("MusicPumpXBMC", "Starting Shuffle Mode (not yet implemented)");
                        shuffleModeStarted = true;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Event times, in the KeyEvent uptime base, of the latest DOWN and UP of a mapped key;
     * isDoubleClick compares them.
     */
    public static long lastDownTime;
    public static long lastUpTime;

    /**
     * Holds at most one intent waiting to be broadcast; run sends it if present and then clears
     * it, so a later run with nothing set sends nothing.
     */
    private static class SingleClickTask implements Runnable {
        private Intent pendingIntent;

        private void clear() {
            pendingIntent = null;
        }

        public Intent getPendingIntent() {
            return pendingIntent;
        }

        public void setPendingIntent(Intent pendingIntent) {
            this.pendingIntent = pendingIntent;
        }

        @Override
        public void run() {
            Log.d("MusicPumpXBMC", "Headset single click");
            Intent intent = getPendingIntent();
            if (intent != null) {
                AppContext.get().sendBroadcast(intent);
            }
            clear();
        }
    };

    /**
     * Only one instance is shared. A newer press first sends the pending intent, and
     * removeCallbacks drops every queued post of it.
     */
    public static SingleClickTask singleClickTask = new SingleClickTask();

    /**
     * Process given gesture, tries to understand what it is and then processes it
     */
    public static boolean handleMediaButton(Intent intent) {
        String intentAction = intent.getAction();
        if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {

            // A media-button intent without a key event is the only case that returns false.
            KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event == null) {
                return false;
            }

            int keycode = event.getKeyCode();
            int action = event.getAction();
            long eventtime = event.getEventTime();

            String pendingIntentAction = null;

            switch (keycode) {
                // Stop is sent as pause.
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    Log.d("MusicPumpXBMC", "Headset ACTION_STOP pressed " + keycode + " action " + action + " repeat count " + event.getRepeatCount());
                    pendingIntentAction = "ch.example.xbmcremotebeta.musicservice.pause";
                    break;

                // Only these four keys map to the toggle action, the one action that a double
                // click turns into next.
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    Log.d("MusicPumpXBMC", "Headset ACTION_TOGGLEPAUSE pressed " + keycode + " action " + action + " repeat count " + event.getRepeatCount());
                    pendingIntentAction = "ch.example.xbmcremotebeta.musicservice.togglepause";
                    break;

                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    Log.d("MusicPumpXBMC", "Headset ACTION_NEXT pressed " + keycode + " action " + action + " repeat count " + event.getRepeatCount());
                    pendingIntentAction = "ch.example.xbmcremotebeta.musicservice.next";
                    break;

                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    Log.d("MusicPumpXBMC", "Headset ACTION_PREVIOUS pressed " + keycode + " action " + action + " repeat count " + event.getRepeatCount());
                    pendingIntentAction = "ch.example.xbmcremotebeta.musicservice.previous";
                    break;

                // Other keys leave the action null, so they change no timing state and send
                // nothing, yet the method still returns true.
                default:
                    break;
            }

            if (pendingIntentAction != null) {
                // Holding a key repeats DOWN events, each overwriting lastDownTime; the action is
                // dispatched only on UP.
                if (action == KeyEvent.ACTION_DOWN) {
                    lastDownTime = eventtime;
                } else if (action == KeyEvent.ACTION_UP) {
                    // Determine double click
                    if (isDoubleClick()) {
                        if (ObjectUtils.equal(pendingIntentAction, "ch.example.xbmcremotebeta.musicservice.togglepause")) {
                            singleClickTask.clear();
                            handler.removeCallbacks(singleClickTask);

                            Log.d("MusicPumpXBMC", "Headset double click");

                            // With the down time zeroed, an UP that arrives without a fresh DOWN
                            // gives a negative gap and cannot count as another double click.
                            lastDownTime = 0L;
                            Intent nextIntent = new Intent("ch.example.xbmcremotebeta.musicservice.next");
                            AppContext.get().sendBroadcast(nextIntent);
                        } else {
                            postSingleClick(pendingIntentAction);
                        }
                    } else {
                        postSingleClick(pendingIntentAction);
                    }

                    // Recorded after the decision so the next press is measured against this
                    // release.
                    lastUpTime = eventtime;
                }
            }
        }

        return true;
    }

    /**
     * A click still pending is sent at once, so two quick presses each send their action. The
     * 500 ms wait is longer than the 300 ms double-click window, so a second play/pause press can
     * still cancel a pending toggle.
     */
    private static void postSingleClick(String action) {
        Intent pending = singleClickTask.getPendingIntent();
        if (pending != null) {
            handler.removeCallbacks(singleClickTask);
            AppContext.get().sendBroadcast(pending);
        }
        singleClickTask.setPendingIntent(new Intent(action));
        handler.postDelayed(singleClickTask, 500);
    }

    /**
     * True only for a gap strictly between 0 and 300 ms; equal times or a negative gap, as after
     * the reset to 0, count as single clicks.
     */
    public static boolean isDoubleClick() {
        Log.d("MusicPumpXBMC", "DELAY: last up / down" + (lastDownTime - lastUpTime));
        return (lastDownTime - lastUpTime) > 0 && (lastDownTime - lastUpTime) < 300;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String intentAction = intent.getAction();
        // Only media-button broadcasts reach handleMediaButton, and its return value is not used.
        if (!AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intentAction)
                && Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            handleMediaButton(intent);
        }
    }
}
