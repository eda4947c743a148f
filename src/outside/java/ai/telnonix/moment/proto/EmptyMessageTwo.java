package ai.telnonix.moment.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class EmptyMessageTwo
         extends
            GeneratedMessageLite <
         EmptyMessageTwo,
         EmptyMessageTwo.EmptyTwoBuilder> 
    implements
        EmptyTwoOrBuilder {
    private EmptyMessageTwo () {
        
    }
    
    public static EmptyMessageTwo getDefaultInstance () {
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
                return new EmptyMessageTwo () ;
            }
            case NEW_BUILDER : {
                return new EmptyTwoBuilder () ;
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
                Parser <EmptyMessageTwo> parser = PARSER;
                if (parser == null) {
                    synchronized (EmptyMessageTwo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new DefaultInstanceBasedParser <EmptyMessageTwo> (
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
    
    
    public static final class EmptyTwoBuilder extends
        GeneratedMessageLite.Builder <
            EmptyMessageTwo, EmptyTwoBuilder> 
        implements
            EmptyTwoOrBuilder {
        private EmptyTwoBuilder () {
            super (DEFAULT_INSTANCE) ;
        }
    }
    
    public static Parser <EmptyMessageTwo> parser () {
        return DEFAULT_INSTANCE.getParserForType () ;
    }
    
    private static final EmptyMessageTwo DEFAULT_INSTANCE;
    
    static {
        DEFAULT_INSTANCE = new EmptyMessageTwo () ;
        registerDefaultInstance (
                EmptyMessageTwo.class,
                DEFAULT_INSTANCE) ;
    }
    
    private static volatile Parser <EmptyMessageTwo> PARSER;
}
