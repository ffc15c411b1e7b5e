/*
 * Callback that is handed one result object and returns nothing.
 */
package app.billing;

import com.android.billingclient.api.d_2;

public interface ResultListener {

    void onResult(d_2 billingResult);
}
