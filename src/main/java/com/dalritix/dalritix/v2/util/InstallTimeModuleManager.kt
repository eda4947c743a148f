/*
 * Finds an implementation of this interface by class name at runtime, so this code needs no
 * compile-time reference to it. getInstance caches an instance it finds. It returns null when the
 * class is missing, is not a Kotlin object, or does not implement the interface.
 */
package com.dalritix.dalritix.v2.util

import android.content.Context
import android.net.Uri
import android.util.Log

interface InstallTimeModuleManager {
    fun getResourceUri(context: Context, resourceType: String, resourceName: String): Uri

    companion object {
        private var _manager: InstallTimeModuleManager? = null

        @JvmStatic
        fun getInstance(): InstallTimeModuleManager? {
            return if (_manager != null) {
                _manager
            } else {
                // A failed lookup leaves the cache null, so the next call tries reflection again.
                // objectInstance is null unless the class is a Kotlin object declaration.
                try {
                    val className = "com.dalritix.installtimeresource.InstallTimeModuleManagerImpl"
                    val declaredClass: Class<*> = Class.forName(className)
                    val instance = declaredClass.kotlin.objectInstance
                    _manager =
                        if (instance is InstallTimeModuleManager) instance else null
                    _manager
                } catch (e: Exception) {
                    e.printStackTrace()
                    _manager = null
                    null
                }
            }.also {
                // Logs at error level on every call, whether or not the instance came from the
                // cache.
                Log.e("InstallTimeManager", "InstallTimeModuleManager is ${if (it == null) "Null" else "Not Null"}")
            }
        }

        private const val FEATURE_PACKAGE = "com.dalritix.installtimeresource"
    }
}
