package com.naver.prismplayer.player.upstream

import android.net.Uri
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.datasource.DataSpec
import com.naver.prismplayer.player.DataInterceptor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A data interceptor between the player and its upstream: what it reads of the upstream's data
 * through the response's stream.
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
}
