/*
 * Turns headset and media-button key events into music-service commands, each sent as a service
 * intent. A key-up queues a single-click task that runs 500 ms later on the main looper. A
 * play/pause press that comes again soon after the last release cancels that task and sends next
 * instead. The static key-down and key-up times and the one shared task carry state from event to
 * event, so each up event is judged against the down event seen before it.
 */
package ch.lorrolio.xbmc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.util.ObjectsCompat;

import ch.lorrolio.xbmc.app.KodiApp;

import app.util.IntentFactory;

public class RemoteControlReceiver extends BroadcastReceiver {

    /**
     * The one shared holder for the click waiting to be sent; it is also posted to and removed
     * from the handler.
     */
    public static final SingleClickTask singleClickTask = new SingleClickTask();
    /**
     * Event times of the last down and up events, in the event clock's milliseconds, compared by
     * isDoubleClickWindow.
     */
    public static long lastKeyDownTime;
    public static long lastKeyUpTime;

    /**
     * Runs on the main looper, so delayed single clicks run on the main thread.
     */
    private static final Handler handler = new ShuffleHandler(Looper.getMainLooper());
    /**
     * Set once the handler takes a message with what 1; while true, later such messages do
     * nothing.
     */
    public static boolean shuffleStarted = false;

    /**
     * Returns false only when a media-button intent has no key event; any other intent or key,
     * handled or not, gives true.
     */
    public static boolean handleMediaButton(Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event == null)
                return false;
            int keycode = event.getKeyCode();
            int eventAction = event.getAction();
            long eventTime = event.getEventTime();
            String command = null;
            // Keys not listed leave command null and are ignored; play, pause, play/pause and the
            // hook key all share the toggle command.
            switch (keycode) {
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    Log.d("MusicPumpXBMC", "Headset ACTION_STOP pressed " + keycode + " action " + eventAction + " repeat count " + event.getRepeatCount());
                    command = "com.example.xbmcremotebeta.musicservice.pause";
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    Log.d("MusicPumpXBMC", "Headset ACTION_NEXT pressed " + keycode + " action " + eventAction + " repeat count " + event.getRepeatCount());
                    command = "com.example.xbmcremotebeta.musicservice.next";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    Log.d("MusicPumpXBMC", "Headset ACTION_PREVIOUS pressed " + keycode + " action " + eventAction + " repeat count " + event.getRepeatCount());
                    command = "com.example.xbmcremotebeta.musicservice.previous";
                    break;
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    Log.d("MusicPumpXBMC", "Headset ACTION_TOGGLEPAUSE pressed " + keycode + " action " + eventAction + " repeat count " + event.getRepeatCount());
                    command = "com.example.xbmcremotebeta.musicservice.togglepause";
                    break;
            }
            if (command != null) {
                // Only the down time is kept on a down event; the command is acted on at the up
                // event.
                if (eventAction == KeyEvent.ACTION_DOWN) {
                    lastKeyDownTime = eventTime;
                } else if (eventAction == KeyEvent.ACTION_UP) {
                    // Checked before lastKeyUpTime is updated, so it compares this press's down
                    // time with the previous release.
                    if (isDoubleClickWindow()) {
                        //Pressed again shortly after the last release
                        if (ObjectsCompat.equals(command, "com.example.xbmcremotebeta.musicservice.togglepause")) {
                            //Double click on play/pause: drop the pending single click and skip to next
                            SingleClickTask.clearPending(singleClickTask);
                            handler.removeCallbacks(singleClickTask);
                            Log.d("MusicPumpXBMC", "Headset double click");
                            // Zeroing the down time keeps a third quick press from counting as a
                            // second double click: with lastKeyUpTime 2000, the next check gives 0
                            // - 2000, which is not above 0.
                            lastKeyDownTime = 0;
                            Intent startIntent = IntentFactory.createMusicServiceIntent("com.example.xbmcremotebeta.musicservice.next");
                            KodiApp.getAppContext().startService(startIntent);
                        } else {
                            // A click still pending is sent at once before this one is queued,
                            // so two quick presses each send their command.
                            postSingleClick(command);
                        }
                    } else {
                        postSingleClick(command);
                    }
                    // Stored after every handled up event, so the next press measures its gap from
                    // this release.
                    lastKeyUpTime = eventTime;
                }
            }
        }
        return true;
    }

    /**
     * True when this down came 1 to 299 ms after the last up: up at 1000 and down at 1200 give
     * 200, which is true; a down at 1400 gives 400, which is false. A zero or negative gap, as
     * after the reset to 0, is false.
     */
    public static boolean isDoubleClickWindow() {
        Log.d("MusicPumpXBMC", "DELAY: last up / down" + (lastKeyDownTime - lastKeyUpTime));
        return lastKeyDownTime - lastKeyUpTime > 0 && lastKeyDownTime - lastKeyUpTime < 300;
    }

    /**
     * The 500 ms delay is the time a following play/pause press has to cancel this click and send
     * next instead.
     */
    private static void postSingleClick(String command) {
        Intent pending = singleClickTask.getIntent();
        if (pending != null) {
            // Removing the queued run before sending keeps the pending intent from being sent a
            // second time.
            handler.removeCallbacks(singleClickTask);
            KodiApp.getAppContext().startService(pending);
        }
        singleClickTask.setIntent(IntentFactory.createMusicServiceIntent(command));
        handler.postDelayed(singleClickTask, 500);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String intentAction = intent.getAction();
        // The result of handleMediaButton is not used here; the noisy-audio broadcast is only
        // logged.
        if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            Log.d("MusicPumpXBMC", "RemoteControlReceiver::onReceive ACTION_MEDIA_BUTTON");
            handleMediaButton(intent);
        } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intentAction)) {
            Log.d("MusicPumpXBMC", "RemoteControlReceiver::onReceive ACTION_AUDIO_BECOMING_NOISY");
        }
    }

    /**
     * Holds the intent of the click waiting to be sent. Clearing it after a run, or on a double
     * click, lets postSingleClick see that nothing is pending.
     */
    private static class SingleClickTask implements Runnable {

        private Intent pendingIntent;

        static void clearPending(SingleClickTask task) {
            task.clearIntent();
        }

        private void clearIntent() {
            pendingIntent = null;
        }

        public Intent getIntent() {
            return pendingIntent;
        }

        public void setIntent(Intent intent) {
            pendingIntent = intent;
        }

        @Override
        public void run() {
            Log.d("MusicPumpXBMC", "Headset single click");
            Intent intent = getIntent();
            if (intent != null) {
                KodiApp.getAppContext().startService(intent);
            }
            // Cleared even when no intent was set, so the task is always empty after it runs.
            clearIntent();
        }
    }

    private static class ShuffleHandler extends Handler {
        public ShuffleHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what 1 has an effect, and only the first time, because shuffleStarted is then
            // true.
            if (msg.what == 1) {
                if (!shuffleStarted) {
                    Log.d("MusicPumpXBMC", "Starting Shuffle Mode (not yet implemented)");
                    //TODO implement shuffle mode
                    shuffleStarted = true;
                }
            }
        }

    }

}
