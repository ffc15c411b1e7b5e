/*
 * Keeps a live view of the in-app products' prices and purchase states, fed by the Google Play
 * Billing client. The constructor seeds a false purchased flag and an empty price for every in-app
 * product, then connects. Once setup reports OK, the details query fills the price and details
 * maps, and the purchase query runs through onPurchasesUpdated, the same path new purchases take.
 * The three maps keyed by product id are the shared state, and launchBillingFlow works only after
 * the details query has answered.
 */
package ch.lorrolio.xbmc.billing;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-app products and their purchase state from Google Play Billing. Every product counts as
 * not purchased until the store reports a purchase of it; with no store the state stays so.
 */
public class BillingDataSource implements PurchasesUpdatedListener, BillingClientStateListener {

    public static final String[] INAPP_SKUS = {"com.example.remote.unlocker"};
    public static final String[] SUBSCRIPTION_SKUS = {};
    public static final String[] AUTO_CONSUME_SKUS = {};

    /**
     * volatile together with the double check in getInstance, so other threads see a fully built
     * instance.
     */
    private static volatile BillingDataSource instance;

    private final BillingClient billingClient;
    private final List<String> inAppSkus;
    private final Map<String, MutableLiveData<Boolean>> purchased = new HashMap<>();
    private final Map<String, MutableLiveData<String>> prices = new HashMap<>();
    private final Map<String, SkuDetails> skuDetails = new HashMap<>();

    private BillingDataSource(Application application, String[] inAppSkus, String[] subscriptionSkus, String[] autoConsumeSkus) {
        this.inAppSkus = Arrays.asList(inAppSkus);
        // Keys are fixed here: a product not listed never gets LiveData, and isPurchased or
        // getSkuPrice return null for it.
        for (String sku : inAppSkus) {
            purchased.put(sku, new MutableLiveData<>(false));
            prices.put(sku, new MutableLiveData<>());
        }
        billingClient = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    /**
     * Only the first call builds the instance; later calls return it, and their arguments have no
     * effect.
     */
    public static BillingDataSource getInstance(Application application, String[] inAppSkus, String[] subscriptionSkus, String[] autoConsumeSkus) {
        if (instance == null) {
            synchronized (BillingDataSource.class) {
                if (instance == null) {
                    instance = new BillingDataSource(application, inAppSkus, subscriptionSkus, autoConsumeSkus);
                }
            }
        }
        return instance;
    }

    public LiveData<Boolean> isPurchased(String sku) {
        return purchased.get(sku);
    }

    /**
     * The formatted price, once the store has answered.
     */
    public LiveData<String> getSkuPrice(String sku) {
        return prices.get(sku);
    }

    /**
     * Opens the store's purchase screen. Without the product's details from the store nothing
     * opens.
     */
    public void launchBillingFlow(Activity activity, String sku) {
        SkuDetails details = skuDetails.get(sku);
        if (details == null) {
            Log.e("MusicPumpXBMC", "Billing: no details for " + sku);
            return;
        }
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build());
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.d("MusicPumpXBMC", "Billing setup: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        // After a failed setup nothing is queried, so prices stay empty and every flag stays
        // false.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(inAppSkus).setType(BillingClient.SkuType.INAPP).build(),
                (result, list) -> {
                    if (list != null) {
                        for (SkuDetails details : list) {
                            // Details of any returned product are kept for launchBillingFlow, but
                            // only listed products get a price; postValue may be called from any
                            // thread.
                            skuDetails.put(details.getSku(), details);
                            if (prices.containsKey(details.getSku())) {
                                prices.get(details.getSku()).postValue(details.getPrice());
                            }
                        }
                    }
                });
        // Purchases already owned arrive through the same handler as new ones, so an earlier
        // purchase is marked and, if needed, acknowledged here too.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, list) -> onPurchasesUpdated(result, list));
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d("MusicPumpXBMC", "Billing service disconnected");
    }

    /**
     * A completed purchase marks its products purchased and is acknowledged; a pending one
     * changes nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
            return;
        }
        for (Purchase purchase : list) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            // One purchase may cover several products; ids not listed in the constructor are
            // skipped, and flags are only ever set to true.
            for (String sku : purchase.getSkus()) {
                if (purchased.containsKey(sku)) {
                    purchased.get(sku).postValue(true);
                }
            }
            if (!purchase.isAcknowledged()) {
                // Runs only for unacknowledged purchases; the result is only logged.
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                        result -> Log.d("MusicPumpXBMC", "Billing acknowledge: " + result.getResponseCode()));
            }
        }
    }
}
