/*
 * Holds a package name, a category string and a long version code in which -1 stands for any
 * version.
 */
package com.naver.prismplayer.api

data class Criminal(
    val packageName: String,
    val sin: String,
    val longVersionCode: Long = -1
) {
    val versionCode get() = if (longVersionCode == -1L) -1 else longVersionCode.toInt()
    /**
     * The high 32 bits; e.g. 0x2_0000_0005 gives major 2 and versionCode 5.
     */
    val versionCodeMajor get() = if (longVersionCode == -1L) -1 else (longVersionCode shr 32).toInt()

    companion object {
        const val SIN_AUDIO_FOCUS = "audio_focus"
        const val SIN_MEDIA_BUTTON = "media_button"
        const val SIN_SCREEN_RECORDER = "screen_recorder"
        const val NELO_TAG = "DENY_LIST_APP_INSTALLED_WARNING"
    }
}
