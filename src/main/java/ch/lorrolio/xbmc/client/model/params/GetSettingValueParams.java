/*
 * Setting-value request parameters adding one setting name to BaseParams; the chaining setter
 * stores it as given, without checks.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class GetSettingValueParams {
    public static class GetSettingValueRequest extends JsonRPCRequest.BaseParams {
        private String setting;

        public String getSetting() {
            return setting;
        }

        public GetSettingValueRequest setSetting(String setting) {
            this.setting = setting;
            return this;
        }
    }
}
