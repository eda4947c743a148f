package ai.telnonix.moment.proto;

/**
 * Read-only view shared by the message and its builder, so amount and unit can be read from
 * either.
 */
public interface CashbackCommissionOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>string amount = 1;</code>
   * @return The amount.
   */
  java.lang.String getAmount();
  /**
   * <code>string amount = 1;</code>
   * @return The bytes for amount.
   */
  com.google.protobuf.ByteString
      getAmountBytes();

  /**
   * <code>CashbackCommissionUnit unit = 2;</code>
   * @return The enum numeric value on the wire for unit.
   */
  int getUnitValue();
  /**
   * <code>CashbackCommissionUnit unit = 2;</code>
   * @return The unit.
   */
  ai.telnonix.moment.proto.CashbackCommissionUnit getUnit();
}
