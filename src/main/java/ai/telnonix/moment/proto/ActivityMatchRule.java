package ai.telnonix.moment.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.util.List;

public final class ActivityMatchRule extends GeneratedMessageLite<ActivityMatchRule, ActivityMatchRule.Builder> implements ActivityMatchRuleOrBuilder {
  private ActivityMatchRule() {
    matchUrl_ = emptyProtobufList();
    packageName_ = emptyProtobufList();
  }

  public static final int ACTIVITY_MATCH_TYPE_FIELD_NUMBER = 1;
  private int activityMatchType_;

  public static final int MATCH_URL_FIELD_NUMBER = 2;
  private Internal.ProtobufList<String> matchUrl_;

  public static final int PACKAGE_NAME_FIELD_NUMBER = 3;
  private Internal.ProtobufList<String> packageName_;

  public static final int THRESHOLD_FIELD_NUMBER = 4;
  private int threshold_;

  public ActivityMatchType getActivityMatchType() {
    @SuppressWarnings("deprecation")
    ActivityMatchType result = ActivityMatchType.forNumber(activityMatchType_);
    return result == null ? ActivityMatchType.UNRECOGNIZED : result;
  }

  public List<String> getMatchUrlList() {
    return matchUrl_;
  }

  public List<String> getPackageNameList() {
    return packageName_;
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ActivityMatchRule();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "activityMatchType_",
            "matchUrl_",
            "packageName_",
            "threshold_",
          };
          // Encoded field layout for the protobuf-lite schema runtime.
          String info =
              "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0002\u0000\u0001\f\u0002\u021a" +
              "\u0003\u021a\u0004\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ActivityMatchRule> parser = PARSER;
        if (parser == null) {
          synchronized (ActivityMatchRule.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser = 
                  new DefaultInstanceBasedParser<ActivityMatchRule>(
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
      extends GeneratedMessageLite.Builder<ActivityMatchRule, Builder> implements ActivityMatchRuleOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public ActivityMatchType getActivityMatchType() {
      return instance.getActivityMatchType();
    }

    public List<String> getMatchUrlList() {
      return java.util.Collections.unmodifiableList(instance.getMatchUrlList());
    }

    public List<String> getPackageNameList() {
      return java.util.Collections.unmodifiableList(instance.getPackageNameList());
    }
  }

  private static final ActivityMatchRule DEFAULT_INSTANCE;
  static {
    ActivityMatchRule defaultInstance = new ActivityMatchRule();
    GeneratedMessageLite.registerDefaultInstance(ActivityMatchRule.class, defaultInstance);
    DEFAULT_INSTANCE = defaultInstance;
  }

  private static volatile Parser<ActivityMatchRule> PARSER;

  public static com.google.protobuf.Parser<ActivityMatchRule> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
