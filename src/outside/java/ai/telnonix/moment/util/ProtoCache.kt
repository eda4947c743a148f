/*
 * Caches serialized protobuf messages through CacheStore, keyed by the message class's simple name
 * and stored with a save timestamp. store writes any message. getCached reads a message back
 * within an age limit and rebuilds it through the class's static parser. getConfigResponse takes
 * its age limit from the cached config itself. Expired entries are deleted only once they are more
 * than a week old.
 */
package ai.telnonix.moment.util

import ai.telnonix.moment.log.AppLog
import ai.telnonix.moment.proto.GetConfigResponse

import android.content.Context

import com.google.protobuf.MessageLite
import com.google.protobuf.Parser

import java.lang.reflect.Method

object ProtoCache {

    private val TAG = ProtoCache::class.java.simpleName
    /**
     * One week in milliseconds. It is the default age limit and the age past which expired entries
     * are deleted.
     */
    private const val WEEK_MS = 7 * 24 * 60 * 60 * 1000L

    fun store(context: Context, lite: MessageLite) {
        // Two message types with the same simple name would overwrite each other's entry.
        CacheStore.save(context, lite.javaClass.simpleName, lite.toByteArray())
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : MessageLite> getCached(
        context: Context,
        c: Class<T>,
        maxAgeMs: Long = WEEK_MS,
    ): T? {
        val entry = CacheStore.load(context, c.simpleName) ?: return null
        // entry.second is subtracted from the current wall-clock time in milliseconds, so it is
        // read as the time the entry was saved.
        if (System.currentTimeMillis() - entry.second > maxAgeMs) {
            AppLog.i(TAG, "Cache is expired for ${c.simpleName}.")
            // A shorter limit passed by the caller only hides the entry. For example, a maxAgeMs
            // of one hour on a two-hour-old entry returns null but keeps the entry for callers
            // that use the default.
            if (maxAgeMs >= WEEK_MS) CacheStore.remove(context, c.simpleName)
            return null
        }

        val parser = try {
            // Generated lite messages expose a static parser(), so invoke needs no receiver. A
            // class without that method makes this return null.
            val method: Method = c.getDeclaredMethod("parser")
            method.invoke(null) as Parser<MessageLite>
        } catch (e: Exception) {
            AppLog.e(
                TAG,
                Exception("Failed to get parser from response class(clazz: ${c.simpleName}): $e"),
            )
            return null
        }

        return try {
            parser.parseFrom(entry.first) as T
        } catch (e: Exception) {
            AppLog.e(
                TAG,
                Exception("Failed to parse response(serialized: ${entry.first}, clazz: ${c.simpleName}): $e"),
            )
            null
        }
    }

    fun getConfigResponse(
        context: Context,
        c: Class<GetConfigResponse>,
    ): GetConfigResponse? {
        val entry = CacheStore.load(context, c.simpleName) ?: return null
        val cached = try {
            // An entry that cannot be parsed leaves cached null, which makes the TTL 0, so any
            // entry with a positive age counts as expired.
            GetConfigResponse.parseFrom(entry.first)
        } catch (e: Exception) {
            null
        }

        // Cache lifetime comes from the cached config itself.
        val ttl = if (DeviceInfo.isTrackingEnabled(context)) {
            // The TTL used depends on isTrackingEnabled, and any exception it throws is not caught
            // here. A missing config or field gives a TTL of 0.
            cached?.deviceConfig?.serviceEnabledDevice?.toLong() ?: 0L
        } else {
            cached?.deviceConfig?.serviceDisabledDevice?.toLong() ?: 0L
        }
        val age = System.currentTimeMillis() - entry.second
        // For example, a TTL of 3600000 and an age of two hours return null, yet the entry stays
        // until it is more than a week old.
        if (age > ttl) {
            AppLog.i(TAG, "Cache is expired for ${c.simpleName}.")
            if (age > WEEK_MS) {
                CacheStore.remove(context, c.simpleName)
            }
            return null
        }

        return cached
    }
}
