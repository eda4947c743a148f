/*
 * Keeps one process-wide bitmap cache and loads through it. A hit returns at once, while a miss
 * submits a BitmapLoader to the default scheduler and blocks up to 5000 ms for its result, which
 * the loader also stores back here.
 */
package ai.telnonix.moment.image

import android.graphics.Bitmap
import android.util.LruCache
import java.util.concurrent.TimeUnit

/**
 * 维护图片缓存
 */
object BitmapCache {

    /**
     * 这里我们构造出来的缓存使用LruCache缓存用来存储最近或者较长时间使用的图片
     * LruCache的Value可以通过sizeOf方法来重新测量，记得在new LruCache的时候设置最大cache值，超过就会移除旧的缓存
     */
    @JvmStatic
    val cache: LruCache<String, Bitmap> by lazy {
        // 最大内存的八分之一（KB），最多20480
        val memoryClass = 20480.coerceAtMost(
            (Runtime.getRuntime().maxMemory() / 8 / 1024).toInt()
        )
        // Entries are measured in KB, so the limit is min(20480, maxMemory/8/1024) KB; a 100×100
        // ARGB bitmap of 40000 bytes counts as 39.
        object : LruCache<String, Bitmap>(memoryClass) {
            override fun sizeOf(key: String?, value: Bitmap?): Int {
                return value!!.byteCount / 1024
            }
        }
    }

    /**
     * 加载图片，若缓存中存在则直接取出，若不存在则将其包装为任务提交给调度器调度
     */
    @JvmStatic
    @Throws(Exception::class)
    fun load(request: ImageRequest): Bitmap {
        val cached = synchronized(cache) {
            // 先从缓存中找是否有这个图片
            cache[request.cacheKey]
        }

        return if (cached != null) {
            // 缓存中存在可以直接拿
            cached
        } else {
            // 没有，让它飞一会儿，后台异步去拿
            val bitmapLoader = BitmapLoader(ai.telnonix.moment.task.TaskScheduler.DEFAULT, request)
            // 提交给调度器
            ai.telnonix.moment.task.TaskScheduler.DEFAULT.submit(bitmapLoader as ai.telnonix.moment.task.Task)
            // 指定阻塞超时
            bitmapLoader.await(5000, TimeUnit.MILLISECONDS)
        }

    }
}
