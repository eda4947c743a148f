/*
 * Starts ProxyServer for an HTTPS playlist address, with a data source factory that serves a fixed
 * playlist and records each uri it is opened with. The server's callback hands back a local
 * address. The test reads the playlist through that address over plain HTTP, then checks that the
 * data source was asked for the full HTTPS address exactly once.
 */
package com.naver.prismplayer.player.proxy

import android.net.Uri
import android.os.Looper
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue

/**
 * The local proxy between the player and an HLS stream's origin.
 */
@RunWith(RobolectricTestRunner::class)
class ProxyServerTest {

    @Test
    fun aPlaylistOfAnHttpsOriginIsFetchedFromItOverHttps() {
        // The origin, as the player's data source reaches it: it answers a playlist and tells which address it was asked.
        val asked = LinkedBlockingQueue<Uri>()
        val origin = DataSource.Factory {
            val playlist = ByteArrayDataSource("#EXTM3U\n".toByteArray())
            // Kotlin delegation sends every other DataSource call to the byte array source. Only
            // open is wrapped, to record the uri asked for.
            object : DataSource by playlist {
                override fun open(dataSpec: DataSpec): Long = playlist.open(dataSpec).also { asked += dataSpec.uri }
            }
        }
        val server = ProxyServer()
        var proxy: Uri? = null
        server.start(Uri.parse("https://vod.example.com/hls/a.m3u8"), origin) { uri, _ -> proxy = uri }
        try {
            val end = System.currentTimeMillis() + 60_000
            // Idling the main looper lets posted work, such as the start callback, run. The loop
            // gives up after a minute, and the !! below then fails the test.
            while (proxy == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
            assertEquals("#EXTM3U", URL("${proxy!!}/hls/a.m3u8").readText().trim())
            // single() also fails if the origin was asked more than once, or not at all.
            assertEquals(Uri.parse("https://vod.example.com/hls/a.m3u8"), asked.single())
        } finally {
            server.stop()
        }
    }
}
