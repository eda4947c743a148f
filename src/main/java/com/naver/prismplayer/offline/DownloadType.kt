/*
 * Enumerates the offline download formats, with a MIME type only for DASH and HLS.
 */
package com.naver.prismplayer.offline

enum class DownloadType(val mimeType: String?) {
    DASH("application/dash+xml"),
    HLS("application/x-mpegURL"),
    PROGRESSIVE(null),
    AUDIO_CLOUD(null),
    SHLS(null),
    NCG(null);

    companion object {
        /**
         * Null, empty or unmatched names all resolve to PROGRESSIVE; with ignoreCase false, "hls"
         * does not match HLS.
         */
        fun findByName(name: String?, ignoreCase: Boolean = false): DownloadType =
            when {
                name.isNullOrEmpty() -> PROGRESSIVE
                else -> DownloadType.values().find { it.name.equals(name, ignoreCase) }
                        ?: PROGRESSIVE
            }
    }
}
