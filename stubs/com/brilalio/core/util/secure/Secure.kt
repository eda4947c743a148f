// Stand-in for the com.brilalio.core library's secure helper (not served by any registry): whether
// the app runs inside Samsung's Secure Folder, which is a separate Android user (a "persona")
// with an id from 150 on.
package com.brilalio.core.util.secure

import android.content.Context
import android.os.Process

object Secure {
    private val SECURE_FOLDER_USER_IDS = 150..160

    /** (whether this process runs in a secure folder, the Android user id it runs as). */
    @JvmStatic
    fun isRunSecureFolder(context: Context, packageName: String): Pair<Boolean, Int> {
        val userId = Process.myUid() / 100000
        return Pair(userId in SECURE_FOLDER_USER_IDS && context.packageName == packageName, userId)
    }
}
