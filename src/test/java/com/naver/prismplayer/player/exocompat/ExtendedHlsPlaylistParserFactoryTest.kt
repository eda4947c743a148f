/*
 * Feeds hand-written playlists through the parser that ExtendedHlsPlaylistParserFactory creates
 * and checks how the parsed result is rewritten. The first test uses a multivariant playlist of
 * three resolutions. It checks a height range that drops variants, and the reorder feature that
 * moves a chosen resolution to the front. The second test uses a media playlist of ten segments.
 * There the factory's time settings set a start offset only while the playlist has no end tag.
 */
package com.naver.prismplayer.player.exocompat

import android.net.Uri
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import com.naver.prismplayer.Feature
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * How the player adapts HLS playlists: the resolution range, the initial variant, and where a live
 * time-machine playlist starts.
 */
@RunWith(RobolectricTestRunner::class)
class ExtendedHlsPlaylistParserFactoryTest {
    private val uri = Uri.parse("http://127.0.0.1/live/playlist.m3u8")

    /**
     * Each parse uses a fresh parser and the same base uri, so relative variant urls resolve
     * against it and lastPathSegment gives the bare file name.
     */
    private fun parse(factory: ExtendedHlsPlaylistParserFactory, text: String) =
        factory.createPlaylistParser().parse(uri, text.byteInputStream())

    private val multivariant = """
        #EXTM3U
        #EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360
        360.m3u8
        #EXT-X-STREAM-INF:BANDWIDTH=2500000,RESOLUTION=1280x720
        720.m3u8
        #EXT-X-STREAM-INF:BANDWIDTH=5000000,RESOLUTION=1920x1080
        1080.m3u8
    """.trimIndent()

    @Test
    fun variantsOutsideTheRangeGoAndTheInitialResolutionLeads() {
        // The range is checked against each variant's height. 360 is below 480, while 720 and 1080
        // fall inside, so two variants remain in their listed order.
        val filtered = parse(ExtendedHlsPlaylistParserFactory(emptySet(), 480..1080, 0, 0, 0), multivariant)
        assertEquals(listOf("720.m3u8", "1080.m3u8"), (filtered as HlsMultivariantPlaylist).variants.map { it.url.lastPathSegment })

        // No range is given, so all three stay. With the reorder feature and 1080 chosen, the
        // variant listed last moves to the front.
        val reordered = parse(ExtendedHlsPlaylistParserFactory(setOf(Feature.HLS_MANIFEST_REORDER), null, 1080, 0, 0), multivariant)
        assertEquals("1080.m3u8", (reordered as HlsMultivariantPlaylist).variants.first().url.lastPathSegment)
        // A range that no variant meets keeps them all.
        val none = parse(ExtendedHlsPlaylistParserFactory(emptySet(), 2000..4000, 0, 0, 0), multivariant)
        assertEquals(3, (none as HlsMultivariantPlaylist).variants.size)
    }

    @Test
    fun aLiveTimeMachinePlaylistStartsBehindItsEdgeAndVodIsKept() {
        val segments = (0 until 10).joinToString("\n") { "#EXTINF:4.0,\nseg$it.ts" }
        val live = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n$segments\n"
        val factory = ExtendedHlsPlaylistParserFactory(emptySet(), null, 0, 5000, 10000)
        val playlist = parse(factory, live) as HlsMediaPlaylist
        // Ten 4 s segments: the 5 s anchor reaches back two segments, so the start is at 32 s.
        assertEquals(32_000_000L, playlist.startOffsetUs)
        // Appending the end tag turns the same segments into a VOD playlist, whose start offset
        // stays unset.
        val vod = parse(factory, live + "#EXT-X-ENDLIST\n") as HlsMediaPlaylist
        assertEquals(androidx.media3.common.C.TIME_UNSET, vod.startOffsetUs)
    }
}
