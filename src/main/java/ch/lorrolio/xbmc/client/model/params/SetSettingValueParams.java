/*
 * Builds the setting name and typed value for a set-setting request. The generic Settings<T> holds
 * both, and because it is private, outside code gets instances through the Values subclasses,
 * whose constructors fix T to Boolean, Integer or String. For example, new Values.Integer("x", 5)
 * yields a Settings whose setting is "x" and whose value is 5.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class SetSettingValueParams {
    /**
     * Within Values the bare names Boolean, Integer and String mean these nested classes, so JDK
     * types are written with java.lang.
     */
    public static class Values {

        /**
         * For booleans
         */
        public static class Boolean extends Settings<java.lang.Boolean> {
            public Boolean(java.lang.String setting, java.lang.Boolean value) {
                super(setting, value);
            }
        }

        /**
         * For integers
         */
        public static class Integer extends Settings<java.lang.Integer> {
            public Integer(java.lang.String setting, java.lang.Integer value) {
                super(setting, value);
            }
        }

        /**
         * For strings
         */
        public static class String extends Settings<java.lang.String> {
            public String(java.lang.String setting, java.lang.String value) {
                super(setting, value);
            }
        }
    }

    /**
     * Outside Values, the name String here means java.lang.String, not Values.String. The
     * no-argument constructor leaves both fields null, and the setters return the same object for
     * chaining.
     */
    private static class Settings<T> extends JsonRPCRequest.Params {
        private String setting;
        private T value;

        public Settings() {
        }

        public Settings(String setting, T value) {
            this.setting = setting;
            this.value = value;
        }

        public String getSetting() {
            return setting;
        }

        public T getValue() {
            return value;
        }

        public Settings<T> setSetting(String setting) {
            this.setting = setting;
            return this;
        }

        public Settings<T> setValue(T value) {
            this.value = value;
            return this;
        }
    }

}
