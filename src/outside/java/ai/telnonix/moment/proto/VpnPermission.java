package ai.telnonix.moment.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

public final class VpnPermission
         extends
            GeneratedMessageLite <
         VpnPermission,
         VpnPermission.VpnPermissionBuilder> 
    implements
        VpnOrBuilder {
    public static final int TRIGGER_ONLY_PACKAGE_NAMES_FIELD_NUMBER = 1;
    private static final VpnPermission DEFAULT_INSTANCE;
    public static VpnPermission defaultInstance () {
        return DEFAULT_INSTANCE;
    }
    
    static {
        DEFAULT_INSTANCE = new VpnPermission () ;
        GeneratedMessageLite.registerDefaultInstance (
                VpnPermission.class,
                DEFAULT_INSTANCE) ;
    }
    
    public static VpnPermissionBuilder newBuilder (
            VpnPermission prototype) {
        return (VpnPermissionBuilder) DEFAULT_INSTANCE.createBuilder (prototype) ;
    }
    
    private Internal.ProtobufList<String> triggerOnlyPackageNames_
        = GeneratedMessageLite.emptyProtobufList();
    private VpnPermission () {
        
    }
    private static volatile Parser <VpnPermission> PARSER;
    
    @java.lang.Override
    @java.lang.SuppressWarnings ({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod (
            GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0,
            java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE : {
                return new VpnPermission () ;
            }
            case NEW_BUILDER : {
                return new VpnPermissionBuilder () ;
            }
            case BUILD_MESSAGE_INFO : {
                java.lang.Object[] objects = new java.lang.Object[] {
                    "triggerOnlyPackageNames_",
                };
                java.lang.String info =
                    "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u021a";
                return newMessageInfo (DEFAULT_INSTANCE, info, objects) ;
            }
            case GET_DEFAULT_INSTANCE : {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER : {
                Parser <VpnPermission> parser = PARSER;
                if (parser == null) {
                    synchronized (VpnPermission.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new DefaultInstanceBasedParser <VpnPermission> (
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
    
    public static Parser <VpnPermission> parser () {
        return DEFAULT_INSTANCE.getParserForType () ;
    }
    
    public static final class VpnPermissionBuilder
        extends
            GeneratedMessageLite.Builder <
                VpnPermission,
                VpnPermissionBuilder> 
        implements
            VpnOrBuilder {
        private VpnPermissionBuilder () {
            super (DEFAULT_INSTANCE) ;
        }
    }
}
