/*
 * Loads SDK config, business-match, match-action and cashback-program data in a fixed order: the
 * local source first, then the remote source, whose result is saved locally, then bundled fallback
 * responses. The original error is rethrown only when all three give nothing. Two lookup maps are
 * built from these reads and cached in memory, and each is cleared whenever fresh remote data for
 * it is saved. A set of config helpers returns fixed defaults when no config can be obtained. A
 * remotely fetched config can also change the stored log level and stop the SDK.
 */
package ai.telnonix.moment.http.data

import ai.telnonix.moment.MomentSDK
import ai.telnonix.moment.exception.MomentException
import ai.telnonix.moment.http.RequestException
import ai.telnonix.moment.http.UnmarshallException
import ai.telnonix.moment.proto.GetConfigResponse
import ai.telnonix.moment.proto.ListBusinessMatchResponse
import ai.telnonix.moment.proto.ListCashbackProgramResponse
import ai.telnonix.moment.proto.ListMatchActionResponse
import ai.telnonix.moment.proto.LogLevel
import ai.telnonix.moment.proto.MatchAction
import ai.telnonix.moment.proto.MatchType
import ai.telnonix.moment.proto.TrackedAction
import ai.telnonix.moment.storage.FallbackResponses
import ai.telnonix.moment.storage.PreferenceStore

import android.content.Context

import java.util.concurrent.TimeoutException
import java.util.regex.Pattern

import kotlin.Pair

/**
 * Both sources share the DataSource interface, but only localDataSource's save methods are ever
 * called here.
 */
class MomentRepository(
    private val localDataSource: DataSource,
    private val remoteDataSource: DataSource
) {
    /**
     * Null means the map has not been built yet or was invalidated. businessMatchInfoMap sets it,
     * and listBusinessMatch resets it after a remote fetch.
     */
    private var businessMatchCache: HashMap<String, Pair<String, MatchType>>? = null
    /**
     * Null until matchActionMap builds it; listMatchAction resets it to null after a remote fetch.
     */
    private var matchActionCache: HashMap<Pair<String, MatchType>, Pair<MatchAction, String>>? = null

    @Throws(RequestException::class, TimeoutException::class, UnmarshallException::class, MomentException::class)
    fun getDeviceConfig(context: Context): GetConfigResponse {
        // A local config is returned outright, so the remote source and the SDK-state handling
        // below run only when the local source returns null.
        localDataSource.getDeviceConfig(context)?.let { return it }
        var result: GetConfigResponse? = null
        try {
            result = remoteDataSource.getDeviceConfig(context)
            result?.let { config ->
                if (config.getDeviceConfig().getSdkState().getNumber() <= 0) {
                    PreferenceStore.putInt(
                        context,
                        "log_level",
                        config.getDeviceConfig().getSdkLogLevel().getNumber()
                    )
                } else {
                    try {
                        MomentSDK.getInstance(context).stop()
                    } catch (e: Exception) {
                        // The stop failure is only formatted, not reported further
                        Exception("Failed to stop SDK: " + e).message
                    }
                    PreferenceStore.putInt(
                        context,
                        "log_level",
                        LogLevel.NO_LOG.getNumber()
                    )
                }
                // The config is saved after the log-level update, whichever branch ran.
                localDataSource.saveDeviceConfig(context, config)
            }
            // A null remote result is turned into an exception, so it falls into the catch and
            // reaches the fallback path.
            return result
                ?: throw Exception("getDeviceConfig: remoteDataSource failed")
        } catch (e: Exception) {
            // If the remote read succeeded but a later step threw, such as the save, the remote
            // result is still returned. Otherwise the bundled fallback is tried, and if that is
            // null too the caught exception is rethrown.
            return result
                ?: FallbackResponses.load(
                    context,
                    GetConfigResponse::class.java
                ) as GetConfigResponse? ?: throw e
        }
    }

    @Throws(RequestException::class, TimeoutException::class, UnmarshallException::class, MomentException::class)
    fun listBusinessMatch(context: Context): ListBusinessMatchResponse {
        localDataSource.listBusinessMatch(context)?.let { return it }
        var result: ListBusinessMatchResponse? = null
        try {
            result = remoteDataSource.listBusinessMatch(context)
            result?.let { data ->
                localDataSource.saveBusinessMatch(context, data)
                // Clearing the cache makes the next businessMatchInfoMap call rebuild from the new
                // data.
                businessMatchCache = null
            }
            return result
                ?: throw Exception("listBusinessMatch: remoteDataSource failed")
        } catch (e: Exception) {
            return result
                ?: FallbackResponses.load(
                    context,
                    ListBusinessMatchResponse::class.java
                ) as ListBusinessMatchResponse? ?: throw e
        }
    }

    @Throws(RequestException::class, TimeoutException::class, UnmarshallException::class, MomentException::class)
    fun listMatchAction(context: Context): ListMatchActionResponse {
        localDataSource.listMatchAction(context)?.let { return it }
        var result: ListMatchActionResponse? = null
        try {
            result = remoteDataSource.listMatchAction(context)
            result?.let { data ->
                localDataSource.saveMatchAction(context, data)
                // The same invalidation applies here for matchActionMap.
                matchActionCache = null
            }
            return result
                ?: throw Exception("listMatchAction: remoteDataSource failed")
        } catch (e: Exception) {
            return result
                ?: FallbackResponses.load(
                    context,
                    ListMatchActionResponse::class.java
                ) as ListMatchActionResponse? ?: throw e
        }
    }

    @Throws(RequestException::class, TimeoutException::class, UnmarshallException::class, MomentException::class)
    fun listCashbackProgram(context: Context): ListCashbackProgramResponse {
        localDataSource.listCashbackProgram(context)?.let { return it }
        var result: ListCashbackProgramResponse? = null
        try {
            result = remoteDataSource.listCashbackProgram(context)
            // No in-memory map is built from cashback programs, so there is nothing to clear here.
            result?.let { data ->
                localDataSource.saveCashbackProgram(context, data)
            }
            return result
                ?: throw Exception("listCashbackProgram: remoteDataSource failed")
        } catch (e: Exception) {
            return result
                ?: FallbackResponses.load(
                    context,
                    ListCashbackProgramResponse::class.java
                ) as ListCashbackProgramResponse? ?: throw e
        }
    }

    // Cache built from ListBusinessMatch: match key → (merchantId, match type)
    fun businessMatchInfoMap(context: Context): HashMap<String, Pair<String, MatchType>> {
        businessMatchCache?.let { return it }
        return try {
            val map = HashMap<String, Pair<String, MatchType>>()
            // Keys and aliases both map to the same (merchantId, match type). A string listed
            // under several merchants keeps whichever entry is written last. For example, key x
            // under merchant A and then merchant B maps to B.
            listBusinessMatch(context).businessMatchInfoMap.forEach { (merchantId, info) ->
                info.getMatchList().forEach { match ->
                    match.getKeyList().forEach { aux -> map[aux] = Pair(merchantId, match.getMatchType()) }
                    match.getAliasList().forEach { aux -> map[aux] = Pair(merchantId, match.getMatchType()) }
                }
            }
            businessMatchCache = map
            map
        } catch (e: Exception) {
            // On failure an empty map is returned and the cache stays null, so the next call tries
            // the whole load again.
            HashMap()
        }
    }

    // Cache built from ListMatchAction: (merchantId, match type) → (match action, title)
    fun matchActionMap(context: Context): HashMap<Pair<String, MatchType>, Pair<MatchAction, String>> {
        matchActionCache?.let { return it }
        return try {
            val map = HashMap<Pair<String, MatchType>, Pair<MatchAction, String>>()
            // If two entries share the same (merchantId, match type) pair, the later one in the
            // list wins.
            listMatchAction(context).getMatchActionListList().forEach { proto ->
                map[Pair(proto.getMerchantId(), proto.getMatchType())] =
                    Pair(proto.getAction(), proto.getTitle())
            }
            matchActionCache = map
            map
        } catch (e: Exception) {
            HashMap()
        }
    }

    // Config helpers
    fun getRefreshIntervalMs(context: Context): Long =
        try { getDeviceConfig(context).getDeviceConfig().getRefreshIntervalMs() } catch (e: Exception) { 3_600_000L }

    /**
     * Each helper calls getDeviceConfig afresh, so a default is used only when the local, remote
     * and fallback sources all fail. The defaults are 3,600,000 ms, one hour, for refresh and
     * 3,000 ms for requests.
     */
    fun getRequestTimeoutMs(context: Context): Long =
        try { getDeviceConfig(context).getDeviceConfig().getRequestTimeoutMs() } catch (e: Exception) { 3_000L }

    /**
     * This reads getLogLevel from the device config, not the log_level preference that
     * getDeviceConfig writes.
     */
    fun getLogLevel(context: Context): Int =
        try { getDeviceConfig(context).getDeviceConfig().getLogLevel() } catch (e: Exception) { 1 }

    fun getTrackedActions(context: Context): Set<TrackedAction> =
        try { getDeviceConfig(context).getDeviceConfig().getTrackedActionsList().toSet() } catch (e: Exception) {
            // On failure, only APP_ICON is tracked.
            setOf(TrackedAction.APP_ICON)
        }

    fun getBrowserPackages(context: Context): Set<String> =
        try {
            getDeviceConfig(context).getDeviceConfig().getBrowserPackagesList().toSet()
        } catch (e: Exception) {
            // When no config is available, these two browser packages are used.
            setOf("com.android.chrome", "com.sec.android.app.sbrowser")
        }

    fun getExcludedPatterns(context: Context): List<Pattern> =
        try {
            // Patterns are compiled again on every call. One invalid pattern makes Pattern.compile
            // throw, and then the catch returns an empty list, dropping every pattern.
            getDeviceConfig(context).getDeviceConfig().getExcludedPatternsList().map {
                Pattern.compile(it)
            }
        } catch (e: Exception) {
            emptyList()
        }

    companion object {
        private val TAG: String = "indexOfChild"
    }
}
