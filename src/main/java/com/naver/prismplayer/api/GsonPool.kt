/*
 * Keeps a lock-guarded pool of Gson instances with custom adapters so callers reuse them. obtain
 * builds a new instance only when the pool is empty; recycle hands one back, and run pairs the two
 * around a block.
 */
package com.naver.prismplayer.api

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.naver.prismplayer.api.serializer.EnumSerializer
import com.naver.prismplayer.api.serializer.UriSerializer
import com.naver.prismplayer.live.LiveStatus
import java.util.LinkedList

internal object GsonPool {
    private val lock = Object()
    private val pool = LinkedList<Gson>()

    fun obtain(): Gson {
        synchronized(lock) {
            // New instances get the same adapters, so pooled and freshly built ones behave alike.
            return if (pool.isEmpty()) GsonBuilder()
                .registerTypeAdapter(LiveStatus::class.java, EnumSerializer(LiveStatus::class.java))
                .registerTypeAdapter(Uri::class.java, UriSerializer())
                .registerTypeAdapter(UByte::class.java, UByteTypeAdapter())
                .registerTypeAdapter(UShort::class.java, UShortTypeAdapter())
                .registerTypeAdapter(UInt::class.java, UIntTypeAdapter())
                .registerTypeAdapter(ULong::class.java, ULongTypeAdapter())
                .create() else pool.removeFirst()
        }
    }

    fun recycle(gson: Gson) {
        synchronized(lock) {
            // No size cap: the pool holds as many instances as were out at once.
            pool.add(gson)
        }
    }

    inline fun <R> run(block: Gson.() -> R): R {
        val gson = obtain()
        val result = gson.block()
        // Recycling happens only when block returns normally; if it throws, that instance is not
        // returned.
        recycle(gson)
        return result
    }
}
