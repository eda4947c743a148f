/*
 * Maps the cashback trigger event numbers 0 through 12 to named constants and back. forNumber is
 * the single lookup behind valueOf, the value map and the verifier, so any number it does not list
 * comes out as null or as out of range. UNRECOGNIZED only stands for such numbers, and getNumber
 * refuses it, so it can never be turned back into a number.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.Internal;

public enum CashbackTriggerEvent implements Internal.EnumLite {
    UNKNOWN_CASHBACK_EVENT(0),
    PURCHASED(1),
    RESERVED(2),
    PURCHASE_CONFIRMED(3),
    USED(4),
    DEPARTURE(5),
    TICKETED(6),
    DELIVERY_STARTED(7),
    DELIVERY_DONE(8),
    CHECKOUT(9),
    RETURNED(10),
    PAID(11),
    UNSENT(12),
    /**
     * Its -1 is never returned, since getNumber throws for this constant.
     */
    UNRECOGNIZED(-1);

    public static final int CHECKOUT_VALUE = 9;

    public static final int DELIVERY_DONE_VALUE = 8;

    public static final int DELIVERY_STARTED_VALUE = 7;

    public static final int DEPARTURE_VALUE = 5;

    public static final int PAID_VALUE = 11;

    public static final int PURCHASED_VALUE = 1;

    public static final int PURCHASE_CONFIRMED_VALUE = 3;

    public static final int RESERVED_VALUE = 2;
    public static final int RETURNED_VALUE = 10;

    public static final int TICKETED_VALUE = 6;
    public static final int UNKNOWN_CASHBACK_EVENT_VALUE = 0;

    public static final int UNSENT_VALUE = 12;
    public static final int USED_VALUE = 4;
    /**
     * Delegates to forNumber, so looking up any number outside 0 to 12 gives null.
     */
    private static final Internal.EnumLiteMap<CashbackTriggerEvent> internalValueMap = new Internal.EnumLiteMap<CashbackTriggerEvent>() {


        @Override
        public CashbackTriggerEvent findValueByNumber(int number) {
            return CashbackTriggerEvent.forNumber(number);
        }
    };

    private final int value;

    @Override
    public final int getNumber() {
        // Checked first so the placeholder -1 never leaks out as a real event number.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new java.lang.IllegalArgumentException("Can't get the number of an unknown enum value.");
    }

    @Deprecated
    public static CashbackTriggerEvent valueOf(int i) {
        // Behaves exactly like forNumber, including the null for unlisted numbers.
        return forNumber(i);
    }

    /**
     * For example, 9 gives CHECKOUT, while 13 or -1 gives null;
     * CashbackTransactionTrigger.getEvent turns that null into UNRECOGNIZED.
     */
    public static CashbackTriggerEvent forNumber(int i) {
        switch (i) {
            case 0:
                return UNKNOWN_CASHBACK_EVENT;
            case 1:
                return PURCHASED;
            case 2:
                return RESERVED;
            case 3:
                return PURCHASE_CONFIRMED;
            case 4:
                return USED;
            case 5:
                return DEPARTURE;
            case 6:
                return TICKETED;
            case 7:
                return DELIVERY_STARTED;
            case 8:
                return DELIVERY_DONE;
            case 9:
                return CHECKOUT;
            case 10:
                return RETURNED;
            case 11:
                return PAID;
            case 12:
                return UNSENT;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<CashbackTriggerEvent> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return CashbackTriggerEventVerifier.INSTANCE;
    }

    private CashbackTriggerEvent(int i) {
        this.value = i;
    }

    static final class CashbackTriggerEventVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new CashbackTriggerEventVerifier();

        private CashbackTriggerEventVerifier() {
        }

        @Override // com.google.protobuf.Internal.EnumVerifier
        public final boolean isInRange(int i) {
            // True only for 0 through 12; -1 is out of range even though UNRECOGNIZED carries it.
            return CashbackTriggerEvent.forNumber(i) != null;
        }
    }
}
