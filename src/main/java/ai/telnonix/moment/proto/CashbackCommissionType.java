/*
 * Maps the wire numbers 0 through 4 of a protobuf enum to Java constants and back. forNumber holds
 * the only lookup table, and valueOf, the value map and the verifier all delegate to it. So a
 * number outside 0..4 gives null from the lookups and false from the verifier. UNRECOGNIZED stands
 * for numbers outside that set and has no wire number of its own.
 */
package ai.telnonix.moment.proto;

/**
 * Protobuf enum {@code CashbackCommissionType}
 */
public enum CashbackCommissionType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>UNKNOWN_CASHBACK_COMMISSION_TYPE = 0;</code>
   */
  UNKNOWN_CASHBACK_COMMISSION_TYPE(0),
  /**
   * <code>CPS = 1;</code>
   */
  CPS(1),
  /**
   * <code>CPA = 2;</code>
   */
  CPA(2),
  /**
   * <code>CPC = 3;</code>
   */
  CPC(3),
  /**
   * <code>CPM = 4;</code>
   */
  CPM(4),
  /**
   * forNumber never returns this constant and getNumber throws for it, so its -1 is never handed
   * out as a wire number.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>UNKNOWN_CASHBACK_COMMISSION_TYPE = 0;</code>
   */
  public static final int UNKNOWN_CASHBACK_COMMISSION_TYPE_VALUE = 0;
  /**
   * <code>CPS = 1;</code>
   */
  public static final int CPS_VALUE = 1;
  /**
   * <code>CPA = 2;</code>
   */
  public static final int CPA_VALUE = 2;
  /**
   * <code>CPC = 3;</code>
   */
  public static final int CPC_VALUE = 3;
  /**
   * <code>CPM = 4;</code>
   */
  public static final int CPM_VALUE = 4;


  @java.lang.Override
  public final int getNumber() {
    // Fails fast here: without this check UNRECOGNIZED would report -1 as if it were a real field
    // value.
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
  @java.lang.Deprecated
  public static CashbackCommissionType valueOf(int value) {
    return forNumber(value);
  }

  public static CashbackCommissionType forNumber(int value) {
    // For example, 3 gives CPC, while 5 or -1 falls to default and gives null.
    switch (value) {
      case 0: return UNKNOWN_CASHBACK_COMMISSION_TYPE;
      case 1: return CPS;
      case 2: return CPA;
      case 3: return CPC;
      case 4: return CPM;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<CashbackCommissionType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      CashbackCommissionType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<CashbackCommissionType>() {
          @java.lang.Override
          public CashbackCommissionType findValueByNumber(int number) {
            // Gives the same result as forNumber, including null for unknown numbers.
            return CashbackCommissionType.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier 
      internalGetVerifier() {
    return CashbackCommissionTypeVerifier.INSTANCE;
  }

  static final class CashbackCommissionTypeVerifier implements 
       com.google.protobuf.Internal.EnumVerifier {
          static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new CashbackCommissionTypeVerifier();
          private CashbackCommissionTypeVerifier() {}
          @java.lang.Override
          public final boolean isInRange(int number) {
            // True for exactly 0, 1, 2, 3 and 4, the numbers forNumber maps.
            return CashbackCommissionType.forNumber(number) != null;
          }
        };

  private final int value;

  private CashbackCommissionType(int value) {
    this.value = value;
  }
}
