/*
 * Enumerates three stages (enter, cart and payment) and holds one shared static marker instance.
 */
package ai.telnonix.moment.b;

public enum FunnelStage {

    ENTER,

    CART,

    PAYMENT;

    /**
     * Built through the byte constructor because the no-argument constructor is private.
     */
    public static final Marker MARKER = new Marker((byte) 0);

    public static final class Marker {
        private Marker() {
        }

        /**
         * Ignores its byte argument and only delegates to the private constructor.
         */
        public Marker(byte b) {
            this();
        }
    }

}
