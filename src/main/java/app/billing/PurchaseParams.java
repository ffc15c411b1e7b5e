/*
 * Holds a purchase token that is set through a builder, which refuses to build when no token was
 * given.
 */
package app.billing;

public final class PurchaseParams {

    private String purchaseToken;

    public static PurchaseParamsBuilder newBuilder() {
        // The marker argument is ignored, so null is enough to create the builder.
        return new PurchaseParamsBuilder(null);
    }

    /**
     * This package-private static setter lets the builder fill the private field without a public
     * setter on the built object.
     */
    static void setPurchaseToken(PurchaseParams arg0, String param) {
        arg0.purchaseToken = param;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Builder for {@link PurchaseParams}.
     */
    public static final class PurchaseParamsBuilder {

        private String purchaseToken;

        public PurchaseParams build() {
            // Only null is rejected; an empty string passes and is stored as it is.
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            final PurchaseParams params = new PurchaseParams(null);
            PurchaseParams.setPurchaseToken(params, this.purchaseToken);
            return params;
        }

        public PurchaseParamsBuilder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        PurchaseParamsBuilder(ParamsBuilderMarker marker) {
        }
    }

    /**
     * The marker parameter is unused; build passes null.
     */
    PurchaseParams(ParamsMarker marker) {
    }
}
