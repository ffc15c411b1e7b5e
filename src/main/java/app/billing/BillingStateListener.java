package app.billing;

import com.android.billingclient.api.d_2;

/**
 * Reports setup completion and any later loss of the connection.
 */
public interface BillingStateListener {

    /**
     * @param billingResult BillingResult a response representing the status of the operation.
     */
    void onSetupFinished(d_2 billingResult);

    void onServiceDisconnected();
}
