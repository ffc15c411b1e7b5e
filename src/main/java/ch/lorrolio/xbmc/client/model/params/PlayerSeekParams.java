/*
 * Defines three seek-request shapes built on Params: one by percentage, one with hours, minutes
 * and seconds nested in a Time object inside Value, and one with those three counts held directly
 * in Value. Each request holds a single value object set through a chaining setter, and each
 * nested type chains its own setters. The same three counts therefore sit one level deeper in v12
 * than in PlayerSeekByTimeRequest, so the two shapes are not interchangeable.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class PlayerSeekParams {
    public static class PlayerSeekPercentageRequest extends JsonRPCRequest.Params {
        private Value value;

        public Value getValue() {
            return value;
        }

        public PlayerSeekPercentageRequest setValue(Value value) {
            this.value = value;
            return this;
        }

        public static class Value {
            /**
             * Boxed and unchecked: null when unset, and any Integer, negative or above 100
             * included, is stored as given.
             */
            private Integer percentage;

            public Integer getPercentage() {
                return percentage;
            }

            public Value setPercentage(Integer percentage) {
                this.percentage = percentage;
                return this;
            }
        }
    }

    /**
     * Wraps the time one level deeper than PlayerSeekByTimeRequest: value holds a Time, which in
     * turn holds the counts.
     */
    public static class v12 extends JsonRPCRequest.Params {
        private Value value;

        public Value getValue() {
            return value;
        }

        public v12 setValue(Value value) {
            this.value = value;
            return this;
        }

        public static class Value {
            private Time time;

            public Time getTime() {
                return time;
            }

            public Value setTime(Time time) {
                this.time = time;
                return this;
            }

            public static class Time {
                private Long hours;
                private Long minutes;
                private Long seconds;

                /**
                 * Stores the three counts as given, without carrying over, so (0L, 1L, 90L) keeps
                 * 90 seconds rather than becoming 2 minutes 30 seconds; any of them may be null.
                 */
                public Time(Long hours, Long minutes, Long seconds) {
                    this.hours = hours;
                    this.minutes = minutes;
                    this.seconds = seconds;
                }

                public Long getHours() {
                    return hours;
                }

                public Long getMinutes() {
                    return minutes;
                }

                public Long getSeconds() {
                    return seconds;
                }

                public Time setHours(Long hours) {
                    this.hours = hours;
                    return this;
                }

                public Time setMinutes(Long minutes) {
                    this.minutes = minutes;
                    return this;
                }

                public Time setSeconds(Long seconds) {
                    this.seconds = seconds;
                    return this;
                }
            }
        }
    }

    /**
     * Puts hours, minutes and seconds straight into Value, e.g. new
     * PlayerSeekByTimeRequest().setValue(new Value(0L, 1L, 30L)) holds 0 hours, 1 minute and 30
     * seconds.
     */
    public static class PlayerSeekByTimeRequest extends JsonRPCRequest.Params {
        private Value value;

        public Value getValue() {
            return value;
        }

        public PlayerSeekByTimeRequest setValue(Value value) {
            this.value = value;
            return this;
        }

        public static class Value {
            private Long hours;
            private Long minutes;
            private Long seconds;

            /**
             * Like Time, this constructor neither normalizes nor range-checks; the setters can
             * replace any single count afterwards.
             */
            public Value(Long hours, Long minutes, Long seconds) {
                this.hours = hours;
                this.minutes = minutes;
                this.seconds = seconds;
            }

            public Long getHours() {
                return hours;
            }

            public Long getMinutes() {
                return minutes;
            }

            public Long getSeconds() {
                return seconds;
            }

            public Value setHours(Long hours) {
                this.hours = hours;
                return this;
            }

            public Value setMinutes(Long minutes) {
                this.minutes = minutes;
                return this;
            }

            public Value setSeconds(Long seconds) {
                this.seconds = seconds;
                return this;
            }
        }
    }
}
