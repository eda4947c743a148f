/*
 * Fetches a request's URI over HttpURLConnection and decodes it into a Bitmap, blocking the
 * calling thread.
 */
package ai.telnonix.moment.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads the image of a request, on the caller's thread.
 */
object ImageLoader {
    @JvmStatic
    @Throws(IOException::class)
    fun download(request: ImageRequest): Bitmap {
        val connection = URL(request.uri.toString()).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            // decodeStream returns null for data it can't decode, and that null becomes an
            // IOException. An HTTP error status throws from inputStream before any decoding
            // starts.
            return connection.inputStream.use { BitmapFactory.decodeStream(it) }
                ?: throw IOException("Failed to decode ${request.uri}")
        } finally {
            connection.disconnect()
        }
    }
}
