package ch.lorrolio.xbmc.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.context.AppContextProvider;
import app.model.Server2;

import ch.lorrolio.xbmc.persistence.db.SettingsDB;

import i3.Callback;

import kodi.control.CallbackTask;
import kodi.control.ConnectionHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubs.kodi.KodiStandIn;

/**
 * Starts the app as the launcher does, under Robolectric: the manifest's Application, then the
 * launcher activity, then each activity it starts, printing every screen's title and the texts it
 * shows. Run with: mvn -q test -Dtest=AppStart
 * <p>
 * Its helpers serve the other tests: screens shown and read, the Kodi stand-in saved as a server
 * and logged in to.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(context, launcher.activityInfo.name);
        for (int i = 0; i < 5 && intent != null; i++) {
            Activity activity = show(intent);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Creates and shows the activity the intent names, lets its background work and the main
     * thread settle, and prints what it shows.
     */
    public static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("title: " + title(activity));
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        return activity;
    }

    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String title(Activity activity) {
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (bar != null) {
            return bar.getTitle() + (bar.getSubtitle() != null ? " / " + bar.getSubtitle() : "");
        }
        return String.valueOf(activity.getTitle());
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first view, this one or one inside it, that matches. */
    public static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** The stand-in saved as a server, as the server screen saves one. */
    public static Server2 savedServer(String name, KodiStandIn kodi) {
        Server2 server = new Server2();
        server.setFriendlyName(name);
        server.setIpAddress(kodi.host);
        server.setPort(kodi.httpPort);
        server.setNotificationPort(kodi.tcpPort);
        server.setId(SettingsDB.getSettingsDao().addSource(server));
        return server;
    }

    /** Makes the server the current one and logs in to it, as the start does. */
    public static void logIn(Server2 server) throws InterruptedException {
        AppContextProvider.connectTo(RuntimeEnvironment.getApplication(), Callback.fromServer(server));
        boolean[] connected = {false};
        ConnectionHub.getInstance().login(new CallbackTask() {
            @Override
            public void run() {
                connected[0] = true;
            }
        }, AppContextProvider.getCurrentHost());
        waitUntil("connected", () -> connected[0]);
    }
}
