package ai.telnonix.moment.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class BusinessActivity extends GeneratedMessageLite<BusinessActivity, BusinessActivity.Builder> implements BusinessActivityOrBuilder {
  private BusinessActivity() {
    businessId_ = "";
    customData_ = "";
  }

  public static final int BUSINESS_ID_FIELD_NUMBER = 1;
  private String businessId_;

  public static final int ACTIVITY_MATCH_TYPE_FIELD_NUMBER = 2;
  private int activityMatchType_;

  public static final int CUSTOM_DATA_FIELD_NUMBER = 3;
  private String customData_;

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new BusinessActivity();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "businessId_",
            "activityMatchType_",
            "customData_",
          };
          // Encoded field layout for the protobuf-lite schema runtime.
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\f\u0003" +
              "\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<BusinessActivity> parser = PARSER;
        if (parser == null) {
          synchronized (BusinessActivity.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser = 
                  new DefaultInstanceBasedParser<BusinessActivity>(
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
      extends GeneratedMessageLite.Builder<BusinessActivity, Builder> implements BusinessActivityOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  private static final BusinessActivity DEFAULT_INSTANCE;
  static {
    BusinessActivity defaultInstance = new BusinessActivity();
    GeneratedMessageLite.registerDefaultInstance(BusinessActivity.class, defaultInstance);
    DEFAULT_INSTANCE = defaultInstance;
  }

  private static volatile Parser<BusinessActivity> PARSER;

  public static com.google.protobuf.Parser<BusinessActivity> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
