/*
 * Maps fourteen business categories to protobuf numbers 0 to 13, and UNRECOGNIZED holds -1 for
 * values that match no constant. forNumber turns a number back into a constant and returns null
 * outside 0 to 13. valueOf, the value map and the verifier all route through forNumber, so adding
 * a category means adding both its constant and a matching switch case. getNumber returns the
 * stored number, except for UNRECOGNIZED, where it throws.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.Internal;

/**
 * Enumeration of the categories a business can be part of.
 */
public enum BusinessCategory implements Internal.EnumLite {

    UNKNOWN_BUSINESS_CATEGORY(0),

    FOOD(1),

    MALL(2),

    CULTURE(3),

    TRAVEL(4),

    ELECTRONICS(5),

    INFANT(6),

    HEALTH(7),

    FASHION(8),

    BEAUTY(9),

    FINANCE(10),

    LIVING(11),

    EDUCATION(12),
    ETC(13),
    /**
     * forNumber cannot return this constant, because -1 falls to the default case and
     * forNumber(-1) yields null.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * These int constants repeat the enum arguments so they can be used where a compile-time int
     * is required, such as switch labels.
     */
    public static final int UNKNOWN_BUSINESS_CATEGORY_VALUE = 0;

    public static final int FOOD_VALUE = 1;

    public static final int MALL_VALUE = 2;

    public static final int CULTURE_VALUE = 3;

    public static final int TRAVEL_VALUE = 4;

    public static final int ELECTRONICS_VALUE = 5;

    public static final int INFANT_VALUE = 6;

    public static final int HEALTH_VALUE = 7;

    public static final int FASHION_VALUE = 8;

    public static final int BEAUTY_VALUE = 9;

    public static final int FINANCE_VALUE = 10;

    public static final int LIVING_VALUE = 11;

    public static final int EDUCATION_VALUE = 12;

    public static final int ETC_VALUE = 13;

    public final int getNumber() {
        // UNRECOGNIZED stores -1, which is not a real category number, so asking for it throws
        // instead of returning it.
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static BusinessCategory valueOf(int value) {
        return forNumber(value);
    }

    public static BusinessCategory forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN_BUSINESS_CATEGORY;
            case 1:
                return FOOD;
            case 2:
                return MALL;
            case 3:
                return CULTURE;
            case 4:
                return TRAVEL;
            case 5:
                return ELECTRONICS;
            case 6:
                return INFANT;
            case 7:
                return HEALTH;
            case 8:
                return FASHION;
            case 9:
                return BEAUTY;
            case 10:
                return FINANCE;
            case 11:
                return LIVING;
            case 12:
                return EDUCATION;
            case 13:
                return ETC;
            // Any number without a constant, such as 14 or -1, yields null, and callers must
            // handle that.
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<BusinessCategory> internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * The protobuf runtime uses this lookup to turn a number into a constant; it delegates to
     * forNumber, so the two never disagree.
     */
    private static final Internal.EnumLiteMap<
            BusinessCategory> internalValueMap =
            new Internal.EnumLiteMap<BusinessCategory>() {
                public BusinessCategory findValueByNumber(int number) {
                    return BusinessCategory.forNumber(number);
                }
            };

    public static Internal.EnumVerifier internalGetVerifier() {
        return Verifier.INSTANCE;
    }

    /**
     * Holds the number given in each constant's declaration, which is -1 for UNRECOGNIZED.
     */
    private final int value;

    BusinessCategory(int value) {
        this.value = value;
    }

    static final class Verifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new Verifier();

        private Verifier() {
        }

        @Override
        public boolean isInRange(int number) {
            // A number is in range exactly when forNumber finds a constant, so 13 passes and 14
            // fails.
            return BusinessCategory.forNumber(number) != null;
        }
    }

}
