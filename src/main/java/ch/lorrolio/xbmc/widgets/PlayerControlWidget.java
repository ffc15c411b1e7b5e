/*
 * Inflates a playback control bar and wires each button it finds to a ButtonClickListener, whose
 * default implementation posts a remote-toggle event on the EventBus and starts the music service
 * with previous, next, pause-toggle and stop intents. The remote button depends on the hosting
 * context: inside a RemoteControlHost it toggles the remote, elsewhere it starts the remote
 * activity and shows a home icon. Callers switch the play button's icon through setPlayerStatus,
 * which posts the change so it runs on the UI thread. Every button is optional; an id missing from
 * the layout leaves that control unwired.
 */
package ch.lorrolio.xbmc.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmcremotebeta.R;

import app.remote2.RemoteControlHost;

import de.greenrobot.event.EventBus;

import app.navigation.Activities;

import app.util.IntentFactory;

public class PlayerControlWidget extends FrameLayout {
    /**
     * Both icons are decoded once here and reused on every status change.
     */
    private final Bitmap iconPlay;
    private final Bitmap iconPause;
    private final ImageView playButton;
    /**
     * Fixed to the default implementation at construction; nothing replaces it later.
     */
    private final ButtonClickListener onButtonClickedListener;

    public PlayerControlWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.onButtonClickedListener = new DefaultButtonClickListener(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.widget_player_control, this);
        // Disabling scaling and dithering keeps the decoded bitmaps at the resource's own pixel
        // size instead of scaling them for screen density.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inScaled = false;

        this.iconPlay = BitmapFactory.decodeResource(context.getResources(), R.drawable.media_play, options);
        this.iconPause = BitmapFactory.decodeResource(context.getResources(), R.drawable.media_pause, options);

        final ImageView remoteButton = view.findViewById(R.id.mediaplayer_button_remote);
        if (remoteButton != null) {
            remoteButton.setOnClickListener(v -> {
                // Checked at click time against the widget's context, matching the icon choice
                // made below.
                if (getContext() instanceof RemoteControlHost) {
                    onButtonClickedListener.onRemoteToggle();
                } else {
                    final Intent mainIntent = new Intent(remoteButton.getContext(), Activities.REMOTE_ACTIVITY);
                    // Clears activities above an existing remote activity instead of stacking
                    // another copy on top of them.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    remoteButton.getContext().startActivity(mainIntent);
                }
            });

            // The icon reflects what a click will do: the remote icon inside a host, the home icon
            // when the click will navigate away.
            if (getContext() instanceof RemoteControlHost) {
                remoteButton.setImageResource(R.drawable.ic_drawer_remote);
            } else {
                remoteButton.setImageResource(R.drawable.ic_action_home);
            }
        }

        playButton = view.findViewById(R.id.mediaplayer_button_play);
        if (playButton != null) {
            playButton.setOnClickListener(v -> onButtonClickedListener.onPlayPause());
            // Long press stops playback; returning true consumes it so no click and pause toggle
            // follow.
            playButton.setOnLongClickListener(v -> {
                onButtonClickedListener.onStop();
                return true;
            });
        }

        final ImageView skipBackButton = view.findViewById(R.id.mediaplayer_button_skip_backward);
        if (skipBackButton != null) {
            skipBackButton.setOnClickListener(v -> onButtonClickedListener.onSkipBack());
        }

        final ImageView skipForwardButton = view.findViewById(R.id.mediaplayer_button_skip_forward);
        if (skipForwardButton != null) {
            skipForwardButton.setOnClickListener(v -> onButtonClickedListener.onSkipNext());
        }


        final View nowPlayingButton = view.findViewById(R.id.now_playing_button);
        if (nowPlayingButton != null) {
            nowPlayingButton.setOnClickListener(this::onShowNowPlayingClick);
        }
    }

    /**
     * Starts the now-playing activity from the clicked view's context with no extra intent flags.
     */
    public void onShowNowPlayingClick(View v) {
        final Intent intent = new Intent(v.getContext(), Activities.NOW_PLAYING_ACTIVITY);
        v.getContext().startActivity(intent);
    }

    public void setPlayerStatus(Status status) {
        // Without a play button in the layout the call does nothing.
        if (playButton == null) {
            return;
        }
        // Runs later on the UI thread: PAUSE shows iconPause and PLAY shows iconPlay; the switch
        // covers both enum values.
        this.post(() -> {
            switch (status) {
                case PAUSE:
                    playButton.setImageBitmap(iconPause);
                    break;
                case PLAY:
                    playButton.setImageBitmap(iconPlay);
                    break;
            }
        });
    }

    public enum Status {
        PLAY,
        PAUSE
    }

    public interface ButtonClickListener {
        void onRemoteToggle();

        void onSkipBack();

        void onSkipNext();

        void onPlayPause();

        void onStop();
    }


    /**
     * Static, so it holds only the context it was given, not the widget; that context is used to
     * start the music service.
     */
    public static class DefaultButtonClickListener implements ButtonClickListener {

        private final Context context;

        public DefaultButtonClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onRemoteToggle() {
            // Does not use the context; the toggle reaches whatever subscribes to
            // ToggleRemoteEvent on the default bus.
            EventBus.getDefault().post(new Events.ToggleRemoteEvent());
        }

        @Override
        public void onSkipBack() {
            // Each music action builds an intent through IntentFactory with a fixed action string
            // and starts the service with it, without checking the result.
            final Intent intent = IntentFactory.createMusicServiceIntent("com.example.xbmcremotebeta.musicservice.previous");
            context.startService(intent);
        }

        @Override
        public void onSkipNext() {
            final Intent intent = IntentFactory.createMusicServiceIntent("com.example.xbmcremotebeta.musicservice.next");
            context.startService(intent);
        }

        @Override
        public void onPlayPause() {
            final Intent intent = IntentFactory.createMusicServiceIntent("com.example.xbmcremotebeta.musicservice.togglepause");
            context.startService(intent);
        }

        @Override
        public void onStop() {
            final Intent intent = IntentFactory.createMusicServiceIntent("com.example.xbmcremotebeta.musicservice.stop");
            context.startService(intent);
        }
    }
}
