package ai.telnonix.moment.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class CashbackTransaction extends GeneratedMessageLite<CashbackTransaction, CashbackTransaction.Builder> implements CashbackTransactionOrBuilder {
  private CashbackTransaction() {
    id_ = "";
    projectId_ = "";
    notificationId_ = "";
    transactionId_ = "";
    userId_ = "";
    orderId_ = "";
    businessId_ = "";
    businessName_ = "";
    businessImageUrl_ = "";
  }

  public static final int ID_FIELD_NUMBER = 1;
  private String id_;

  public static final int TYPE_FIELD_NUMBER = 2;
  private int type_;

  public static final int PROJECT_ID_FIELD_NUMBER = 3;
  private String projectId_;

  public static final int NOTIFICATION_ID_FIELD_NUMBER = 4;
  private String notificationId_;

  public static final int TRANSACTION_ID_FIELD_NUMBER = 5;
  private String transactionId_;

  public static final int USER_ID_FIELD_NUMBER = 6;
  private String userId_;

  public static final int STATUS_FIELD_NUMBER = 7;
  private int status_;

  public static final int BUSINESS_ID_FIELD_NUMBER = 8;
  private String businessId_;

  public static final int SALES_FIELD_NUMBER = 9;
  private Money sales_;

  public static final int TOTAL_COMMISSION_FIELD_NUMBER = 10;
  private Money totalCommission_;

  public static final int COMMISSION_FIELD_NUMBER = 11;
  private Money commission_;

  public static final int TIMESTAMP_MILLIS_FIELD_NUMBER = 12;
  private long timestampMillis_;

  public static final int UPDATED_TIMESTAMP_MILLIS_FIELD_NUMBER = 13;
  private long updatedTimestampMillis_;

  public static final int BUSINESS_NAME_FIELD_NUMBER = 14;
  private String businessName_;

  public static final int BUSINESS_IMAGE_URL_FIELD_NUMBER = 15;
  private String businessImageUrl_;

  public static final int ORDER_ID_FIELD_NUMBER = 16;
  private String orderId_;

  public static final int TRANSACTION_CONFIRMED_FIELD_NUMBER = 17;
  private CashbackTransactionTrigger transactionConfirmed_;

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CashbackTransaction();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "id_",
            "type_",
            "projectId_",
            "notificationId_",
            "transactionId_",
            "userId_",
            "status_",
            "businessId_",
            "sales_",
            "totalCommission_",
            "commission_",
            "timestampMillis_",
            "updatedTimestampMillis_",
            "businessName_",
            "businessImageUrl_",
            "orderId_",
            "transactionConfirmed_",
          };
          // Encoded field layout for the protobuf-lite schema runtime.
          String info =
              "\u0000\u0011\u0000\u0000\u0001\u0011\u0011\u0000\u0000\u0000\u0001\u0208\u0002\f\u0003" +
              "\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\f\b\u0208\t\t\n\t\u000b\t\f\u0002\r\u0002" +
              "\u000e\u0208\u000f\u0208\u0010\u0208\u0011\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<CashbackTransaction> parser = PARSER;
        if (parser == null) {
          synchronized (CashbackTransaction.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser = 
                  new DefaultInstanceBasedParser<CashbackTransaction>(
                      DEFAULT_INSTANCE);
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

  public static final class Builder
      extends GeneratedMessageLite.Builder<CashbackTransaction, Builder> implements CashbackTransactionOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  private static final CashbackTransaction DEFAULT_INSTANCE;
  static {
    CashbackTransaction defaultInstance = new CashbackTransaction();
    GeneratedMessageLite.registerDefaultInstance(CashbackTransaction.class, defaultInstance);
    DEFAULT_INSTANCE = defaultInstance;
  }

  private static volatile Parser<CashbackTransaction> PARSER;

  public static com.google.protobuf.Parser<CashbackTransaction> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
