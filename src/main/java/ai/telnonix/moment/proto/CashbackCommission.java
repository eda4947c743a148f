package ai.telnonix.moment.proto;

public final class CashbackCommission extends com.google.protobuf.GeneratedMessageLite<
    CashbackCommission, CashbackCommission.Builder> implements
    CashbackCommissionOrBuilder {
  private CashbackCommission() {
    amount_ = "";
  }
  public static final int AMOUNT_FIELD_NUMBER = 1;
  private java.lang.String amount_;
  /**
   * <code>string amount = 1;</code>
   * @return The amount.
   */
  @java.lang.Override
  public java.lang.String getAmount() {
    return amount_;
  }
  /**
   * <code>string amount = 1;</code>
   * @return The bytes for amount.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getAmountBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(amount_);
  }
  /**
   * <code>string amount = 1;</code>
   * @param value The amount to set.
   */
  private void setAmount(
      java.lang.String value) {
    amount_ = value;
  }
  /**
   * <code>string amount = 1;</code>
   */
  private void clearAmount() {
    amount_ = getDefaultInstance().getAmount();
  }
  /**
   * <code>string amount = 1;</code>
   * @param value The bytes for amount to set.
   */
  private void setAmountBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    amount_ = value.toStringUtf8();
  }

  public static final int UNIT_FIELD_NUMBER = 2;
  private int unit_;
  /**
   * <code>CashbackCommissionUnit unit = 2;</code>
   * @return The enum numeric value on the wire for unit.
   */
  @java.lang.Override
  public int getUnitValue() {
    return unit_;
  }
  /**
   * <code>CashbackCommissionUnit unit = 2;</code>
   * @return The unit.
   */
  @java.lang.Override
  public ai.telnonix.moment.proto.CashbackCommissionUnit getUnit() {
    ai.telnonix.moment.proto.CashbackCommissionUnit result = ai.telnonix.moment.proto.CashbackCommissionUnit.forNumber(unit_);
    return result == null ? ai.telnonix.moment.proto.CashbackCommissionUnit.UNRECOGNIZED : result;
  }
  /**
   * <code>CashbackCommissionUnit unit = 2;</code>
   * @param value The enum numeric value on the wire for unit to set.
   */
  private void setUnitValue(int value) {
    unit_ = value;
  }
  /**
   * <code>CashbackCommissionUnit unit = 2;</code>
   * @param value The unit to set.
   */
  private void setUnit(ai.telnonix.moment.proto.CashbackCommissionUnit value) {
    unit_ = value.getNumber();
  }
  /**
   * <code>CashbackCommissionUnit unit = 2;</code>
   */
  private void clearUnit() {
    unit_ = 0;
  }

  public static ai.telnonix.moment.proto.CashbackCommission parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ai.telnonix.moment.proto.CashbackCommission parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ai.telnonix.moment.proto.CashbackCommission parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ai.telnonix.moment.proto.CashbackCommission parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ai.telnonix.moment.proto.CashbackCommission parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ai.telnonix.moment.proto.CashbackCommission parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ai.telnonix.moment.proto.CashbackCommission parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ai.telnonix.moment.proto.CashbackCommission parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ai.telnonix.moment.proto.CashbackCommission parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ai.telnonix.moment.proto.CashbackCommission parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ai.telnonix.moment.proto.CashbackCommission parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ai.telnonix.moment.proto.CashbackCommission parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(ai.telnonix.moment.proto.CashbackCommission prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code CashbackCommission}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        ai.telnonix.moment.proto.CashbackCommission, Builder> implements
      ai.telnonix.moment.proto.CashbackCommissionOrBuilder {
    // Construct using ai.telnonix.moment.proto.CashbackCommission.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string amount = 1;</code>
     * @return The amount.
     */
    @java.lang.Override
    public java.lang.String getAmount() {
      return instance.getAmount();
    }
    /**
     * <code>string amount = 1;</code>
     * @return The bytes for amount.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAmountBytes() {
      return instance.getAmountBytes();
    }
    /**
     * <code>string amount = 1;</code>
     * @param value The amount to set.
     * @return This builder for chaining.
     */
    public Builder setAmount(
        java.lang.String value) {
      copyOnWrite();
      instance.setAmount(value);
      return this;
    }
    /**
     * <code>string amount = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearAmount() {
      copyOnWrite();
      instance.clearAmount();
      return this;
    }
    /**
     * <code>string amount = 1;</code>
     * @param value The bytes for amount to set.
     * @return This builder for chaining.
     */
    public Builder setAmountBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAmountBytes(value);
      return this;
    }

    /**
     * <code>CashbackCommissionUnit unit = 2;</code>
     * @return The enum numeric value on the wire for unit.
     */
    @java.lang.Override
    public int getUnitValue() {
      return instance.getUnitValue();
    }
    /**
     * <code>CashbackCommissionUnit unit = 2;</code>
     * @param value The enum numeric value on the wire for unit to set.
     * @return This builder for chaining.
     */
    public Builder setUnitValue(int value) {
      copyOnWrite();
      instance.setUnitValue(value);
      return this;
    }
    /**
     * <code>CashbackCommissionUnit unit = 2;</code>
     * @return The unit.
     */
    @java.lang.Override
    public ai.telnonix.moment.proto.CashbackCommissionUnit getUnit() {
      return instance.getUnit();
    }
    /**
     * <code>CashbackCommissionUnit unit = 2;</code>
     * @param value The unit to set.
     * @return This builder for chaining.
     */
    public Builder setUnit(ai.telnonix.moment.proto.CashbackCommissionUnit value) {
      copyOnWrite();
      instance.setUnit(value);
      return this;
    }
    /**
     * <code>CashbackCommissionUnit unit = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearUnit() {
      copyOnWrite();
      instance.clearUnit();
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ai.telnonix.moment.proto.CashbackCommission();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "amount_",
            "unit_",
          };
          java.lang.String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\f";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ai.telnonix.moment.proto.CashbackCommission> parser = PARSER;
        if (parser == null) {
          synchronized (ai.telnonix.moment.proto.CashbackCommission.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<ai.telnonix.moment.proto.CashbackCommission>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final ai.telnonix.moment.proto.CashbackCommission DEFAULT_INSTANCE;
  static {
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = new CashbackCommission();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      CashbackCommission.class, DEFAULT_INSTANCE);
  }

  public static ai.telnonix.moment.proto.CashbackCommission getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<CashbackCommission> PARSER;

  public static com.google.protobuf.Parser<CashbackCommission> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
