/*
 * Loads a native library through ReLinker with force and recursive loading enabled, and routes
 * ReLinker's messages to the debug log. Any Throwable, including link errors, is caught and
 * logged. The caller gets false instead of an exception.
 */
package com.naver.prismplayer.utils

import android.content.Context
import com.getkeepsafe.relinker.ReLinker
import com.naver.prismplayer.logger.Logger

class ReLinkerLibraryLoader : NativeLibraryLoader {
    override val name: String = TAG

    override fun load(context: Context, libraryName: String): Boolean {
        Logger.d(TAG, "[load] called. `$libraryName`")
        return try {
            ReLinker
                    .log { message ->
                        Logger.d(TAG, message)
                    }
                    .force()
                    .recursively()
                    .loadLibrary(context, libraryName)
            Logger.i(TAG, "[load] success. `$libraryName`")
            true
        } catch (e: Throwable) {
            Logger.w(TAG, "[load] failure. `$libraryName` ${e.message}")
            false
        }
    }

    companion object {
        private const val TAG = "ReLinkerLibraryLoader"
    }
}
