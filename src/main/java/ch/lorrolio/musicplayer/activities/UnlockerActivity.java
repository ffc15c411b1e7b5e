/*
 * Shows whether the app is unlocked and offers the unlocker purchase. onCreate fills in the static
 * views and the two help links, then gets the billing data source. It observes two LiveData values
 * for the unlocker product id: one puts the price into the button text, the other shows or hides
 * the purchase button. Tapping the purchase button starts billing for the same product id.
 */
package ch.lorrolio.musicplayer.activities;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import ch.lorrolio.xbmc.billing.BillingDataSource;
import ch.lorrolio.xbmcmusicdroid.ServiceLocator;
import ch.lorrolio.xbmcremotebeta.R;

import d2.DeviceUtils;
import d2.ViewUtils;

import i1.BaseActivity;

public class UnlockerActivity extends BaseActivity {

    private BillingDataSource billingDataSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in effect when the layout is
        // inflated.
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlocker);
        ViewUtils.setVisibility(this, R.id.button_unlocker, View.VISIBLE);
        // INVISIBLE hides the unlocked notice but keeps its space in the layout.
        ViewUtils.setVisibility(this, R.id.textUnlocked, DeviceUtils.isUnlocked() ? View.VISIBLE : View.INVISIBLE);
        TextView troubleshootUnlockerTextView = (TextView) findViewById(R.id.textTroubleshootUnlocker);
        troubleshootUnlockerTextView.setText(ViewUtils.fromHtml("<a href=\"http://app-support.example/faq.php#license\">" + getString(R.string.unlocker_troubleshoot) + "</a>"));
        // LinkMovementMethod makes the anchor in the HTML text clickable.
        troubleshootUnlockerTextView.setMovementMethod(LinkMovementMethod.getInstance());

        TextView linkWebsiteTextView = (TextView) findViewById(R.id.linkWebsite);
        linkWebsiteTextView.setText(ViewUtils.fromHtml("<a href=\"http://app-support.example/unlocker.php\">http://app-support.example</a>"));
        linkWebsiteTextView.setMovementMethod(LinkMovementMethod.getInstance());

        Log.d("MusicPumpXBMC", "Starting setup.");

        final UnlockerActivity activity = this;
        billingDataSource = ServiceLocator.getInstance().getBillingDataSource();

        LiveData<String> priceData = billingDataSource.getPrice("com.example.remoteapp.unlocker");
        // The activity is the LifecycleOwner, so updates arrive only while it is active and the
        // observers are removed when it is destroyed.
        priceData.observe(this, value -> activity.showUnlockerPrice(value));
        LiveData<Boolean> unlockedData = billingDataSource.isUnlocked("com.example.remoteapp.unlocker");
        unlockedData.observe(this, value -> activity.updateUnlockButtonVisibility(value));
    }

    // Update UI to reflect model
    private void updateUnlockButtonVisibility(Boolean purchased) {
        // Each emission re-reads DeviceUtils.isUnlocked(), so the button is shown only while the
        // device is not unlocked.
        int visibility = DeviceUtils.isUnlocked() ? View.INVISIBLE :  View.VISIBLE;
        ViewUtils.setVisibility(this, R.id.button_unlocker, visibility);
    }


    private void showUnlockerPrice(String price) {
        TextView unlocker = (TextView) findViewById(R.id.buttonGetUnlocker);
        // The price is appended after the label, separated by a single space.
        unlocker.setText(getString(R.string.activity_get_unlocker) + " " + price);
    }

    public void onUpdatePremiumClicked(View view) {
        // Starts the purchase for the product id whose price and state are observed in onCreate.
        billingDataSource.purchase(this, "com.example.remoteapp.unlocker");
    }

}
