/*
 * Loads media whose only stream is missing from an empty LocalMediaServer and reads the error code
 * the player ends on. The same player loads both medias one after the other. tearDown releases the
 * player and stops the server.
 */
package com.naver.prismplayer.player

import android.net.Uri
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaSource
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.player.quality.VideoTrack
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The player's state machine past the plain run to the end: the error a failed load ends in (the
 * HTTP status, or an expired media's own code).
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackStateTest {
    private val server = LocalMediaServer(emptyMap())
    private val player = installedPlayer()

    @After
    fun tearDown() {
        player.releaseNow()
        server.stop()
    }

    /**
     * Waits for ERROR only, so a media that plays instead runs into runUntil's five-minute check;
     * exception must be set afterwards, or the !! fails.
     */
    private fun errorOf(media: Media): ErrorCode {
        player.load(MediaSource(media))
        player.play()
        runUntil { player.state == PrismPlayer.State.ERROR }
        assertEquals(PrismPlayer.State.ERROR, player.state)
        return player.exception!!.code
    }

    @Test
    fun aMissingFileEndsInErrorWithItsHttpStatusAndAnExpiredMediaAsExpired() {
        val missing = listOf(MediaStreamSet(listOf(MediaStream(Uri.parse(server.url("/missing.wav")), VideoTrack("missing"))), "set"))

        assertEquals(ErrorCode.Io.BAD_HTTP_STATUS, errorOf(Media(missing)))
        // This is the same missing stream, but with expireTime 1L, so the expected code is EXPIRED
        // rather than the HTTP status.
        assertEquals(ErrorCode.Player.EXPIRED, errorOf(Media(missing, mediaMeta = MediaMeta(expireTime = 1L))))
    }
}
