/*
 * Binds an audio-library GetProperties JSON-RPC response to a nested Result that holds two string
 * fields, librarylastcleaned and librarylastupdated, through plain getters and setters.
 */
package ch.lorrolio.xbmc.client.v13.audiolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;

public class GetPropertiesResponse extends JsonRPCResponse<GetPropertiesResponse.Result> {

    public static class Result {

        /**
         * Both values are kept as raw strings, and nothing here parses them as dates.
         */
        private String librarylastcleaned;
        private String librarylastupdated;

        public String getLibrarylastcleaned() {
            return librarylastcleaned;
        }

        public void setLibrarylastcleaned(String librarylastcleaned) {
            this.librarylastcleaned = librarylastcleaned;
        }

        public String getLibrarylastupdated() {
            return librarylastupdated;
        }

        public void setLibrarylastupdated(String librarylastupdated) {
            this.librarylastupdated = librarylastupdated;
        }

    }

}
