/*
 * Bundles master playlist settings with string-keyed media playlist parameters; the version
 * defaults to 6.
 */
package com.naver.prismplayer.manifest.hls

class HlsManifestParam(val masterUri: String,
                       val defaultAudioLanguage: String? = null,
                       val defaultTextLanguage: String? = null,
                       val version: Int = 6,
                       val mediaPlaylists: Map<String, HlsMediaParam>)
