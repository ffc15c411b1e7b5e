/*
 * Click handlers for an on-screen remote. Each one fetches the default RPC client from
 * ServiceLocator and sends either a named button or a builtin command string, using the context
 * given at construction. flashButton gives visual feedback on its own by tinting an ImageButton
 * and clearing the tint 200 ms later. Rewind and fast-forward use the remote-seek setting to
 * choose between button presses and small-skip commands.
 */
package app.ui3;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.view.View;
import android.widget.ImageButton;

import ch.lorrolio.xbmcremotebeta.R;

import app.util.Settings2;

import app.service.ServiceLocator;

import rpc.KodiRpcClient;

public class RemoteButtons {

    /**
     * Passed to every RPC call and used to read the pressed colour; held for the life of the
     * object.
     */
    private final Context context;

    public RemoteButtons(Context context) {
        this.context = context;
    }

    /**
     * Clears the tint that flashButton set; flashButton only posts this after checking that the
     * view is an ImageButton.
     */
    private static void resetButtonColor(View v) {
        ((ImageButton) v).setColorFilter(null);
    }

    /**
     * The client is looked up again on each click rather than cached, so each press uses whatever
     * is registered as DEFAULT at that moment.
     */
    public void sendTitle(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendButton(context, "R1", "title", false, true, true);
    }

    public void sendUp(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendButton(context, "R1", "up", false, true, true);
    }

    /**
     * Unlike the other button handlers, escape is sent under the KB map instead of R1.
     */
    public void sendEscape(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendButton(context, "KB", "escape", false, true, true);
    }

    /**
     * Window-opening handlers send builtin command strings through sendCommand rather than button
     * presses.
     */
    public void openVideosMovies(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendCommand(context, "ActivateWindow(Videos,MovieTitles,return)");
    }

    public void openVideoPlaylist(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendCommand(context, "ActivateWindow(videoplaylist)");
    }

    public void sendMyMusic(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendButton(context, "R1", "mymusic", false, true, true);
    }

    public void openMusicPlaylist(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendCommand(context, "ActivateWindow(musicplaylist)");
    }

    public void sendMute(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendButton(context, "R1", "mute", false, true, true);
    }

    public void sendPause(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendButton(context, "R1", "pause", false, true, true);
    }

    /**
     * LightingColorFilter(-1, color) multiplies each channel by white, which leaves it unchanged,
     * then adds the pressed colour, clamped at 255. For example, a channel of 100 with a colour
     * channel of 60 becomes 160. Views that are not ImageButtons are ignored. The reset is posted
     * on the view itself, so it runs on the UI thread.
     */
    public void flashButton(View view) {
        if (view instanceof ImageButton) {
            int color = context.getResources().getColor(R.color.color_remote_button_pressed);
            LightingColorFilter lightingColorFilter =
                    new LightingColorFilter(-1, color);
            ((ImageButton) view).setColorFilter(lightingColorFilter);
            view.postDelayed(() -> resetButtonColor(view), 200);

        }
    }

    public void sendStop(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendButton(context, "R1", "stop", false, true, true);
    }

    public void openTvShows(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendCommand(context, "ActivateWindow(Videos,TvShowTitles,return)");
    }

    public void openPvr(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendCommand(context, "ActivateWindow(mypvr)");
    }

    public void sendBack(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendButton(context, "R1", "back", false, true, true);
    }

    public void sendDown(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendButton(context, "R1", "down", false, true, true);
    }

    public void sendInfo(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendButton(context, "R1", "info", false, true, true);
    }

    public void sendLeft(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendButton(context, "R1", "left", false, true, true);
    }

    public void sendMenu(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendButton(context, "R1", "menu", false, true, true);
    }

    public void sendSkipPlus(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendButton(context, "R1", "skipplus", false, true, true);
    }

    public void sendDisplay(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendButton(context, "R1", "display", false, true, true);
    }

    public void sendPlay(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendButton(context, "R1", "play", false, true, true);
    }

    public void sendSkipMinus(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendButton(context, "R1", "skipminus", false, true, true);
    }

    public void sendRight(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendButton(context, "R1", "right", false, true, true);
    }

    /**
     * With remote seek on, sends the reverse button; otherwise sends one small backward skip
     * command per click.
     */
    public void rewind(View view) {
        if (Settings2.isRemoteSeek()) {
            KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
            kodiRpcClient.sendButton(context, "R1", "reverse", false, true, true);
        } else {
            KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
            kodiRpcClient.sendCommand(context, "PlayerControl(SmallSkipBackward)");
        }
    }

    /**
     * Mirrors rewind: the forward button with remote seek on, otherwise one small forward skip
     * command per click.
     */
    public void fastForward(View view) {
        if (Settings2.isRemoteSeek()) {
            KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
            kodiRpcClient.sendButton(context, "R1", "forward", false, true, true);
        } else {
            KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
            kodiRpcClient.sendCommand(context, "PlayerControl(SmallSkipForward)");
        }
    }

    public void sendSelect(View view) {
        KodiRpcClient kodiRpcClient = (KodiRpcClient) ServiceLocator.getServices().get("DEFAULT");
        kodiRpcClient.sendButton(context, "R1", "select", false, true, true);
    }
}
