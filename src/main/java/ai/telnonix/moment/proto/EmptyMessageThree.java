package ai.telnonix.moment.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class EmptyMessageThree
         extends
            GeneratedMessageLite <
         EmptyMessageThree,
         EmptyMessageThree.EmptyThreeBuilder> 
    implements
        CustomOrBuilder {
    private EmptyMessageThree () {
        
    }
    
    public static EmptyMessageThree defaultInstance () {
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
                return new EmptyMessageThree () ;
            }
            case NEW_BUILDER : {
                return new EmptyThreeBuilder () ;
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
                Parser <EmptyMessageThree> parser = PARSER;
                if (parser == null) {
                    synchronized (EmptyMessageThree.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new DefaultInstanceBasedParser <EmptyMessageThree> (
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
    
    
    public static final class EmptyThreeBuilder extends
        GeneratedMessageLite.Builder <
            EmptyMessageThree, EmptyThreeBuilder> 
        implements
            CustomOrBuilder {
        private EmptyThreeBuilder () {
            super (DEFAULT_INSTANCE) ;
        }
    }
    
    public static Parser <EmptyMessageThree> parser () {
        return DEFAULT_INSTANCE.getParserForType () ;
    }
    
    private static final EmptyMessageThree DEFAULT_INSTANCE;
    
    static {
        DEFAULT_INSTANCE = new EmptyMessageThree () ;
        registerDefaultInstance (
                EmptyMessageThree.class,
                DEFAULT_INSTANCE) ;
    }
    
    private static volatile Parser <EmptyMessageThree> PARSER;
}
