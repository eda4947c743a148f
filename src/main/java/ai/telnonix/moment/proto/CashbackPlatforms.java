/*
 * Maps the wire numbers 0 through 6 of a protobuf enum to Java constants and back. Each constant
 * is its own case, not a bit flag, so MOBILE_APP_MOBILE_WEB is 4 rather than a mix of 2 and 3.
 * forNumber holds the only lookup table, and valueOf, the value map and the verifier all delegate
 * to it. A number it does not know therefore gives null or false in all three. UNRECOGNIZED covers
 * numbers outside 0..6 and has no number itself.
 */
package ai.telnonix.moment.proto;

/**
 * Protobuf enum {@code CashbackPlatforms}
 */
public enum CashbackPlatforms
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>UNKNOWN_CASHBACK_PLATFORMS = 0;</code>
   */
  UNKNOWN_CASHBACK_PLATFORMS(0),
  /**
   * <code>ALL_PLATFORMS = 1;</code>
   */
  ALL_PLATFORMS(1),
  /**
   * <code>MOBILE_APP = 2;</code>
   */
  MOBILE_APP(2),
  /**
   * <code>MOBILE_WEB = 3;</code>
   */
  MOBILE_WEB(3),
  /**
   * <code>MOBILE_APP_MOBILE_WEB = 4;</code>
   */
  MOBILE_APP_MOBILE_WEB(4),
  /**
   * <code>PC_WEB = 5;</code>
   */
  PC_WEB(5),
  /**
   * <code>MOBILE_WEB_PC_WEB = 6;</code>
   */
  MOBILE_WEB_PC_WEB(6),
  /**
   * getNumber throws for this constant and forNumber never yields it, so its -1 never leaves this
   * enum as a wire number.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>UNKNOWN_CASHBACK_PLATFORMS = 0;</code>
   */
  public static final int UNKNOWN_CASHBACK_PLATFORMS_VALUE = 0;
  /**
   * <code>ALL_PLATFORMS = 1;</code>
   */
  public static final int ALL_PLATFORMS_VALUE = 1;
  /**
   * <code>MOBILE_APP = 2;</code>
   */
  public static final int MOBILE_APP_VALUE = 2;
  /**
   * <code>MOBILE_WEB = 3;</code>
   */
  public static final int MOBILE_WEB_VALUE = 3;
  /**
   * <code>MOBILE_APP_MOBILE_WEB = 4;</code>
   */
  public static final int MOBILE_APP_MOBILE_WEB_VALUE = 4;
  /**
   * <code>PC_WEB = 5;</code>
   */
  public static final int PC_WEB_VALUE = 5;
  /**
   * <code>MOBILE_WEB_PC_WEB = 6;</code>
   */
  public static final int MOBILE_WEB_PC_WEB_VALUE = 6;


  @java.lang.Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      // Throws instead of returning -1, which is not a valid wire number for this enum.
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
  public static CashbackPlatforms valueOf(int value) {
    return forNumber(value);
  }

  public static CashbackPlatforms forNumber(int value) {
    // For example, 5 gives PC_WEB, while 7 falls to default and gives null; negative numbers also
    // give null.
    switch (value) {
      case 0: return UNKNOWN_CASHBACK_PLATFORMS;
      case 1: return ALL_PLATFORMS;
      case 2: return MOBILE_APP;
      case 3: return MOBILE_WEB;
      case 4: return MOBILE_APP_MOBILE_WEB;
      case 5: return PC_WEB;
      case 6: return MOBILE_WEB_PC_WEB;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<CashbackPlatforms>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      CashbackPlatforms> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<CashbackPlatforms>() {
          @java.lang.Override
          public CashbackPlatforms findValueByNumber(int number) {
            // Delegates to forNumber, so unknown numbers give null here too.
            return CashbackPlatforms.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier 
      internalGetVerifier() {
    return CashbackPlatformsVerifier.INSTANCE;
  }

  static final class CashbackPlatformsVerifier implements 
       com.google.protobuf.Internal.EnumVerifier {
          static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new CashbackPlatformsVerifier();
          private CashbackPlatformsVerifier() {}
          @java.lang.Override
          public final boolean isInRange(int number) {
            // True for 0 through 6, the cases forNumber maps, and false for any other number.
            return CashbackPlatforms.forNumber(number) != null;
          }
        };

  private final int value;

  private CashbackPlatforms(int value) {
    this.value = value;
  }
}
