/*
 * Switches playback between named output sinks and keeps the last requested sink in static state.
 * setAudioOutput maps the requested name to one of four known sinks, or null for any other name,
 * and may first select a player looked up from the extras. It records the result in currentSink.
 * Only while the app is in the foreground does it post startSinkService to the main executor. That
 * step starts MusicService with the sink as the "SINK" extra, then calls deselectRoute with the
 * originally requested name to select the matching media route.
 */
package app.playback.sink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.mediarouter.media.MediaRouter;

import app.core.AppExecutors;
import app.util.DebugLog;
import app.util.Settings2;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.mediarouter.MusicPumpRouterAdapter;
import ch.lorrolio.xbmc.persistence.db.SettingsDB;
import ch.lorrolio.xbmc.services.music.MusicService;

import app.context.AppContextProvider;
import i3.Callback;

import java.util.Iterator;

public abstract class AudioOutputSwitcher {

  /**
   * Written only by setAudioOutput, and set to null when the name is not one of the four known
   * sinks.
   */
  private static String currentSink = null;

  /**
   * Only SINK_KODI maps to a route ID, the route of the current Kodi (the id ends in its host id);
   * for any other sink the ID stays null and the early return below leaves the current route
   * untouched.
   */
  private static void deselectRoute(String sink) {
    Context context = KodiApp.getAppContext();
    String excludeRouteId = null;
    Callback kodi = AppContextProvider.getCurrent();
    if ("SINK_KODI".equals(sink) && kodi != null) {
      excludeRouteId =
          "ch.lorrolio.xbmcremotebeta/ch.lorrolio.xbmc.mediarouter.XBMCMediaRouteProvider:ch.lorrolio.xbmc.mediarouter.XBMCMediaRoute_ID"
              + kodi.getId();
    }
    MediaRouter mediaRouter = MediaRouter.getInstance(context);

    MediaRouter.RouteInfo selectedRoute = mediaRouter.getSelectedRoute();
    // equals(null) is false, so a null ID falls through to the isEmpty test and returns without
    // throwing.
    if (selectedRoute.getId().equals(excludeRouteId) || TextUtils.isEmpty(excludeRouteId)) {
      // route already selected, or no route to select
      return;
    }

    // The first route whose ID matches is selected; if no listed route matches, the selection is
    // left as it was.
    Iterator<MediaRouter.RouteInfo> it = mediaRouter.getRoutes().iterator();
    while (it.hasNext()) {
      MediaRouter.RouteInfo route = it.next();
      if (route.getId().equals(excludeRouteId)) {
        route.select();
        break;
      }
    }
  }

  /**
   * Returns null when extras is null, when "kodi_player_id" is absent (read as the -1 default), or
   * when the looked-up player reports isInvalid.
   */
  private static Callback playerFromBundle(Bundle extras) {
    Callback player = null;
    if (extras != null) {
      long playerDbId = extras.getLong("kodi_player_id", -1);
      if (playerDbId != -1) {
        player = Callback.from(SettingsDB.getSettingsDao().getPlayer(playerDbId));
        if (player != null && player.isInvalid()) {
          player = null;
        }
      }
    }
    return player;
  }

  public static String getCurrentSink() {
    // Callers get "" both before any switch and after a switch to an unknown sink name.
    return currentSink == null ? "" : currentSink;
  }

  private static void startSinkService(
      String sinkToSwitchTo, Context context, String sinkToDeselect) {
    // With a null sink, for an unrecognised name, no service is started, but the route step below
    // still runs with the raw name.
    if (sinkToSwitchTo != null) {
      Log.i("MusicPumpXBMC", "setAudioOutput startService");
      Intent sinkIntent = new Intent(context, MusicService.class);
      sinkIntent.putExtra("SINK", sinkToSwitchTo);
      context.startService(sinkIntent);
    }

    deselectRoute(sinkToDeselect);
  }

  public static void pauseRouterAdapter() {
    MusicPumpRouterAdapter.getInstance().selectLocalMediaRoute();
  }

  public static void resumeRouterAdapter() {
    MusicPumpRouterAdapter.getInstance().selectXBMCMediaRoute();
  }

  /**
   * Class-level synchronization serialises the sink mapping and the currentSink write. The service
   * start is posted and runs later on the main executor, outside this lock.
   */
  public static synchronized void setAudioOutput(String sink, Bundle extras) {
    Context context = KodiApp.getAppContext();
    if (sink == null) {
      return;
    }
    DebugLog.log("MusicPumpXBMC", "Switching Audio Output to " + sink);

    String sinkToPlayOn;

    Callback player = playerFromBundle(extras);

    switch (sink) {
      case "SINK_LOCAL":
        sinkToPlayOn = "SINK_LOCAL";
        break;
      case "SINK_CHROMECAST":
        sinkToPlayOn = "SINK_CHROMECAST";
        break;
      // A player from the extras is selected here only when the music queue setting is off.
      // SINK_STREAM_TO_KODI selects it whenever one was found.
      case "SINK_KODI":
        sinkToPlayOn = "SINK_KODI";
        if (player != null && !Settings2.isUseXbmcMusicQueue(context)) {
          AppContextProvider.select(player);
        }
        break;
      case "SINK_STREAM_TO_KODI":
        sinkToPlayOn = "SINK_STREAM_TO_KODI";
        if (player != null) {
          AppContextProvider.select(player);
        }
        break;
      default:
        sinkToPlayOn = null;
    }

    Log.d("MusicPumpXBMC", "Switching Audio Output to sink " + sinkToPlayOn);

    // Updated even when the foreground check below fails, so getCurrentSink reports the requested
    // sink although no service was started.
    currentSink = sinkToPlayOn;

    if (KodiApp.isAppInForeground()) {
      // A copy is needed because the lambda can only capture an effectively final local.
      String finalSinkToPlayOn = sinkToPlayOn;
      AppExecutors.getMainExecutor()
          .execute(() -> startSinkService(finalSinkToPlayOn, context, sink));
    } else {
      Log.d(
          "MusicPumpXBMC",
          "Switching Audio Output to sink " + sinkToPlayOn + " aborted since app is not fully in foreground");
    }
  }
}
