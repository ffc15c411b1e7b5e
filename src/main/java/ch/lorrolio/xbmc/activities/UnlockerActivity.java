/*
 * Shows the unlock purchase screen: a buy button labelled with the store price, a note when the
 * app is already licensed, and help links. Price and purchase state come as LiveData from the
 * app-wide BillingDataSource and are observed with this activity as owner. Tapping the buy button
 * starts the billing flow for the same product id.
 */
package ch.lorrolio.xbmc.activities;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.remote2.BasePlayerActivity;

import app.util.Settings2;
import app.util.ViewUtils;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.billing.BillingDataSource;
import ch.lorrolio.xbmcremotebeta.R;

public class UnlockerActivity extends BasePlayerActivity {

    private BillingDataSource billingSource;

    private void showUnlockerPrice(String priceString) {
        // The price is appended to the localized buy label after a single space.
        String buyLabel = getString(R.string.activity_get_unlocker) + " " + priceString;
        TextView buy = (TextView) findViewById(R.id.buttonGetUnlocker);
        buy.setText(buyLabel);
    }

    private void updateUnlockedViews(Boolean state) {
        // Reads the licence from Settings2, which KodiApp sets once this product is reported
        // purchased. A licensed app hides the unlocker button.
        boolean unlocked = Settings2.isLicensed();
        ViewUtils.setViewVisibility(this, R.id.button_unlocker, unlocked ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, which is when a theme can
        // still affect the inflated views.
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlocker);

        ViewUtils.setViewVisibility(this, R.id.button_unlocker, View.VISIBLE);
        // Reflects the licence at creation time only; the observers below do not touch this text.
        ViewUtils.setViewVisibility(this, R.id.textUnlocked, Settings2.isLicensed() ? View.VISIBLE : View.INVISIBLE);

        //info links
        TextView troubleshoot = (TextView) findViewById(R.id.textTroubleshootUnlocker);
        String troubleshootText = "<a href=\"https://kodiremote.example/faq.php#license\">" + getString(R.string.unlocker_troubleshoot) + "</a>";
        troubleshoot.setText(ViewUtils.fromHtml(troubleshootText));
        // LinkMovementMethod makes the anchor parsed from the HTML respond to taps.
        troubleshoot.setMovementMethod(LinkMovementMethod.getInstance());

        TextView website = (TextView) findViewById(R.id.linkWebsite);
        website.setText(ViewUtils.fromHtml("<a href=\"https://kodiremote.example/unlocker.php\">https://kodiremote.example</a>"));
        website.setMovementMethod(LinkMovementMethod.getInstance());

        Log.d("MusicPumpXBMC", "Starting setup.");
        billingSource = KodiApp.getBillingDataSource();
        // Both observers are bound to this activity's lifecycle, so they deliver values only while
        // it is at least started.
        billingSource.getSkuPrice("com.example.remote.unlocker").observe(this, this::showUnlockerPrice);
        billingSource.isPurchased("com.example.remote.unlocker").observe(this, this::updateUnlockedViews);

        findViewById(R.id.buttonGetUnlocker).setOnClickListener(this::onUpdatePremiumClicked);
    }

    // Handles user premium update button presses
    public void onUpdatePremiumClicked(View arg0) {
        billingSource.launchBillingFlow(this, "com.example.remote.unlocker");
    }
}
