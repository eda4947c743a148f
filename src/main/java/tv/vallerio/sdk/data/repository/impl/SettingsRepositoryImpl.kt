/*
 * Loads SDK settings through the injected service, stores every response in jamCache, and reuses
 * that cache two ways. checkSettingsChecksum compares a checksum from a ready step against the
 * cached one and refetches only on a mismatch. getSettingsWithCache falls back to the cached copy
 * when the request fails with anything other than a high-level error. The cache is written only by
 * getSettingsByApi, so the other paths read whatever the last successful fetch left.
 */
package tv.vallerio.sdk.data.repository.impl

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber
import tv.vallerio.sdk.cache.JamCache
import tv.vallerio.sdk.data.internal.http.exception.JamStatusException
import tv.vallerio.sdk.data.internal.service.SettingsService
import tv.vallerio.sdk.data.repository.SettingsRepository
import tv.vallerio.sdk.protocol.response.GetSettingsResponse
import tv.vallerio.sdk.util.Objects

class SettingsRepositoryImpl : KoinComponent, SettingsRepository {

    private val settingsService by inject<SettingsService>()

    private val jamCache by inject<JamCache>()

    override fun checkSettingsChecksum(checksumFromReady: Long): Observable<Boolean> {
        return Observable.just(checksumFromReady)
            .flatMap {
                // A missing cache or a missing checksum both count as 0.
                val checksumFromCache = jamCache.jamSdkSettings.get()?.settingsChecksum ?: 0L
                // Cache 0 or equal checksums passes straight through as true, e.g. cache 5 and
                // ready 5 gives true.
                Observable.just(checksumFromCache == 0L || it == checksumFromCache)
            }
            .flatMap {
                if (it) {
                    Observable.just(true)
                } else {
                    // On a mismatch the settings are refetched, which also refreshes the cache.
                    // Cache 5 and ready 7: if the server returns 7 the result is false; if it
                    // returns 9 the result is true.
                    getSettingsByApi()
                        .map {
                            it.settingsChecksum != checksumFromReady
                        }
                }
            }
    }

    override fun getSettings(): Observable<GetSettingsResponse> {
        return getSettingsByApi()
    }

    override fun getSettingsByApi(): Observable<GetSettingsResponse> {
        return Observable.just(EMPTY_READY_ZONE_ID)
            .flatMap {
                // Because the zone id is the constant 0, the test is false and settings() is the
                // call made.
                if (it > 0L) settingsService.settingsWithZone(it) else settingsService.settings()
            }
            .doOnNext {
                // Each fetched response replaces the cached settings.
                if (it != null) {
                    jamCache.jamSdkSettings.set(it)
                }
            }
    }

    override fun getSettingsWithCache(): Observable<GetSettingsResponse> {
        return getSettings()
            .onErrorResumeNext(Function<Throwable, ObservableSource<out GetSettingsResponse>> {
                Timber.w(it)
                // High-level errors are passed through to the caller rather than hidden by cached
                // data.
                if (JamStatusException.highLevelError(it)) {
                    return@Function Observable.error(it)
                }
                val cache = jamCache.jamSdkSettings.get()
                // A cached copy counts only if it has session hosts; otherwise an empty default
                // response is emitted, so this path does not error.
                if (cache != null && !Objects.isEmpty(cache.sessionHosts)) {
                    Timber.d("hit cache")
                    Observable.just(cache)
                } else {
                    Timber.d("empty cache")
                    Observable.just(GetSettingsResponse())
                }
            })
    }

    companion object {
        /**
         * Zero means no zone, which makes getSettingsByApi use the zone-less endpoint.
         */
        private const val EMPTY_READY_ZONE_ID = 0L
    }
}
