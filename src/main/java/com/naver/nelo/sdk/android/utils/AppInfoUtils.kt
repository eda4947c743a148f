/*
 * On API 28 and up it reads this process's name from Application; below that, it looks for the
 * current pid among ActivityManager's running processes.
 */
package com.naver.nelo.sdk.android.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object AppInfoUtils {
    /** Whether this process is the app's main one (named as the package). */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        val processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
                ?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        }
        // When no name can be found, the process counts as the main one.
        return processName == null || processName == context.packageName
    }
}
