/*
 * Keeps the latest config response in memory, while all four response kinds are stored on disk
 * through ProtoFileStore. Config reads check the in-memory map first, then fall back to the file
 * and cache whatever it yields; saving writes the file before refreshing the map. Business matches
 * and match actions are read from file only while fresh, with a time-to-live taken from that
 * config, so each such read may load the config first. Cashback programs use a fixed one-hour
 * limit, and no list response is ever held in memory.
 */
package ai.telnonix.moment.http.cache

import ai.telnonix.moment.proto.GetConfigResponse
import ai.telnonix.moment.proto.ListBusinessMatchResponse
import ai.telnonix.moment.proto.ListCashbackProgramResponse
import ai.telnonix.moment.proto.ListMatchActionResponse
import ai.telnonix.moment.util.ProtoFileStore

import android.content.Context

import com.google.protobuf.MessageLite

import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

internal class ConfigCache : ResponseCache {
    /**
     * Keyed by the message class's simple name; only the GetConfigResponse key is ever written,
     * which is what lets the cast in getConfig hold.
     */
    private val cache = ConcurrentHashMap<String, CacheEntry<MessageLite>>()

    private data class CacheEntry<T>(
        val data: T,
        val timestampMillis: Long
    )

    private fun put(key: String, message: MessageLite) {
        cache[key] = CacheEntry(message, System.currentTimeMillis())
    }

    override fun getConfig(context: Context): GetConfigResponse? {
        // A memory hit skips the file read; on a miss with no file the result is null and nothing
        // is cached, so the next call tries the file again.
        cache[GetConfigResponse::class.java.simpleName]?.data?.let { return it as GetConfigResponse }
        val response = ProtoFileStore.read(context, GetConfigResponse::class.java) ?: return null
        put(GetConfigResponse::class.java.simpleName, response)
        return response
    }

    @Throws(FileNotFoundException::class, NullPointerException::class, SecurityException::class, IOException::class)
    override fun saveConfig(context: Context, response: GetConfigResponse) {
        // Writing the file first means a failed write throws before the map is touched, leaving
        // memory matching the file.
        ProtoFileStore.write(context, response)
        put(GetConfigResponse::class.java.simpleName, response)
    }

    override fun getBusinessMatches(context: Context): ListBusinessMatchResponse? {
        val config = cancelSafeConfig(context)
        // One day unless the device config sets its own time-to-live.
        val ttlMillis = config?.deviceConfig?.cacheTtlMillis ?: (24 * 60 * 60 * 1000L)
        return ProtoFileStore.readIfFresh(context, ListBusinessMatchResponse::class.java, ttlMillis)
    }

    @Throws(FileNotFoundException::class, NullPointerException::class, SecurityException::class, IOException::class)
    override fun saveBusinessMatches(context: Context, response: ListBusinessMatchResponse) {
        ProtoFileStore.write(context, response)
    }

    override fun getMatchActions(context: Context): ListMatchActionResponse? {
        val config = cancelSafeConfig(context)
        val ttlMillis = config?.deviceConfig?.cacheTtlMillis ?: (24 * 60 * 60 * 1000L)
        return ProtoFileStore.readIfFresh(context, ListMatchActionResponse::class.java, ttlMillis)
    }

    @Throws(FileNotFoundException::class, NullPointerException::class, SecurityException::class, IOException::class)
    override fun saveMatchActions(context: Context, response: ListMatchActionResponse) {
        ProtoFileStore.write(context, response)
    }

    override fun getCashbackPrograms(context: Context): ListCashbackProgramResponse? {
        // 1000 * 60 * 60 ms is 3,600,000 ms, one hour, and unlike the lists above this limit does
        // not consult the device config.
        return ProtoFileStore.readIfFresh(context, ListCashbackProgramResponse::class.java, 1000 * 60 * 60L)
    }

    @Throws(FileNotFoundException::class, NullPointerException::class, SecurityException::class, IOException::class)
    override fun saveCashbackPrograms(context: Context, response: ListCashbackProgramResponse) {
        ProtoFileStore.write(context, response)
    }

    private fun cancelSafeConfig(context: Context): GetConfigResponse? = getConfig(context)
}
