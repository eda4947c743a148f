/*
 * Builds an HlsManifestLoader over one manifest parameter whose media playlist comes from a
 * segment template, and reads that playlist twice by name. The template's two 4 s durations with
 * start number 1 should give seg_1.ts and seg_2.ts, and a second lookup must return the same text.
 */
package com.naver.prismplayer.player.upstream

import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.manifest.hls.HlsManifestParam
import com.naver.prismplayer.manifest.hls.HlsMediaParam
import com.naver.prismplayer.manifest.hls.SegmentTemplate
import com.naver.prismplayer.player.quality.VideoTrack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The HLS playlists that the loader writes from a manifest resource.
 */
@RunWith(RobolectricTestRunner::class)
class HlsManifestLoaderTest {
    @Test
    fun aTemplatePlaylistReadsTheSameOnEveryLookup() {
        val media = HlsMediaParam(
            "video.m3u8",
            VideoTrack("v", width = 640, height = 360),
            segmentTemplate = SegmentTemplate("seg_%d.ts", listOf(4.0, 4.0), 1)
        )
        val loader = HlsManifestLoader(
            ManifestResource(hlsManifestParams = listOf(HlsManifestParam("master.m3u8", mediaPlaylists = mapOf("video.m3u8" to media))))
        )

        val first = String(loader.firstOrNull("video.m3u8")!!)
        assertEquals(listOf("seg_1.ts", "seg_2.ts"), first.lines().filter { it.startsWith("seg_") })
        // Comparing the whole text, not just the segment names, catches any change between
        // lookups.
        assertEquals(first, String(loader.firstOrNull("video.m3u8")!!))
    }
}
