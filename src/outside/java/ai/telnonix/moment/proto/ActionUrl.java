package ai.telnonix.moment.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

public final class ActionUrl extends GeneratedMessageLite<ActionUrl, ActionUrl.Builder> implements ActionUrlOrBuilder {
  private ActionUrl() {
    actionUrl_ = "";
  }

  public static final int ACTION_URL_FIELD_NUMBER = 1;
  private String actionUrl_;

  public String getActionUrl() {
    return actionUrl_;
  }

  public static ActionUrl parseFrom(
      byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ActionUrl();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "actionUrl_",
          };
          // Encoded field layout for the protobuf-lite schema runtime.
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ActionUrl> parser = PARSER;
        if (parser == null) {
          synchronized (ActionUrl.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser = 
                  new DefaultInstanceBasedParser<ActionUrl>(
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
      extends GeneratedMessageLite.Builder<ActionUrl, Builder> implements ActionUrlOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  private static final ActionUrl DEFAULT_INSTANCE;
  static {
    ActionUrl defaultInstance = new ActionUrl();
    GeneratedMessageLite.registerDefaultInstance(ActionUrl.class, defaultInstance);
    DEFAULT_INSTANCE = defaultInstance;
  }

  private static volatile Parser<ActionUrl> PARSER;

  public static ActionUrl getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static com.google.protobuf.Parser<ActionUrl> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
