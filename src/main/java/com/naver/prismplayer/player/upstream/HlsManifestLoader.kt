/*
 * Serves HLS playlists built in memory from the resource's manifest parameters, returned as bytes
 * by URI. At construction each parameter set becomes a packager that pairs a master playlist with
 * its media playlists, keyed by string. A lookup checks the resource's stream map first, then the
 * master playlists, then any media playlist stored under that key.
 */
package com.naver.prismplayer.player.upstream

import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.manifest.hls.MasterPlaylist
import com.naver.prismplayer.manifest.hls.MediaPlaylist

class HlsManifestLoader(private val manifestResource: ManifestResource) {
    private data class HlsPackager(
        val masterPlaylist: MasterPlaylist? = null,
        val mediaPlaylists: Map<String, MediaPlaylist>? = null,
    ) {
        /**
         * Returns null if there is no master playlist; otherwise it writes the master together
         * with all its media playlists, and it expects a non-null media map, which
         * findMasterPlaylist ensures.
         */
        fun flushMasterPlaylist(): ByteArray? {
            val masterPlaylist = this.masterPlaylist ?: return null
            return masterPlaylist.flush(mediaPlaylists!!.values.toList())
        }
    }

    /**
     * Holds one packager per parameter entry, in parameter order, and is filled only in init.
     */
    private val hlsPackagers = mutableListOf<HlsPackager>()

    init {
        // When the parameters are null the list stays empty, and firstOrNull answers only from the
        // stream map.
        manifestResource.hlsManifestParams?.run {
            forEach { param ->
                val masterPlaylist = MasterPlaylist(
                    uri = param.masterUri,
                    defaultAudioLanguage = param.defaultAudioLanguage,
                    defaultTextLanguage = param.defaultTextLanguage,
                    version = param.version
                )
                val mediaPlaylists = param.mediaPlaylists.entries.map { (key, param) ->
                    key to MediaPlaylist(param)
                }.toMap()
                hlsPackagers.add(
                    HlsPackager(masterPlaylist, mediaPlaylists)
                )
            }
        }
    }

    fun firstOrNull(uri: String): ByteArray? {
        // A stream found here decides the result, so a stream that cannot be reset gives null
        // without consulting the playlists; reset rewinds to the mark so every call reads the full
        // content.
        manifestResource.streamMap?.get(uri)?.let { stream ->
            return if (stream.markSupported()) {
                stream.reset()
                stream.readBytes()
            } else {
                null
            }
        }
        if (hlsPackagers.isEmpty()) return null

        findMasterPlaylist(hlsPackagers, uri)
            ?.flushMasterPlaylist()
            ?.let { return it }

        return findMediaPlaylist(hlsPackagers, uri)?.flush()
    }

    private fun findMasterPlaylist(packagers: List<HlsPackager>, uri: String) =
        packagers.firstOrNull {
            // A master matches only if its media map is non-empty, so flushMasterPlaylist can rely
            // on that map.
            it.masterPlaylist?.uri == uri && it.mediaPlaylists?.isNotEmpty() == true
        }

    private fun findMediaPlaylist(packagers: List<HlsPackager>, uri: String) =
        packagers.firstNotNullOfOrNull { p -> p.mediaPlaylists?.get(uri) }

}
