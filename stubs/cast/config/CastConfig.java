package config;

/**
 * Stands in for the Cast Companion Library's cast configuration (the library is not served on
 * Maven Central): the receiver application the app casts to, which CastOptionsProvider hands to
 * the Cast framework.
 */
public class CastConfig {
    private final String applicationId;

    private CastConfig(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public static class Builder {
        private final String applicationId;

        public Builder(String applicationId) {
            this.applicationId = applicationId;
        }

        public CastConfig build() {
            return new CastConfig(applicationId);
        }
    }
}
