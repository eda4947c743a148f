/*
 * Holds manifest inputs: optional named input streams, optional HLS parameters, and an origin flag
 * that defaults to false.
 */
package com.naver.prismplayer

import com.naver.prismplayer.manifest.hls.HlsManifestParam
import java.io.InputStream

data class ManifestResource(
    val streamMap: Map<String, InputStream>? = null,
    val hlsManifestParams: List<HlsManifestParam>? = null,
    val isOrigin: Boolean = false,
)
