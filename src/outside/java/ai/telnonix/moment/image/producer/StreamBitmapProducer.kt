/*
 * Decodes a stream fetch result into a Bitmap with BitmapFactory's default options, closing the
 * stream whether decoding succeeds or fails.
 */
package ai.telnonix.moment.image.producer

import ai.telnonix.moment.image.ImageRequest
import ai.telnonix.moment.image.fetcher.StreamResult
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException
import java.io.InputStream

/**
 * 流图片生产者
 */
class StreamBitmapProducer(request: ImageRequest, source: ai.telnonix.moment.image.fetcher.FetchResult) :
    BitmapProducer(request, source) {

    /**
     * 生产图片，若资源为流则将其解码为图片再返回
     */
    @Throws(IOException::class)
    override fun produce(): Bitmap {
        return when (source) {
            is StreamResult -> {
                decode(source.stream())
            }
        }
    }

    class Factory

    companion object {
        @Throws(IOException::class)
        private fun decode(stream: InputStream): Bitmap {
            var bitmap: Bitmap?
            stream.use {
                try {
                    bitmap = BitmapFactory.decodeStream(it, null, null)
                } catch (e: OutOfMemoryError) {
                    throw IOException("Failed to decode bitmap.", e)
                }
            }
            // BitmapFactory returns null for data it cannot decode, so that case also becomes
            // IOException and produce never returns null.
            return bitmap ?: throw IOException(
                "Failed to decode bitmap. bitmap is null."
            )
        }
    }
}
