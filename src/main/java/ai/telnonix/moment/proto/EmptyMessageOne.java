package ai.telnonix.moment.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class EmptyMessageOne
         extends
            GeneratedMessageLite <
         EmptyMessageOne,
         EmptyMessageOne.EmptyOneBuilder> 
    implements
        EmptyOneOrBuilder {
    private EmptyMessageOne () {
        
    }
    
    public static EmptyMessageOne getDefaultInstance () {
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
                return new EmptyMessageOne () ;
            }
            case NEW_BUILDER : {
                return new EmptyOneBuilder () ;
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
                Parser <EmptyMessageOne> parser = PARSER;
                if (parser == null) {
                    synchronized (EmptyMessageOne.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new DefaultInstanceBasedParser <EmptyMessageOne> (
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
    
    
    public static final class EmptyOneBuilder extends
        GeneratedMessageLite.Builder <
            EmptyMessageOne, EmptyOneBuilder> 
        implements
            EmptyOneOrBuilder {
        private EmptyOneBuilder () {
            super (DEFAULT_INSTANCE) ;
        }
    }
    
    public static Parser <EmptyMessageOne> parser () {
        return DEFAULT_INSTANCE.getParserForType () ;
    }
    
    private static final EmptyMessageOne DEFAULT_INSTANCE;
    
    static {
        DEFAULT_INSTANCE = new EmptyMessageOne () ;
        registerDefaultInstance (
                EmptyMessageOne.class,
                DEFAULT_INSTANCE) ;
    }
    
    private static volatile Parser <EmptyMessageOne> PARSER;
}
