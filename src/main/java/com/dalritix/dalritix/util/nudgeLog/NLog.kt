/*
 * Offers logging entry points that Java can call statically but whose bodies are empty, plus a
 * private reflective lookup. The lookup loads a class by name and reads its static INSTANCE
 * singleton. It yields null when the class, the field or access fails, or when the value is not a
 * NudgeDebugLog.
 */
package com.dalritix.dalritix.util.nudgeLog

import android.app.Application
import java.lang.reflect.Field

/**
 * Looks up the debug log implementation by reflection.
 */
object NLog {

    @JvmStatic
    fun i(vararg log: Any?) {
    }

    @JvmStatic
    fun d(vararg log: Any?) {
    }

    @JvmStatic
    fun v(vararg log: Any?) {
    }

    @JvmStatic
    fun e(vararg log: Any?) {
    }

    @JvmStatic
    fun init(context: Application, isDebug: Boolean) {
    }

    /**
     * There is no backing field, so every read repeats the reflection lookup.
     */
    private val nudgeLog: NudgeDebugLog? get() = makeNudgeLog()

    private fun makeNudgeLog(): NudgeDebugLog? {
        var log: NudgeDebugLog? = null
        try {
            val declaredField: Field = Class.forName("com.dalritix.dalritix.debug.NudgeDebugLogImpl")
                .getDeclaredField("INSTANCE")
            // A null receiver suffices because INSTANCE is a static field.
            val instance = declaredField.get(null)
            if (instance is NudgeDebugLog) {
                log = instance
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        return log
    }
}
