package ai.telnonix.moment.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.util.Map;

public final class SdkEvent extends GeneratedMessageLite<SdkEvent, SdkEvent.Builder> implements SdkEventOrBuilder {
    public static final int APP_PACKAGE_NAME_FIELD_NUMBER = 7;
    public static final int APP_VERSION_FIELD_NUMBER = 8;
    private static final SdkEvent DEFAULT_INSTANCE;
    public static final int EVENT_FIELD_NUMBER = 2;
    public static final int EVENT_PARAMS_FIELD_NUMBER = 3;
    public static final int OS_VERSION_FIELD_NUMBER = 9;
    private static volatile Parser<SdkEvent> PARSER = null;
    public static final int PLATFORM_FIELD_NUMBER = 10;
    public static final int PROJECT_ID_FIELD_NUMBER = 5;
    public static final int SDK_FEATURE_FIELD_NUMBER = 11;
    public static final int SDK_SERVICE_FIELD_NUMBER = 12;
    public static final int SDK_VERSION_FIELD_NUMBER = 6;
    public static final int TIMESTAMP_MILLIS_FIELD_NUMBER = 1;
    public static final int TYPE_FIELD_NUMBER = 13;
    private String appPackageName_ = "";
    private String appVersion_ = "";
    private int event_;
    private MapFieldLite<String, String> eventParams_ = MapFieldLite.emptyMapField();
    private String osVersion_ = "";
    private int platform_;
    private String projectId_ = "";
    private int sdkFeature_;
    private int sdkService_;
    private String sdkVersion_ = "";
    private long timestampMillis_;
    private String type_ = "";

    private SdkEvent() {
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SdkEvent();
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"timestampMillis_", "event_", "eventParams_", DefaultEntryHolder.defaultEntry, "projectId_", "sdkVersion_", "appPackageName_", "appVersion_", "osVersion_", "platform_", "sdkFeature_", "sdkService_", "type_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\0\f\0\0\u0001\r\f\u0001\0\0\u0001\u0002\u0002\f\u00032\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208\t\u0208\n\f\u000b\f\f\f\r\u0208", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<SdkEvent> parser = PARSER;
                if (parser == null) {
                    synchronized (SdkEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        SdkEvent defaultInstance = new SdkEvent();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(SdkEvent.class, defaultInstance);
    }

    static final class DefaultEntryHolder {
        static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    public static Parser<SdkEvent> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SdkEvent, Builder> implements SdkEventOrBuilder {
        Builder(byte b) {
            this();
        }

        private Builder() {
            super(SdkEvent.DEFAULT_INSTANCE);
        }

        public final Builder setTimestampMillis(long value) {
            copyOnWrite();
            ((SdkEvent) this.instance).timestampMillis_ = value;
            return this;
        }

        public final Builder setEvent(EventType value) {
            copyOnWrite();
            ((SdkEvent) this.instance).event_ = value.getNumber();
            return this;
        }

        public final Builder putAllEventParams(Map<String, String> values) {
            copyOnWrite();
            SdkEvent sdkEvent = (SdkEvent) this.instance;
            if (!sdkEvent.eventParams_.isMutable()) {
                sdkEvent.eventParams_ = sdkEvent.eventParams_.mutableCopy();
            }
            sdkEvent.eventParams_.putAll(values);
            return this;
        }

        public final Builder setSdkVersion(String value) {
            copyOnWrite();
            ((SdkEvent) this.instance).sdkVersion_ = value;
            return this;
        }

        public final Builder setAppPackageName(String value) {
            copyOnWrite();
            ((SdkEvent) this.instance).appPackageName_ = value;
            return this;
        }

        public final Builder setAppVersion(String value) {
            copyOnWrite();
            ((SdkEvent) this.instance).appVersion_ = value;
            return this;
        }

        public final Builder setOsVersion(String value) {
            copyOnWrite();
            ((SdkEvent) this.instance).osVersion_ = value;
            return this;
        }

        public final Builder setPlatform(Platform value) {
            copyOnWrite();
            ((SdkEvent) this.instance).platform_ = value.getNumber();
            return this;
        }

        public final Builder setSdkService(SdkService value) {
            copyOnWrite();
            ((SdkEvent) this.instance).sdkService_ = value.getNumber();
            return this;
        }
    }
}
