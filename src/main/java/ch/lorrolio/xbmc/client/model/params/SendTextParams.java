/*
 * Holds a text string and a done flag for a text-entry request; with no explicit constructor, Java
 * supplies the default one, and both boxed fields stay null until their chained setters run.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class SendTextParams {
    public static class TextParams extends JsonRPCRequest.Params {

        private Boolean done;
        private String text;

        public Boolean getDone() {
            return done;
        }

        public String getText() {
            return text;
        }

        public TextParams setDone(Boolean done) {
            this.done = done;
            return this;
        }

        public TextParams setText(String text) {
            this.text = text;
            return this;
        }

    }
}
