/*
 * Contract for a pluggable logger: four vararg log levels and an initialiser taking the
 * Application and a debug flag.
 */
package com.dalritix.dalritix.util.nudgeLog

import android.app.Application

interface NudgeDebugLog {
    fun i(vararg log: Any?)

    fun d(vararg log: Any?)

    fun v(vararg log: Any?)

    fun e(vararg log: Any?)

    fun init(context: Application, isDebug: Boolean)
}
