/*
 * Builds logging payload objects from a response code and, in the first factory, also from an
 * event type and a result object. Each factory fills a builder and returns its built value, and
 * returns null instead of throwing when building fails.
 */
package app.billing;

import com.android.billingclient.api.d_2;
import com.google.android.gms.internal.play_billing.n3;
import com.google.android.gms.internal.play_billing.o3_2;
import com.google.android.gms.internal.play_billing.r3_2;
import com.google.android.gms.internal.play_billing.s3_2;
import com.google.android.gms.internal.play_billing.u3_2;
import com.google.android.gms.internal.play_billing.v_2;
import com.google.android.gms.internal.play_billing.y3_2;

public abstract class LogPayloads {
    /**
     * Two values read from the result go into an inner builder together with the event type. That
     * inner builder is then attached to the outer one before the response code is set. A null
     * result throws inside the try, so the caller gets null rather than an exception.
     */
    public static o3_2 createLogPayload(final int eventType, final int responseCode, final d_2 result) {
        try {
            final n3 payloadBuilder = o3_2.x();
            final u3_2 resultBuilder = y3_2.x();
            resultBuilder.l(result.b());
            resultBuilder.k(result.a());
            resultBuilder.m(eventType);
            payloadBuilder.k(resultBuilder);
            payloadBuilder.l(responseCode);
            return (o3_2) payloadBuilder.e();
        } catch (final Exception ex) {
            v_2.k("BillingLogger", "Unable to create logging payload", ex);
            return null;
        }
    }

    /**
     * Creates a logging payload holding the given response code.
     */
    public static s3_2 createCodePayload(final int responseCode) {
        try {
            final r3_2 payloadBuilder = s3_2.w();
            payloadBuilder.k(responseCode);
            return (s3_2) payloadBuilder.e();
        } catch (final Exception ex) {
            v_2.k("BillingLogger", "Unable to create logging payload", ex);
            return null;
        }
    }
}
