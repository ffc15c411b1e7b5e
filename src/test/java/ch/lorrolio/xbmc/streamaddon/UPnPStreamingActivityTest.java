/*
 * Launches UPnPStreamingActivity while unlicensed, with a host, URL and MIME type, and checks that
 * it stops at the gate. It must be finishing, show no R.id.logo view, leave the static
 * serviceBinder null and start no other activity.
 */
package ch.lorrolio.xbmc.streamaddon;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import ch.lorrolio.xbmcremotebeta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J32: UPnP streaming is a licensed feature; unlicensed it stops at its gate.
 */
@RunWith(RobolectricTestRunner.class)
public class UPnPStreamingActivityTest {

    @Test
    public void unlicensedStreamingStopsAtItsGate() {
        Intent stream = new Intent(RuntimeEnvironment.getApplication(), UPnPStreamingActivity.class)
                .putExtra("host", "127.0.0.1").putExtra("url", "upnp://item/1").putExtra("mime_type", "video/*");

        // setup() takes the activity through create, start and resume, so whatever the gate does
        // on launch has run by the time the checks happen.
        Activity activity = Robolectric.buildActivity(UPnPStreamingActivity.class, stream).setup().get();

        assertTrue(activity.isFinishing());
        assertNull(activity.findViewById(R.id.logo));
        // serviceBinder is a static field, read straight off the class.
        assertNull(UPnPStreamingActivity.serviceBinder);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
