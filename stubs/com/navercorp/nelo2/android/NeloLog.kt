// Stand-in for the legacy NELO2 log SDK (com.navercorp.nelo2, not served; a crash and log
// reporting service): named instances keep their project, user id and custom fields and print each
// log with them to logcat; nothing is sent.
package com.navercorp.nelo2.android

import android.app.Application
import android.util.Log

object NeloLog {
    private class Instance(val projectName: String, val projectVersion: String, var userId: String) {
        val customMessages = LinkedHashMap<String, String>()
    }

    private val instances = HashMap<String, Instance>()

    @JvmStatic
    @Synchronized
    fun isInit(instanceName: String): Boolean = instanceName in instances

    @JvmStatic
    @Synchronized
    fun initWithInstanceName(
        instanceName: String,
        application: Application,
        reportServer: String,
        factory: HTTPSFactory,
        projectName: String,
        projectVersion: String,
        userId: String
    ) {
        instances[instanceName] = Instance(projectName, projectVersion, userId)
    }

    @JvmStatic
    @Synchronized
    fun setUserID(instanceName: String, userId: String) {
        instances[instanceName]?.userId = userId
    }

    @JvmStatic
    @Synchronized
    fun putCustomMessage(instanceName: String, key: String, value: String) {
        instances[instanceName]?.customMessages?.put(key, value)
    }

    @JvmStatic
    @Synchronized
    fun removeCustomMessage(instanceName: String, key: String) {
        instances[instanceName]?.customMessages?.remove(key)
    }

    @JvmStatic
    fun debugWithInstanceName(instanceName: String, throwable: Throwable?, errorCode: String, message: String) =
        print(Log.DEBUG, instanceName, throwable, errorCode, message)

    @JvmStatic
    fun infoWithInstanceName(instanceName: String, throwable: Throwable?, errorCode: String, message: String) =
        print(Log.INFO, instanceName, throwable, errorCode, message)

    @JvmStatic
    fun warnWithInstanceName(instanceName: String, throwable: Throwable?, errorCode: String, message: String) =
        print(Log.WARN, instanceName, throwable, errorCode, message)

    @JvmStatic
    fun errorWithInstanceName(instanceName: String, throwable: Throwable?, errorCode: String, message: String) =
        print(Log.ERROR, instanceName, throwable, errorCode, message)

    @JvmStatic
    fun fatalWithInstanceName(instanceName: String, throwable: Throwable?, errorCode: String, message: String) =
        print(Log.ASSERT, instanceName, throwable, errorCode, message)

    /** Nothing is buffered, so there is nothing to send. */
    @JvmStatic
    fun flush(instanceName: String) = Unit

    @Synchronized
    private fun print(level: Int, instanceName: String, throwable: Throwable?, errorCode: String, message: String) {
        val instance = instances[instanceName] ?: return
        val fields = instance.customMessages.entries.joinToString(", ") { "${it.key}=${it.value}" }
        Log.println(
            level,
            instance.projectName,
            "[$errorCode] $message {version=${instance.projectVersion}, user=${instance.userId}, $fields}" +
                (throwable?.let { "\n" + Log.getStackTraceString(it) } ?: "")
        )
    }
}
