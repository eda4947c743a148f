/*
 * Defines log severity levels, each tied to a fixed number from 0 (unknown) to 6 (verbose), as a
 * protobuf lite enum. getNumber returns the number the constructor stored, forNumber maps a number
 * back to its constant, and the private value map resolves numbers by calling forNumber.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.Internal;

public enum LogLevel implements Internal.EnumLite {
    UNKNOWN_LOG_LEVEL (0),
    NO_LOG (1),
    ERROR (2),
    WARNING (3),
    INFO (4),
    DEBUG (5),
    VERBOSE (6),
    /**
     * Stands for numbers outside the list, so it has no usable number: getNumber throws for it,
     * and forNumber never returns it.
     */
    UNRECOGNIZED (-1),
    ;
    
    
    public static final int UNKNOWN_LOG_LEVEL_VALUE = 0;
    public final int getNumber () {
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalArgumentException (
                "Can't get the number of an unknown enum value.") ;
        }
        return value;
    }
    
    public static final int NO_LOG_VALUE = 1;
    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     */
    public static LogLevel forNumber (
            int value) {
        // Any number outside 0 to 6, such as -1 or 7, yields null rather than UNRECOGNIZED, so
        // callers must check for null.
        switch (value) {
            case 0 :
                return UNKNOWN_LOG_LEVEL;
            case 1 :
                return NO_LOG;
            case 2 :
                return ERROR;
            case 3 :
                return WARNING;
            case 4 :
                return INFO;
            case 5 :
                return DEBUG;
            case 6 :
                return VERBOSE;
            default :
                return null;
        }
    }
    
    public static final int ERROR_VALUE = 2;
    public static final int WARNING_VALUE = 3;
    public static final int INFO_VALUE = 4;
    public static final int DEBUG_VALUE = 5;
    public static final int VERBOSE_VALUE = 6;
    LogLevel (
        int value) {
        this.value = value;
    }
    
    private final int value;
    private static final Internal.EnumLiteMap<LogLevel> internalValueMap =
        new Internal.EnumLiteMap<LogLevel> () {
            public LogLevel findValueByNumber (
                    int number) {
                return LogLevel.forNumber (number) ;
            }
        };
}
