/*
 * Pairs a result object with the purchase list that goes with it. Both references are stored as
 * passed in, without checks.
 */
package app.billing;

import com.android.billingclient.api.d_2;

import java.util.List;

public final class PurchasesResult {
    private final List purchases;
    private final d_2 billingResult;

    public PurchasesResult(final d_2 billingResult, final List purchases) {
        this.purchases = purchases;
        this.billingResult = billingResult;
    }

    public final d_2 getBillingResult() {
        return this.billingResult;
    }

    public final List getPurchases() {
        return this.purchases;
    }
}
