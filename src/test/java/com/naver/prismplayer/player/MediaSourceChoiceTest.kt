package com.naver.prismplayer.player

import android.net.Uri
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaSource
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.player.exocompat.updateVideoTrack
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.VideoTrack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Which stream the player takes from a media and how it loads it: an HLS or DASH set before a
 * progressive one, the adaptive stream of a set or else the highest up to 720p, and the stream's
 * protocol naming the media source (an HLS playlist's segments, a DASH manifest's initialization).
 */
@RunWith(RobolectricTestRunner::class)
class MediaSourceChoiceTest {
    private fun stream(uri: String, height: Int) = MediaStream(Uri.parse(uri), VideoTrack(uri, width = height * 16 / 9, height = height))

    @Test
    fun withNoTrackChosenAnHlsSetLeadsAndInItTheAdaptiveStreamElseTheHighestUpTo720() {
        installPlayer()
        val fixed = listOf(stream("/1080.m3u8", 1080), stream("/480.m3u8", 480), stream("/360.m3u8", 360))
        val adaptive = MediaStream(Uri.parse("/auto.m3u8"), VideoTrack("auto"))
        val progressive = MediaStreamSet(listOf(stream("/clip.mp4", 720)), "pd")

        val withAdaptive = mediaStreamSourceOf(Media(listOf(progressive, MediaStreamSet(fixed + adaptive, "hls"))))
        val fixedOnly = mediaStreamSourceOf(Media(listOf(progressive, MediaStreamSet(fixed, "hls"))))

        assertEquals(adaptive, withAdaptive.startStream)
        assertEquals(fixed[1], fixedOnly.startStream)
    }

    private class Loaded(val paths: List<String>, val state: PrismPlayer.State)

    /** Loads the media and plays until the server has had two requests or the player stops. */
    private fun load(files: Map<String, Pair<String, ByteArray>>, media: (LocalMediaServer) -> Media): Loaded {
        val server = LocalMediaServer(files)
        val player = installedPlayer()
        player.load(MediaSource(media(server)))
        player.play()
        runUntil { server.paths.size >= 2 || player.state == PrismPlayer.State.ERROR || player.state == PrismPlayer.State.FINISHED }
        val loaded = Loaded(server.paths.toList(), player.state)
        player.releaseNow()
        server.stop()
        return loaded
    }

    @Test
    fun anHlsStreamIsLoadedAsAPlaylist() {
        val playlist = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:4.0,\nseg0.ts\n#EXT-X-ENDLIST\n"
        val loaded = load(mapOf("/index.m3u8" to ("application/vnd.apple.mpegurl" to playlist.toByteArray()))) { server ->
            Media(listOf(MediaStreamSet(listOf(stream(server.url("/index.m3u8"), 720)), "hls")))
        }
        assertEquals(listOf("/index.m3u8", "/seg0.ts"), loaded.paths.take(2))
    }

    @Test
    fun aDashStreamIsLoadedThroughItsManifest() {
        val manifest = """<?xml version="1.0"?>
            <MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT4S" minBufferTime="PT1S">
             <Period><AdaptationSet mimeType="audio/mp4" codecs="mp4a.40.2"><Representation id="a" bandwidth="64000" audioSamplingRate="8000">
              <SegmentTemplate initialization="init.mp4" media="seg${'$'}Number${'$'}.m4s" duration="4" timescale="1"/>
             </Representation></AdaptationSet></Period></MPD>"""
        val loaded = load(mapOf("/manifest.mpd" to ("application/dash+xml" to manifest.toByteArray()))) { server ->
            Media(listOf(MediaStreamSet(listOf(stream(server.url("/manifest.mpd"), 720)), "dash")))
        }
        // The manifest's period, with no track this machine decodes, plays to its end; read as a file it would fail.
        assertEquals(listOf("/manifest.mpd"), loaded.paths)
        assertEquals(PrismPlayer.State.FINISHED, loaded.state)
    }

    @Test
    fun anAudioVariantOfAnHlsPlaylistLeavesTheVideoStreamsToTheVideoVariants() {
        val streams = listOf(stream("/1080.m3u8", 1080), stream("/480.m3u8", 480))
        val variants = listOf(
            MediaStream(Uri.parse("/v1080.m3u8"), VideoTrack("v1080", 5_000_000, 1920, 1080, codecs = "avc1.640028")),
            MediaStream(Uri.parse("/v480.m3u8"), VideoTrack("v480", 1_000_000, 854, 480, codecs = "avc1.4d401e")),
            MediaStream(Uri.parse("/audio.m3u8"), AudioTrack("audio", 128_000, codecs = "mp4a.40.2"))
        )
        assertEquals(listOf(5_000_000, 1_000_000), streams.updateVideoTrack(variants).map { it.track.bitrate })
    }
}
