/*
 * Reports whether a given service or activity class appears among the running entries that
 * ActivityManager returns, as a three-way status. Both methods take the same path: look up the
 * ActivityManager, fetch a list capped at five entries, match by fully qualified class name, then
 * map a missing manager to NOT_RUN and any exception to ERROR.
 */
package com.dalritix.dalritix.v2.util.device

import android.app.ActivityManager
import android.content.Context

object ComponentStatusChecker {
    private const val SERVICE_MAX_SIZE = 5
    private const val TASK_MAX_SIZE = 5

    enum class Status {
        RUN,
        NOT_RUN,
        ERROR
    }

    fun isRunService(context: Context, service: Class<*>): Status {
        return try {
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.let { am ->
                val serviceName = service.name
                // Only the first SERVICE_MAX_SIZE entries are examined, so a running service
                // beyond them reads as NOT_RUN.
                val serviceInfoList = am.getRunningServices(SERVICE_MAX_SIZE)
                val runningInfoList = serviceInfoList.filter { it.service.className == serviceName }
                if (runningInfoList.isNotEmpty()) {
                    Status.RUN
                } else {
                    Status.NOT_RUN
                }
            } ?: Status.NOT_RUN
        } catch (e: Exception) {
            Status.ERROR
        }
    }

    fun isRunActivity(context: Context, activity: Class<*>): Status {
        return try {
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.let { am ->
                val activityName = activity.name
                val activityInfoList = am.getRunningTasks(TASK_MAX_SIZE)
                val runningInfoList = activityInfoList.filter {
                    // Only each task's top activity is compared, not activities beneath it, and a
                    // task with no top activity never matches.
                    it.topActivity?.className?.let { className ->
                        className == activityName
                    } ?: false
                }

                if (runningInfoList.isNotEmpty()) {
                    Status.RUN
                } else {
                    Status.NOT_RUN
                }
            } ?: Status.NOT_RUN
        } catch (e: Exception) {
            Status.ERROR
        }
    }
}
