// Stand-in for the Cauly SDK (ad service, not served here): the SDK's log level, which the stand-in keeps.
package com.fsn.cauly;

public final class Logger {
    public enum LogLevel { Verbose, Debug, Info, Warn, Error, None }

    private static LogLevel logLevel = LogLevel.None;

    private Logger() {}

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static LogLevel getLogLevel() {
        return logLevel;
    }
}
