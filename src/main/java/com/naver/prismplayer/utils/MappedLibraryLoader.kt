/*
 * Loads a native library by looking for its platform file name in a fixed list of directories and
 * passing the first file that exists to System.load. The directories are tried in this order: the
 * app's native library dir, dataDir/lib, dataDir/libs, then dataDir/libs/<abi> for each supported
 * ABI in the device's preferred order. A failure on one candidate is swallowed so the search goes
 * on. Any other error, or finding no file, returns false.
 */
package com.naver.prismplayer.utils

import android.content.Context
import android.os.Build
import com.naver.prismplayer.logger.Logger
import java.io.File

class MappedLibraryLoader : NativeLibraryLoader {
    override val name = TAG

    override fun load(context: Context, libraryName: String): Boolean {
        Logger.d(TAG, "[load] called. `$libraryName`")
        return try {
            val application = context.applicationInfo
            if (application == null) {
                Logger.w(TAG, "[load] `ApplicationInfo` must not be null. `$libraryName`")
                return false
            }

            // The order of this list is the search order, so an earlier directory shadows a
            // same-named library in a later one.
            val abis = mutableListOf<String>()
            abis.add(application.nativeLibraryDir) // e.g. /data/app/xxxxxx/lib/{arch}
            abis.add("${application.dataDir}/lib")
            abis.add("${application.dataDir}/libs")
            abis.addAll(Build.SUPPORTED_ABIS.map { "${application.dataDir}/libs/$it" })

            var mappedLibraryName = System.mapLibraryName(libraryName)
            // Falls back to the usual Android naming when mapLibraryName gives nothing, e.g. "foo"
            // becomes "libfoo.so".
            if (mappedLibraryName.isNullOrEmpty()) {
                mappedLibraryName = "lib$libraryName.so"
            }
            for (abi in abis) {
                // An error while loading one candidate (e.g. a link error) is ignored and the next
                // directory is tried.
                try {
                    val file = File(abi, mappedLibraryName)
                    if (file.exists()) {
                        System.load(file.absolutePath)
                        Logger.i(TAG, "[load] success. `${file.absolutePath}`")
                        return true
                    }
                } catch (ignored: Throwable) {
                }
            }
            Logger.w(TAG, "[load] failure. `$libraryName`")
            false
        } catch (e: Throwable) {
            Logger.w(TAG, "[load] failure. `$libraryName` ${e.message}")
            false
        }
    }

    companion object {
        private const val TAG = "MappedLibraryLoader"
    }
}
