/*
 * Carries a purchase token that is filled through its builder, which throws when build is called
 * before a token is set.
 */
package app.billing;

public final class PurchaseToken {

    private String purchaseToken;

    public static PurchaseTokenBuilder newBuilder() {
        return new PurchaseTokenBuilder(null);
    }

    /**
     * This package-private setter is how build copies the builder's token into the new instance.
     */
    static void setPurchaseToken(PurchaseToken arg0, String param) {
        arg0.purchaseToken = param;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Builder for {@link PurchaseToken}.
     */
    public static final class PurchaseTokenBuilder {

        private String purchaseToken;

        public PurchaseToken build() {
            // Only null is rejected, so an empty token still builds.
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            final PurchaseToken token = new PurchaseToken(null);
            PurchaseToken.setPurchaseToken(token, this.purchaseToken);
            return token;
        }

        public PurchaseTokenBuilder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * The marker argument is never read; newBuilder passes null.
         */
        PurchaseTokenBuilder(BuilderMarker marker) {
        }
    }

    PurchaseToken(TokenMarker marker) {
    }
}
