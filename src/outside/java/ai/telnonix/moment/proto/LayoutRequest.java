package ai.telnonix.moment.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class LayoutRequest
         extends
            GeneratedMessageLite <
         LayoutRequest,
         LayoutRequest.LayoutRequestBuilder> 
    implements
        LayoutRequestedOrBuilder {
    private LayoutRequest () {
        
    }
    
    public static LayoutRequest defaultInstance () {
        return DEFAULT_INSTANCE;
    }
    
    @java.lang.Override
    @java.lang.SuppressWarnings ({"unchecked", "fallthrough"})
    protected final Object dynamicMethod (
            MethodToInvoke method,
            Object arg0,
            Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE : {
                return new LayoutRequest () ;
            }
            case NEW_BUILDER : {
                return new LayoutRequestBuilder () ;
            }
            case BUILD_MESSAGE_INFO : {
                Object[] objects = new Object[] {
                };
                String info =
                    "\u0000\u0000";
                return newMessageInfo (DEFAULT_INSTANCE, info, objects) ;
            }
            case GET_DEFAULT_INSTANCE : {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER : {
                Parser <LayoutRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (LayoutRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new DefaultInstanceBasedParser <LayoutRequest> (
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
    
    
    public static final class LayoutRequestBuilder
        extends
            GeneratedMessageLite.Builder <
                LayoutRequest,
                LayoutRequestBuilder> 
        implements
            LayoutRequestedOrBuilder {
        private LayoutRequestBuilder () {
            super (DEFAULT_INSTANCE) ;
        }
    }
    
    public static Parser <LayoutRequest> parser () {
        return DEFAULT_INSTANCE.getParserForType () ;
    }
    
    private static final LayoutRequest DEFAULT_INSTANCE;
    
    static {
        DEFAULT_INSTANCE = new LayoutRequest () ;
        registerDefaultInstance (
                LayoutRequest.class,
                DEFAULT_INSTANCE) ;
    }
    
    private static volatile Parser <LayoutRequest> PARSER;
}
