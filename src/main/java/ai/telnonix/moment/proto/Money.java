package ai.telnonix.moment.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class Money
         extends
            GeneratedMessageLite <
         Money,
         Money.MoneyBuilder> 
    implements
        MoneyOrBuilder {
    public static final int AMOUNT_FIELD_NUMBER = 2;
    public static final int CURRENCY_FIELD_NUMBER = 1;
    private static final Money DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Money () ;
        registerDefaultInstance (Money.class, DEFAULT_INSTANCE) ;
    }
    
    private String amount_
        = "";
    private int currency_;
    private Money () {
        
    }
    private static volatile Parser <Money> PARSER;
    
    @java.lang.Override
    @java.lang.SuppressWarnings ({"unchecked", "fallthrough"})
    protected final Object dynamicMethod (
            MethodToInvoke method,
            Object arg0,
            Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE : {
                return new Money () ;
            }
            case NEW_BUILDER : {
                return new MoneyBuilder () ;
            }
            case BUILD_MESSAGE_INFO : {
                Object[] objects = new Object[] {
                    "currency_",
                    "amount_",
                };
                String info =
                    "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002"
                    + "\u0208";
                return newMessageInfo (DEFAULT_INSTANCE, info, objects) ;
            }
            case GET_DEFAULT_INSTANCE : {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER : {
                Parser <Money> parser = PARSER;
                if (parser == null) {
                    synchronized (Money.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new DefaultInstanceBasedParser <Money> (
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
    
    public static Parser <Money> parser () {
        return DEFAULT_INSTANCE.getParserForType () ;
    }
    
    public static final class MoneyBuilder
        extends GeneratedMessageLite.Builder <Money, MoneyBuilder> 
        implements
            MoneyOrBuilder {
        private MoneyBuilder () {
            super (DEFAULT_INSTANCE) ;
        }
    }
}
