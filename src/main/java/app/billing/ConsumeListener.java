package app.billing;

import com.android.billingclient.api.d_2;

/**
 * The token identifies which purchase this consume response belongs to.
 */
public interface ConsumeListener {
    /**
     * @param billingResult BillingResult a response representing the status of the operation.
     */
    void onConsumeResponse(d_2 billingResult, String purchaseToken);
}
