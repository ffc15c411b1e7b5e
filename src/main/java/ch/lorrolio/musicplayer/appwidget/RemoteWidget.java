/*
 * App widget that shows a set of remote-control buttons and turns taps on them into RemoteButtons
 * commands. onUpdate inflates the widget layout and gives each button a broadcast PendingIntent
 * aimed back at this provider, with the button's id as the action string. onReceive compares the
 * incoming action with fixed decimal strings and calls the matching controller command. It then
 * passes the broadcast to the base provider so normal widget handling still runs.
 */
package ch.lorrolio.musicplayer.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import ch.lorrolio.xbmcremotebeta.R;

import app.ui3.RemoteButtons;
import app.util.IntentFactory;

public class RemoteWidget extends AppWidgetProvider {

    /**
     * Builds the tap intent for one button. The intent is explicit to this class, so the broadcast
     * comes back to onReceive.
     */
    private static void setButtonIntent(RemoteViews views,
                                        Context context,
                                        int button) {

        // the button's view id doubles as the broadcast action
        Intent intent = new Intent(context, RemoteWidget.class);
        // String concatenation turns the int into its decimal text; for example, an id of 42
        // becomes the action "42".
        intent.setAction("" + button);
        // Request code 0 is shared by every button, but PendingIntent matching compares actions,
        // so each button still gets its own PendingIntent instead of replacing another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, IntentFactory.getImmutableFlag());
        views.setOnClickPendingIntent(button, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A new RemoteButtons is created for each broadcast, and every command is called with a
        // null argument.
        RemoteButtons controller = new RemoteButtons(context);
        // Each branch compares the action with one fixed decimal string. An action that matches
        // none of them runs no command, including the standard widget broadcasts, whose actions
        // are not numeric.
        if (intent.getAction().equals("2131296263")) {
            controller.sendMyMusic(null);
        } else if (intent.getAction().equals("2131296262")) {
            controller.openVideosMovies(null);
        } else if (intent.getAction().equals("2131296276")) {
            controller.openTvShows(null);
        } else if (intent.getAction().equals("2131296269")) {
            controller.rewind(null);
        } else if (intent.getAction().equals("2131296270")) {
            controller.fastForward(null);
        } else if (intent.getAction().equals("2131296264")) {
            controller.sendMute(null);
        } else if (intent.getAction().equals("2131296267")) {
            controller.sendPlay(null);
        } else if (intent.getAction().equals("2131296265")) {
            controller.sendDisplay(null);
        } else if (intent.getAction().equals("2131296275")) {
            controller.sendTitle(null);
        } else if (intent.getAction().equals("2131296277")) {
            controller.sendUp(null);
        } else if (intent.getAction().equals("2131296259")) {
            controller.sendInfo(null);
        } else if (intent.getAction().equals("2131296261")) {
            controller.sendMenu(null);
            // Navigation
        } else if (intent.getAction().equals("2131296271")) {
            controller.sendSelect(null);
        } else if (intent.getAction().equals("2131296260")) {
            controller.sendLeft(null);
        } else if (intent.getAction().equals("2131296258")) {
            controller.sendDown(null);
        } else if (intent.getAction().equals("2131296268")) {
            controller.sendRight(null);

        }

        else if (intent.getAction().equals("2131296257")) {
            controller.sendBack(null);
        } else if (intent.getAction().equals("2131296274")) {
            controller.sendStop(null);
        } else if (intent.getAction().equals("2131296266")) {
            controller.sendPause(null);
        } else if (intent.getAction().equals("2131296272")) {
            controller.sendSkipMinus(null);
        } else if (intent.getAction().equals("2131296273")) {
            controller.sendSkipPlus(null);
        }

        // The base call must run on every path, because AppWidgetProvider.onReceive dispatches
        // system widget broadcasts such as updates to onUpdate.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context,
                         AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        RemoteViews views;
        ComponentName cn;

        // A single RemoteViews holds every button's click intent and is pushed to all target
        // widget instances at once.
        views = new RemoteViews(context.getPackageName(),
                R.layout.appwidget_virtual_wiimote);

        setButtonIntent(views, context, R.id.BUTTON_V2_MUSIC);
        setButtonIntent(views, context, R.id.BUTTON_V2_MOVIES);
        setButtonIntent(views, context, R.id.BUTTON_V2_TV);

        setButtonIntent(views, context, R.id.BUTTON_V2_SEEK_BACK);
        setButtonIntent(views, context, R.id.BUTTON_V2_SEEK_FORWARD);
        setButtonIntent(views, context, R.id.BUTTON_V2_MUTE);

        setButtonIntent(views, context, R.id.BUTTON_V2_PLAY);
        setButtonIntent(views, context, R.id.BUTTON_V2_OSD);
        setButtonIntent(views, context, R.id.BUTTON_V2_TITLE);

        setButtonIntent(views, context, R.id.BUTTON_V2_UP);
        setButtonIntent(views, context, R.id.BUTTON_V2_INFO);
        setButtonIntent(views, context, R.id.BUTTON_V2_MENU);

        setButtonIntent(views, context, R.id.BUTTON_V2_SELECT);

        setButtonIntent(views, context, R.id.BUTTON_V2_LEFT);
        setButtonIntent(views, context, R.id.BUTTON_V2_DOWN);
        setButtonIntent(views, context, R.id.BUTTON_V2_RIGHT);

        setButtonIntent(views, context, R.id.BUTTON_V2_BACK);
        setButtonIntent(views, context, R.id.BUTTON_V2_STOP);
        setButtonIntent(views, context, R.id.BUTTON_V2_PAUSE);

        setButtonIntent(views, context, R.id.BUTTON_V2_SKIP_BACK);
        setButtonIntent(views, context, R.id.BUTTON_V2_SKIP_FORWARD);

        // When appWidgetIds is null, the update goes to every instance of this provider through
        // its ComponentName instead of through specific ids.
        AppWidgetManager localAppWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetIds != null)
            localAppWidgetManager.updateAppWidget(appWidgetIds, views);
        else {
            cn = new ComponentName(context, getClass());
            localAppWidgetManager.updateAppWidget(cn, views);
        }
    }
}
