/*
 * Models a list-of-sources reply as a Result holding Limits and a list of Sources, each with a
 * file string and a label; every field stays null until filled by the code that builds the object.
 */
package ch.lorrolio.xbmc.client.v4.files;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v4.objects.Limits;

import java.util.List;

public class GetSourcesResponse extends JsonRPCResponse<GetSourcesResponse.Result> {

    public static class Result {
        private Limits limits;
        private List<Sources> sources;

        public Limits getLimits() {
            return limits;
        }

        public List<Sources> getSources() {
            return sources;
        }
    }

    /**
     * Both fields are Strings, and nothing here checks that either is set.
     */
    public static class Sources {
        private String file;
        private String label;

        public String getFile() {
            return file;
        }

        public String getLabel() {
            return label;
        }
    }
}
