/*
 * Base for decoders that turn one fetched result for a request into a Bitmap, reporting failure as
 * IOException.
 */
package ai.telnonix.moment.image.producer

import ai.telnonix.moment.image.ImageRequest
import android.graphics.Bitmap
import java.io.IOException

/**
 * 各类请求图片硬解抽象类
 */
abstract class BitmapProducer(
    private val request: ImageRequest,
    protected val source: ai.telnonix.moment.image.fetcher.FetchResult
) {

    @Throws(IOException::class)
    abstract fun produce(): Bitmap
}
