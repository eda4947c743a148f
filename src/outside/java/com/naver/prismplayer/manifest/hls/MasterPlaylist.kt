package com.naver.prismplayer.manifest.hls

class MasterPlaylist(
    val uri: String,
    private val defaultAudioLanguage: String? = null,
    private val defaultTextLanguage: String? = null,
    private val version: Int = 6) {

    fun flush(
        playlists: List<MediaPlaylist>,
        baseUrl: String = ""): ByteArray {
        val buffer = StringBuilder()
        // HLS requires #EXTM3U as the playlist's very first line.
        buffer.appendLine("#EXTM3U")
        buffer.appendLine("#EXT-X-VERSION:$version")

        appendPlaylists(buffer,
            defaultAudioLanguage,
            defaultTextLanguage,
            baseUrl,
            playlists)
        // Kotlin's toByteArray() encodes as UTF-8 by default.
        return buffer.toString().toByteArray()
    }
}
