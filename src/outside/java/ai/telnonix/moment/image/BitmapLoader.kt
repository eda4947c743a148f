/*
 * Runs on a scheduler to produce the bitmap for one request. It looks in the shared cache by base
 * key. On a miss it checks the scheme, fetches over HTTP and decodes the stream. It then applies
 * any transformation and stores the result under the cache key. onResult and onError do nothing,
 * so the bitmap reaches callers through the task's result, as in BitmapCache.load.
 */
package ai.telnonix.moment.image

import ai.telnonix.moment.http.raw.RawHttpClient
import ai.telnonix.moment.image.fetcher.HttpFetcher
import ai.telnonix.moment.image.producer.StreamBitmapProducer
import android.graphics.Bitmap
import java.io.IOException

/**
 * 图片加载器
 */
class BitmapLoader private constructor(
    scheduler: ai.telnonix.moment.task.TaskScheduler,
    private val request: ImageRequest,
    private val callback: ImageCallback?
) : ai.telnonix.moment.task.LoadTask<Bitmap>(
    scheduler, request as ai.telnonix.moment.task.TaskRequest
) {

    constructor(scheduler: ai.telnonix.moment.task.TaskScheduler, request: ImageRequest) : this(scheduler, request, null)

    override fun onError(e: Exception) {
        // TODO：加载图片异常会到这里，展示默认图or其他处理？
    }

    override fun onResult(response: Bitmap) {
        // do nothing
    }

    @Throws(IOException::class)
    override fun execute(): Bitmap {
        var bitmap = synchronized(BitmapCache.cache) {
            // 先向缓存中要图片
            BitmapCache.cache[request.baseKey]
        }

        if (bitmap == null) {
            HttpFetcher.Factory()
            // 只处理网络层支持的scheme
            if (!RawHttpClient.isSupportedScheme(request.uri.scheme)) {
                // Unsupported schemes fail here, before any network work.
                throw IllegalStateException("Illegal scheme.")
            }

            // 准备好本地缓存中没有，需要从网络进行加载
            val fetcher =
                HttpFetcher(request) as ai.telnonix.moment.image.fetcher.Fetcher
            StreamBitmapProducer.Factory()
            val source = fetcher.fetch()
            val producer = StreamBitmapProducer(
                request, source
            )
            bitmap = producer.produce()
            // 按密度系数设置图片密度
            bitmap.density = (request.densityFactor * 160).toInt()
        }
        val transformation = request.transformation
        val trans = transformation?.transform()
        // A null transform result keeps the decoded bitmap.
        if (trans != null) {
            bitmap = trans
        }
        synchronized(BitmapCache.cache) {
            BitmapCache.cache.put(request.cacheKey, bitmap)
        }
        return bitmap
    }
}
