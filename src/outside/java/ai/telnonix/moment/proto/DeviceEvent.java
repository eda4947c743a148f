package ai.telnonix.moment.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class DeviceEvent
         extends
            GeneratedMessageLite <
         DeviceEvent,
         DeviceEvent.DeviceEventBuilder> 
    implements
        EventLogOrBuilder {
    public static final int DEVICE_ID_FIELD_NUMBER = 1;
    public static final int EVENT_LOG_FIELD_NUMBER = 2;
    public static final int USER_ID_FIELD_NUMBER = 3;
    
    public static final class DeviceEventBuilder extends
        GeneratedMessageLite.Builder <
            DeviceEvent, DeviceEventBuilder> 
        implements
            EventLogOrBuilder {
        // Construct using ai.telnonix.moment.proto.DeviceEvent.newBuilder ()
        private DeviceEventBuilder () {
            super (DEFAULT_INSTANCE) ;
        }
        
        public DeviceEventBuilder setDeviceId (
                String value) {
            copyOnWrite () ;
            ((DeviceEvent) instance).deviceId_ = value;
            return this;
        }
        
        public DeviceEventBuilder setEventLog (
                EventLog.Builder builderForValue) {
            copyOnWrite () ;
            ((DeviceEvent) instance).eventLog_ = builderForValue.build () ;
            return this;
        }
        
        public DeviceEventBuilder setUserId (
                String value) {
            copyOnWrite () ;
            ((DeviceEvent) instance).userId_ = value;
            return this;
        }
    }
    
    
    public static Parser <DeviceEvent> parser () {
        return DEFAULT_INSTANCE.getParserForType () ;
    }
    
    private static final DeviceEvent DEFAULT_INSTANCE;
    
    static {
        DEFAULT_INSTANCE = new DeviceEvent () ;
        registerDefaultInstance (
                DeviceEvent.class,
                DEFAULT_INSTANCE) ;
    }
    
    public static DeviceEventBuilder newBuilder () {
        return (DeviceEventBuilder) DEFAULT_INSTANCE.createBuilder () ;
    }
    
    @java.lang.Override
    @java.lang.SuppressWarnings ({"unchecked", "fallthrough"})
    protected final Object dynamicMethod (
            MethodToInvoke method,
            Object arg0,
            Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE : {
                return new DeviceEvent () ;
            }
            case NEW_BUILDER : {
                return new DeviceEventBuilder () ;
            }
            case BUILD_MESSAGE_INFO : {
                Object[] objects = new Object[] {
                    "deviceId_",
                    "eventLog_",
                    "userId_",
                };
                String info =
                    "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208"
                    + "\u0002\t\u0003\u0208";
                return newMessageInfo (DEFAULT_INSTANCE, info, objects) ;
            }
            case GET_DEFAULT_INSTANCE : {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER : {
                Parser <DeviceEvent> parser = PARSER;
                if (parser == null) {
                    synchronized (DeviceEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new DefaultInstanceBasedParser <DeviceEvent> (
                                    DEFAULT_INSTANCE) ;
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED : {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED : {
                return null;
            }
        }
        throw new UnsupportedOperationException () ;
    }
    
    private EventLog eventLog_;
    private String deviceId_
        = "";
    private String userId_
        = "";
    private DeviceEvent () {
        
    }
    private static volatile Parser <DeviceEvent> PARSER;
}
