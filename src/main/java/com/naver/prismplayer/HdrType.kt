/*
 * Maps the HDR capability codes a display reports onto a fixed set of HDR formats and answers
 * whether a given format can be shown. getSupportedHdrTypes converts one display's codes,
 * supportedHdrTypes caches that result for the application's default display, and both public
 * isSupport overloads pass a list to the private check.
 */
package com.naver.prismplayer

import android.os.Build
import android.view.Display
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.naver.prismplayer.player.PrismPlayer

enum class HdrType(
    val displayName: String
) {
    NONE("SDR"),
    HLG("HLG"),
    HDR10("HDR10"),
    HDR10_PLUS("HDR10+"),
    DOLBY_VISION("Dolby Vision");

    val isHdr: Boolean
        get() = this !== NONE

    companion object {
        /**
         * Computed once, on first access, from the default display of the application context in
         * PrismPlayer.configuration; a missing WindowManager or display gives an empty list, and
         * later display changes are not picked up.
         */
        internal val supportedHdrTypes: List<HdrType> by lazy {
            ContextCompat.getSystemService(
                PrismPlayer.configuration.application.applicationContext, WindowManager::class.java
            )?.defaultDisplay?.let {
                getSupportedHdrTypes(it)
            } ?: emptyList()
        }

        /**
         * Queries the given display on every call instead of using the cached list.
         */
        fun isSupport(display: Display, hdrType: HdrType): Boolean =
            isSupport(getSupportedHdrTypes(display), hdrType)

        fun isSupport(hdrType: HdrType): Boolean =
            isSupport(supportedHdrTypes, hdrType)

        internal fun getSupportedHdrTypes(display: Display): List<HdrType> =
            display.hdrCapabilities?.supportedHdrTypes?.asList()?.mapNotNull {
                when (it) {
                    Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION -> DOLBY_VISION
                    Display.HdrCapabilities.HDR_TYPE_HDR10 -> HDR10
                    Display.HdrCapabilities.HDR_TYPE_HLG -> HLG
                    // mapNotNull drops codes with no matching entry, and HDR10+ below Android Q;
                    // null capabilities or a null array give an empty list.
                    Display.HdrCapabilities.HDR_TYPE_HDR10_PLUS -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) HDR10_PLUS else null
                    else -> null
                }
            } ?: emptyList()

        private fun isSupport(supportedTypes: List<HdrType>, hdrType: HdrType): Boolean {
            // SDR playback needs no capability, so NONE passes even when the list is empty.
            if (hdrType === NONE) return true
            if (supportedTypes.isEmpty()) return false
            // HDR10+ counts as supported when the display reports HDR10
            return supportedTypes.find { supportedType ->
                if (hdrType === HDR10_PLUS) supportedType === HDR10
                else supportedType == hdrType
            } != null
        }
    }
}
