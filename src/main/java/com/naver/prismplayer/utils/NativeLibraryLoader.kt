/*
 * Contract for a named strategy that tries to load a native library and reports success.
 */
package com.naver.prismplayer.utils

import android.content.Context

interface NativeLibraryLoader {
    val name: String

    fun load(context: Context, libraryName: String): Boolean
}
