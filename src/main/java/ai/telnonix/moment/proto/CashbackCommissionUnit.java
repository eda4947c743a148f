/*
 * Maps the wire numbers 0, 1 and 2 of a protobuf enum to Java constants and back. forNumber holds
 * the only table, and valueOf, the value map and the verifier all call it, so they agree on which
 * numbers are known. CashbackCommission.getUnit turns a null from forNumber into UNRECOGNIZED. A
 * message holding an unknown number therefore still yields a constant, while getUnitValue keeps
 * the raw number.
 */
package ai.telnonix.moment.proto;

/**
 * Protobuf enum {@code CashbackCommissionUnit}
 */
public enum CashbackCommissionUnit
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>UNKNOWN_CASHBACK_COMMISSION_UNIT = 0;</code>
   */
  UNKNOWN_CASHBACK_COMMISSION_UNIT(0),
  /**
   * <code>PERCENTAGE_COMMISSION_UNIT = 1;</code>
   */
  PERCENTAGE_COMMISSION_UNIT(1),
  /**
   * <code>KRW_COMMISSION_UNIT = 2;</code>
   */
  KRW_COMMISSION_UNIT(2),
  /**
   * Has no wire number: forNumber never returns it and getNumber throws for it. Passing it to
   * CashbackCommission's setUnit therefore throws IllegalArgumentException.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>UNKNOWN_CASHBACK_COMMISSION_UNIT = 0;</code>
   */
  public static final int UNKNOWN_CASHBACK_COMMISSION_UNIT_VALUE = 0;
  /**
   * <code>PERCENTAGE_COMMISSION_UNIT = 1;</code>
   */
  public static final int PERCENTAGE_COMMISSION_UNIT_VALUE = 1;
  /**
   * <code>KRW_COMMISSION_UNIT = 2;</code>
   */
  public static final int KRW_COMMISSION_UNIT_VALUE = 2;


  @java.lang.Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    // Returns the number passed to the constructor, which for every constant except UNRECOGNIZED
    // matches its case in forNumber.
    return value;
  }

  /**
   * @param value The number of the enum to look for.
   * @return The enum associated with the given number.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static CashbackCommissionUnit valueOf(int value) {
    return forNumber(value);
  }

  public static CashbackCommissionUnit forNumber(int value) {
    // For example, 2 gives KRW_COMMISSION_UNIT, while 3 or any negative number gives null.
    switch (value) {
      case 0: return UNKNOWN_CASHBACK_COMMISSION_UNIT;
      case 1: return PERCENTAGE_COMMISSION_UNIT;
      case 2: return KRW_COMMISSION_UNIT;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<CashbackCommissionUnit>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      CashbackCommissionUnit> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<CashbackCommissionUnit>() {
          @java.lang.Override
          public CashbackCommissionUnit findValueByNumber(int number) {
            return CashbackCommissionUnit.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier 
      internalGetVerifier() {
    return CashbackCommissionUnitVerifier.INSTANCE;
  }

  static final class CashbackCommissionUnitVerifier implements 
       com.google.protobuf.Internal.EnumVerifier {
          static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new CashbackCommissionUnitVerifier();
          private CashbackCommissionUnitVerifier() {}
          @java.lang.Override
          public final boolean isInRange(int number) {
            // True only for 0, 1 and 2.
            return CashbackCommissionUnit.forNumber(number) != null;
          }
        };

  private final int value;

  private CashbackCommissionUnit(int value) {
    this.value = value;
  }
}
