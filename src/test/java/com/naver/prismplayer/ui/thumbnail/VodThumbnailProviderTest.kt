package com.naver.prismplayer.ui.thumbnail

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.MediaSprite
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The thumbnail player steps through a VOD's sprite tiles while it plays.
 */
@RunWith(RobolectricTestRunner::class)
class VodThumbnailProviderTest {

    @Test
    fun spritesTakenEveryHalfSecondPlayOnAtTheTickerPace() {
        // The system starts the manifest's providers with the app's process (Robolectric on their first use): Picasso's hands it its
        // context, and the player's installs it.
        val resolver = ApplicationProvider.getApplicationContext<Application>().contentResolver
        listOf("com.dalritix.dalritix.com.squareup.picasso", "com.dalritix.dalritix.PrismPlayerInstaller").forEach { resolver.acquireContentProviderClient(it)!!.close() }
        val sprite = MediaSprite(emptyArray(), 10, 10, 8, 2, 2, 500)
        val media = Media(mediaStreamSets = emptyList(), durationInMsec = 60_000L, mediaResource = MediaResource(sprite = sprite))
        val provider = VodThumbnailProvider()

        provider.init(media)
        provider.loaded = true
        provider.start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        provider.release()

        // One 200 ms step a tick.
        assertEquals(200L, provider.position)
    }
}
