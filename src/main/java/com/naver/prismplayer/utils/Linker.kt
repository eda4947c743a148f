/*
 * Loads a native library by trying a fixed list of loaders in order and stopping at the first one
 * that succeeds.
 */
package com.naver.prismplayer.utils

import android.content.Context
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import kotlin.jvm.JvmStatic

object Linker {
    private const val TAG = "Linker"

    /**
     * Built once, on the first loadLibrary call, and logs the loader names that one time; the list
     * order is the order in which loaders are tried.
     */
    private val loaders by lazy {
        listOf(
                ReLinkerLibraryLoader(),
                SystemLibraryLoader(),
                MappedLibraryLoader()
        ).also {
            Logger.d(TAG, "loaders: ${it.joinToString(prefix = "[", postfix = "]", transform = NativeLibraryLoader::name)}")
        }
    }

    @JvmStatic
    @JvmOverloads
    fun loadLibrary(libraryName: String, context: Context? = null): Boolean {
        // Without a context, the application context from PrismPlayer.configuration is used.
        val ctx = context ?: PrismPlayer.configuration.application.applicationContext
        loaders.forEach {
            if (it.load(ctx, libraryName)) {
                return true
            }
        }
        // Reached only when every loader has returned false.
        return false
    }
}
