package app.billing;

import com.android.billingclient.api.d_2;

import java.util.List;

/**
 * The list is raw-typed, so element types are not checked at compile time.
 */
public interface PurchaseHistoryListener {
    /**
     * @param billingResult BillingResult a response representing the status of the operation.
     */
    void onPurchaseHistoryResponse(d_2 billingResult, List purchases);
}
