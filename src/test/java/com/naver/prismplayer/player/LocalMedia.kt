package com.naver.prismplayer.player

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import fi.iki.elonen.NanoHTTPD
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** Test helper: serves the given files on localhost, as the viewer's media comes over HTTP, and keeps the paths asked for. */
internal class LocalMediaServer(private val files: Map<String, Pair<String, ByteArray>>) : NanoHTTPD("localhost", 0) {
    val paths = CopyOnWriteArrayList<String>()

    init {
        start(SOCKET_READ_TIMEOUT, true)
    }

    fun url(path: String) = "http://localhost:$listeningPort$path"

    override fun serve(session: IHTTPSession): Response {
        paths += session.uri
        val (mime, bytes) = files[session.uri] ?: return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "")
        return newFixedLengthResponse(Response.Status.OK, mime, bytes.inputStream(), bytes.size.toLong())
    }
}

/** The player as the viewer gets it: the configuration the manifest's PrismPlayerInstaller installs, its default factory. */
internal fun installedPlayer(): PrismPlayer {
    installPlayer()
    return PrismPlayer.configuration.defaultPlayerFactory.create(ApplicationProvider.getApplicationContext<Application>())
}

/** Installs the player as the app's start does: Robolectric starts a manifest's provider on first use. */
internal fun installPlayer() {
    ApplicationProvider.getApplicationContext<Application>().contentResolver
        .acquireContentProviderClient("com.dalritix.dalritix.PrismPlayerInstaller")!!.close()
}

/** Runs the main and player loopers until [done] (five minutes at most, a guard against a hang). */
internal fun runUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 300_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "not reached within 5 min" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        shadowOf(com.naver.prismplayer.scheduler.PLAYER_LOOPER).idle()
        Thread.sleep(2)
    }
}

/** Releases the player and runs its release on the player's looper, not left queued for the next test. */
internal fun PrismPlayer.releaseNow() {
    release()
    shadowOf(com.naver.prismplayer.scheduler.PLAYER_LOOPER).idle()
}

/** A mono 16-bit PCM WAV file of a 440 Hz tone. */
internal fun wavOf(millis: Int, sampleRate: Int = 8000): ByteArray {
    val samples = sampleRate * millis / 1000
    val buffer = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
    buffer.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
    buffer.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
        .putInt(sampleRate).putInt(sampleRate * 2).putShort(2).putShort(16)
    buffer.put("data".toByteArray()).putInt(samples * 2)
    repeat(samples) { buffer.putShort((Math.sin(2 * Math.PI * 440 * it / sampleRate) * 8000).toInt().toShort()) }
    return buffer.array()
}
