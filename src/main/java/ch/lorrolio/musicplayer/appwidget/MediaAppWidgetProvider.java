/*
 * Drives a home-screen widget that shows the current song and play/pause and next buttons.
 * onUpdate draws a placeholder, wires the buttons, and broadcasts an "appwidgetupdate" command
 * carrying the widget ids. A registered music-service receiver is expected to answer that command.
 * updateWidget and updateViews rebuild the whole layout from a PlaybackStatus, and pushUpdate
 * sends the result either to the given ids or to every instance. setClickIntents is applied on
 * every build because each push replaces the widget's previous views entirely.
 */
package ch.lorrolio.musicplayer.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import app.context.AppContextProvider;
import app.navigation.Activities;
import app.util.IntentFactory;

import ch.lorrolio.xbmc.activities.StartupActivity;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

public class MediaAppWidgetProvider extends AppWidgetProvider {

    /**
     * Lazily created shared instance for callers outside the broadcast path. The system creates
     * its own provider objects for widget broadcasts.
     */
    private static MediaAppWidgetProvider instance;

    /**
     * Synchronized, so two threads calling first at the same time still get one object.
     */
    public static synchronized MediaAppWidgetProvider getInstance() {
        if (instance == null) {
            instance = new MediaAppWidgetProvider();
        }

        return instance;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Placeholder until the service responds: the title is hidden and the artist line is
        // blank.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.album_appwidget);

        views.setViewVisibility(R.id.title, View.GONE);
        views.setTextViewText(R.id.artist, "");

        setClickIntents(context, views);

        pushUpdate(context, appWidgetIds, views);

        Intent intent = new Intent("com.example.xbmcremotebeta.musicservice.musicservicecommand");

        intent.putExtra("command", "appwidgetupdate");
        intent.putExtra("appWidgetIds", appWidgetIds);
        // Only dynamically registered receivers get this broadcast, so nothing is started when no
        // service receiver is registered.
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);

        // Ask the running music service to refresh the widgets
        context.sendBroadcast(intent);
    }

    private void pushUpdate(Context context, int[] appWidgetIds, RemoteViews views) {

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Null ids mean every instance of this provider, found through its ComponentName.
        // updateWidget relies on this by passing null.
        if (appWidgetIds != null) {
            appWidgetManager.updateAppWidget(appWidgetIds, views);
        } else {
            ComponentName thisWidget = new ComponentName(context, getClass());
            appWidgetManager.updateAppWidget(thisWidget, views);
        }
    }

    /**
     * Updates the widgets if at least one instance of this widget exists.
     */
    public final void updateWidget(Context context, PlaybackStatus playbackStatus) {

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context, getClass());
        // When no widget of this provider is placed on the home screen, the array is empty and
        // nothing is rebuilt.
        int[] widgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        // Check and update the widget
        if (widgetIds.length > 0) {
            updateViews(context, playbackStatus, null);
        }
    }

    /**
     * Updates the given widget instances, or all of them when appWidgetIds is null.
     */
    public final void updateViews(Context context, PlaybackStatus playbackStatus, int[] appWidgetIds) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.album_appwidget);
        String title = "";
        String artist = "";

        // Title and artist stay empty strings when no song is current.
        if (playbackStatus.getCurrentSong() != null) {
            title = playbackStatus.getCurrentSong().getTitle();
            artist = playbackStatus.getCurrentSong().getArtist();
        }

        String noticeString = null;

        // Notice precedence: no selected host shows the select-server text. A host with zero songs
        // in the local database shows the select-music text.
        if (AppContextProvider.getCurrentHost() == null)
            noticeString = context.getString(R.string.widget_select_server);
        else {
            if (DB.getDao().countSongs() == 0)
                noticeString = context.getString(R.string.widget_select_music);
        }

        // A notice takes over the artist line and hides the title, so song data is shown only when
        // there is no notice.
        if (noticeString != null) {
            views.setViewVisibility(R.id.title, View.GONE);
            views.setTextViewText(R.id.artist, noticeString);
        }
        else {
            views.setViewVisibility(R.id.title, View.VISIBLE);
            views.setTextViewText(R.id.title, title);
            views.setTextViewText(R.id.artist, artist);
        }

        // The button shows the action a tap performs: pause while playing, play otherwise.
        if (playbackStatus.isPlaying())
            views.setImageViewResource(R.id.control_play, R.drawable.ic_appwidget_music_pause);
        else
            views.setImageViewResource(R.id.control_play, R.drawable.ic_appwidget_music_play);

        // Link actions buttons to intents
        setClickIntents(context, views);
        // A fresh RemoteViews replaces the widget's previous one as a whole, which is why the
        // click intents above are set again on every push.
        pushUpdate(context, appWidgetIds, views);
    }

    /**
     * Link up various button actions using {PendingIntents}.
     */
    private static void setClickIntents(Context context, RemoteViews views) {

        // Home
        {
            Intent startActivityIntent = new Intent();

            startActivityIntent.setAction(Intent.ACTION_MAIN);
            startActivityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Explicit component plus MAIN/LAUNCHER, so a tap on the widget body opens
            // StartupActivity as the launcher icon does.
            startActivityIntent.setComponent(new ComponentName(context, StartupActivity.class));

            PendingIntent startActivityPendingIntent = PendingIntent.getActivity(context, 0, startActivityIntent, IntentFactory.getImmutableFlag());
            views.setOnClickPendingIntent(R.id.album_appwidget, startActivityPendingIntent);
        }

        // Play / pause
        {
            PendingIntent pendingIntent;

            // The host is read on each call, so the buttons switch between service broadcasts and
            // the home screen only when the widget is rebuilt.
            if (AppContextProvider.getCurrentHost() != null) {
                Intent callbackIntent = new Intent("com.example.xbmcremotebeta.musicservice.togglepause");
                // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and refreshes its extras.
                // The play and next broadcasts have different actions, so they do not collide even
                // though both use request code 0.
                pendingIntent = PendingIntent.getBroadcast(context, 0, callbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | IntentFactory.getImmutableFlag());
            }
            else {
                // Without a server, play and next open the home screen and share one
                // PendingIntent.
                Intent callbackIntent = new Intent(context, Activities.HOME);
                pendingIntent = PendingIntent.getActivity(context, 0, callbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | IntentFactory.getImmutableFlag());
            }

            views.setOnClickPendingIntent(R.id.control_play, pendingIntent);
        }

        // Next
        {
            PendingIntent pendingIntent;

            if (AppContextProvider.getCurrentHost() != null) {
                Intent callbackIntent = new Intent("com.example.xbmcremotebeta.musicservice.next");
                pendingIntent = PendingIntent.getBroadcast(context, 0, callbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | IntentFactory.getImmutableFlag());
            }
            else {
                Intent callbackIntent = new Intent(context, Activities.HOME);
                pendingIntent = PendingIntent.getActivity(context, 0, callbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | IntentFactory.getImmutableFlag());
            }

            views.setOnClickPendingIntent(R.id.control_next, pendingIntent);
        }
    }
}
