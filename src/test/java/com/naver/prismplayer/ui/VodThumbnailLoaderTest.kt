package com.naver.prismplayer.ui

import android.graphics.Bitmap
import android.net.Uri
import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.MediaSprite
import com.naver.prismplayer.player.installPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Seek thumbnails: a VOD's cut from its sprite sheets, a live stream's loaded a second at a time.
 */
@RunWith(RobolectricTestRunner::class)
class VodThumbnailLoaderTest {

    @Test
    fun theSameTileOnTheNextSheetIsShownFromThatSheet() {
        installPlayer()
        val requested = mutableListOf<String>()
        val loader = VodThumbnailLoader(object : ImageLoader {
            override fun loadImage(url: String, callback: (bitmap: Bitmap, exception: Exception?) -> Unit) {
                requested += url
                callback(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), null)
            }
        })
        // Two sheets of 2 x 2 tiles, one tile a second: 1 s and 5 s are both tile 1, on sheet a
        // and on sheet b.
        val sheets = arrayOf(Uri.parse("http://localhost/a.jpg"), Uri.parse("http://localhost/b.jpg"))
        val sprite = MediaSprite(sheets, 10, 10, 8, 2, 2, 1000)
        val media = Media(mediaStreamSets = emptyList(), mediaResource = MediaResource(sprite = sprite))
        val shown = mutableListOf<Long>()

        loader.load(media, 1000L) { _, _ -> shown += 1000L }
        loader.load(media, 5000L) { _, _ -> shown += 5000L }

        assertEquals(listOf("http://localhost/a.jpg", "http://localhost/b.jpg"), requested)
        assertEquals(listOf(1000L, 5000L), shown)
    }

    @Test
    fun aLiveThumbnailSeenAHundredSecondsAgoIsLoadedAgain() {
        installPlayer()
        val requested = mutableListOf<String>()
        val bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        val loader = LiveThumbnailLoader(object : ImageLoader {
            override fun loadImage(url: String, callback: (bitmap: Bitmap, exception: Exception?) -> Unit) {
                requested += url
                callback(bitmap, null)
            }
        })
        val thumbnail = LiveThumbnail("http://localhost/live/{t}.jpg", 160, 1, "{t}", emptyMap())
        val media = Media(mediaStreamSets = emptyList(), mediaResource = MediaResource(liveThumbnails = listOf(thumbnail)))

        // Scrubbing over 101 seconds fills the cache of 100, so second 0 is no longer held.
        for (second in 0..100) loader.load(media, second * 1000L) { _, _ -> }
        loader.load(media, 0L) { _, _ -> }

        assertEquals(102, requested.size)
        assertEquals("http://localhost/live/0.jpg", requested.last())
    }
}
