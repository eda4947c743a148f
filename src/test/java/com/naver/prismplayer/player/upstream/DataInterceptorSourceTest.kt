/*
 * Covers two upstream wrappers. DataInterceptorSource is built over a three-byte source, with an
 * interceptor that skips ahead in the response data; the test checks that the skip count stops at
 * the data's end. CookieHttpDataSource is made through its factory over an HTTP source that
 * records the Cookie header at each open. It is opened first for the host the cookie provider
 * knows, then for another host, to check that the first host's cookie does not carry over. The
 * installed configuration is swapped for one with that provider and restored afterwards.
 */
package com.naver.prismplayer.player.upstream

import android.app.Application
import android.net.Uri
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import androidx.test.core.app.ApplicationProvider
import com.naver.prismplayer.DefaultConfiguration
import com.naver.prismplayer.InstalledConfiguration
import com.naver.prismplayer.player.DataInterceptor
import com.naver.prismplayer.player.PrismPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A data interceptor between the player and its upstream: what it reads of the upstream's data
 * through the response's stream; and the cookie source, what it asks the upstream to send.
 */
@RunWith(RobolectricTestRunner::class)
class DataInterceptorSourceTest {
    @Test
    fun skippingPastTheEndCountsOnlyTheBytesThatWereThere() {
        var skipped = -1L
        val interceptor = object : DataInterceptor {
            override fun intercept(
                request: DataInterceptor.Request,
                executeRequest: (DataInterceptor.Request) -> DataInterceptor.Response
            ) = executeRequest(request).also { skipped = it.data.skip(10) }
        }
        val source = DataInterceptorSource(ByteArrayDataSource(byteArrayOf(1, 2, 3)), interceptor, emptyMap())

        source.open(DataSpec(Uri.parse("http://localhost/segment.ts")))
        source.close()

        assertEquals(3L, skipped)
    }

    @Test
    fun aSourceReusedForAHostWithoutCookiesSendsNoneOfTheLastHosts() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val installed = PrismPlayer.installedConfiguration
        // The cookie provider answers for a single host, so only requests to that host have a
        // cookie to send.
        PrismPlayer.installedConfiguration = InstalledConfiguration(
            DefaultConfiguration(app, 0, "TEST", cookieProvider = { mapOf("media.example" to "sid=1") }))
        val headers = mutableMapOf<String, String>()
        val sent = mutableListOf<String?>()
        // Request properties land in the local headers map, so open can read back whatever Cookie
        // value the wrapper set just before that request.
        val upstream = object : HttpDataSource, DataSource by ByteArrayDataSource(byteArrayOf(1)) {
            override fun open(dataSpec: DataSpec): Long = 1L.also { sent += headers["Cookie"] }
            override fun setRequestProperty(name: String, value: String) { headers[name] = value }
            override fun clearRequestProperty(name: String) { headers.remove(name) }
            override fun clearAllRequestProperties() = headers.clear()
            override fun getResponseCode() = 200
            override fun getResponseHeaders() = emptyMap<String, List<String>>()
        }
        try {
            // Made by a factory whose default request properties are set.
            val source = CookieHttpDataSource.Factory(object : HttpDataSource.Factory {
                override fun createDataSource() = upstream
                override fun setDefaultRequestProperties(defaultRequestProperties: Map<String, String>) = this
            }).setDefaultRequestProperties(emptyMap()).createDataSource()
            source.open(DataSpec(Uri.parse("http://media.example/a.ts")))
            source.open(DataSpec(Uri.parse("http://cdn.other.example/b.ts")))
            // The second request must see null. The header set for the first host has to be
            // cleared, not merely left unreplaced.
            assertEquals(listOf("sid=1", null), sent)
        } finally {
            // Restoring the earlier configuration keeps the cookie provider from reaching other
            // tests.
            PrismPlayer.installedConfiguration = installed
        }
    }
}
