/*
 * Checks the licence gate with no billing store on the machine. The unlock screen stays unpaid,
 * and its buy button neither starts an activity nor grants the licence. A purchase delivered
 * through KodiApp's billing data source turns Settings2 licensed and hides the unlock button. A
 * gated episode download shows a dialog whose positive button opens UnlockerActivity. The licensed
 * flag lives in Settings2 across tests, so the @After method clears it, and reportPurchase is
 * public and static so other test classes can license the app the same way.
 */
package ch.lorrolio.xbmc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.model.Product;
import app.ui.EpisodeActions;
import app.util.Settings2;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmcremotebeta.R;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * J33: the unlock screen and the licence gate, with no store on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockerActivityTest {

    @After
    public void locked() {
        // Settings2's licensed flag outlives the test, so a test that called reportPurchase would
        // otherwise leave later tests, here or in other classes, running licensed.
        Settings2.setLicensed(false);
    }

    @Test
    public void withoutAStoreTheUnlockScreenShowsUnpaid() {
        UnlockerActivity screen = Robolectric.buildActivity(UnlockerActivity.class).setup().get();
        // Runs what the activity posted to the main looper during setup, so the visibility checks
        // see the screen after any billing callback has run.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(Settings2.isLicensed());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_unlocker).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.textUnlocked).getVisibility());
        // With no store the buy button must do nothing visible: the next two asserts require that
        // no activity was started and the app is still unlicensed.
        screen.findViewById(R.id.buttonGetUnlocker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(Settings2.isLicensed());
    }

    @Test
    public void aPurchaseTheStoreReportsUnlocks() throws Exception {
        UnlockerActivity screen = Robolectric.buildActivity(UnlockerActivity.class).setup().get();
        // The purchase arrives after the screen is set up, so the screen must react to the billing
        // update while open, not only read the flag when it is created.
        reportPurchase();

        assertTrue(Settings2.isLicensed());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.button_unlocker).getVisibility());
    }

    @Test
    public void aGatedActionAsksToUnlock() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // Unlicensed, the download of an empty Product does not go ahead; a dialog asking to
        // unlock is shown instead.
        EpisodeActions.downloadEpisode(activity, new Product());
        shadowOf(Looper.getMainLooper()).idle();

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the intent instead of launching it, so the started activity is read
        // back and must be UnlockerActivity.
        assertEquals(UnlockerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * What the store would report after the unlocker is bought: the test's own call, the only way
     * the billing stand-in turns paid.
     */
    public static void reportPurchase() throws Exception {
        // A purchase JSON for the unlocker product, already acknowledged, in the format the
        // billing library's Purchase constructor parses.
        Purchase purchase = new Purchase("{\"productId\":\"com.example.remote.unlocker\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token\",\"acknowledged\":true}", "");
        // Calls the purchases-updated callback directly with an OK result, the same entry point
        // the store uses after a buy.
        KodiApp.getBillingDataSource().onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
        // Lets the main looper run what the data source posts, so the licence flag is set before
        // the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
