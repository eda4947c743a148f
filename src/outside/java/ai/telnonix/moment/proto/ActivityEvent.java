package ai.telnonix.moment.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class ActivityEvent extends GeneratedMessageLite<ActivityEvent, ActivityEvent.Builder> implements ActivityEventOrBuilder {
    public static final int ACTIVITY_MATCH_TYPE_FIELD_NUMBER = 2;
    public static final int BUSINESS_ID_FIELD_NUMBER = 1;
    public static final int CUSTOM_DATA_FIELD_NUMBER = 4;
    private static final ActivityEvent DEFAULT_INSTANCE;
    public static final int NOTIFICATION_TYPE_FIELD_NUMBER = 3;
    private static volatile Parser<ActivityEvent> PARSER;
    private int activityMatchType_;
    private int notificationType_;
    private String businessId_ = "";
    private String customData_ = "";

    static {
        ActivityEvent activityEvent = new ActivityEvent();
        DEFAULT_INSTANCE = activityEvent;
        GeneratedMessageLite.registerDefaultInstance(ActivityEvent.class, activityEvent);
    }

    private ActivityEvent() {
    }


    public final String getBusinessId() {
        return this.businessId_;
    }


    public final ActivityMatchType getActivityMatchType() {
        ActivityMatchType matchType = ActivityMatchType.forNumber(this.activityMatchType_);
        return matchType == null ? ActivityMatchType.UNRECOGNIZED : matchType;
    }


    public final NotificationType getNotificationType() {
        NotificationType action = NotificationType.forNumber(this.notificationType_);
        return action == null ? NotificationType.UNRECOGNIZED : action;
    }


    public final String getCustomData() {
        return this.customData_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ActivityEvent, Builder> implements ActivityEventOrBuilder {
        private Builder() {
            super(ActivityEvent.DEFAULT_INSTANCE);
        }

        Builder(byte b) {
            this();
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        Parser<ActivityEvent> parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ActivityEvent();
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"businessId_", "activityMatchType_", "notificationType_", "customData_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\f\u0003\f\u0004\u0208", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ActivityEvent> parser2 = PARSER;
                Parser<ActivityEvent> parser3 = parser2;
                if (parser2 == null) {
                    synchronized (ActivityEvent.class) {
                        Parser<ActivityEvent> parser4 = PARSER;
                        parser = parser4;
                        if (parser4 == null) {
                            GeneratedMessageLite.DefaultInstanceBasedParser defaultInstanceBasedParser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            parser = defaultInstanceBasedParser;
                            PARSER = defaultInstanceBasedParser;
                        }
                    }
                    return parser;
                }
                return parser3;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Parser<ActivityEvent> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
