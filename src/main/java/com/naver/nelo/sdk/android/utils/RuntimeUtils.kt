package com.naver.nelo.sdk.android.utils

import android.content.Context
import java.io.File

object RuntimeUtils {
    @JvmStatic
    fun getInnerLogger(): InnerLogger = innerLogger

    /** A key cut to its first 64 characters, for messages about keys that are too long. */
    @JvmStatic
    fun shrinkAttrKey(key: String): String = if (key.length > 64) key.substring(0, 64) + "..." else key

    /** Where the install's device id is kept. */
    @JvmStatic
    fun getDeviceIdFile(context: Context): File = File(neloDir(context), "device_id")

    /** Where the last version seen of the project [name] is kept. */
    @JvmStatic
    fun getVersionFile(context: Context, name: String): File = File(neloDir(context), "version_$name")

    private fun neloDir(context: Context): File = File(context.filesDir, "nelo").apply { mkdirs() }
}
