/*
 * Loads a native library through System.loadLibrary and reports the outcome as a boolean, logging
 * the call, success or failure.
 */
package com.naver.prismplayer.utils

import android.content.Context

import com.naver.prismplayer.logger.Logger

class SystemLibraryLoader : NativeLibraryLoader {
    override val name: String = TAG

    override fun load(context: Context, libraryName: String): Boolean {
        Logger.d(TAG, "[load] called.`$libraryName`")
        return try {
            System.loadLibrary(libraryName)
            Logger.i(TAG, "[load] success. `$libraryName`")
            true
        } catch (e: Throwable) {
            Logger.w(TAG, "[load] failure. `${libraryName}` ${e.message}")
            false
        }
    }

    companion object {
        private const val TAG = "SystemLibraryLoader"
    }
}
