package tv.vallerio.sdk.data.repository;

import io.reactivex.Observable;
import tv.vallerio.sdk.protocol.response.GetSettingsResponse;

public interface SettingsRepository {
    /** The settings from the api; each response also goes into the cache. */
    Observable<GetSettingsResponse> getSettings();

    /** True when the cached settings still match the given checksum, else refetched. */
    Observable<Boolean> checkSettingsChecksum(long checksumFromReady);

    Observable<GetSettingsResponse> getSettingsByApi();

    /** The settings, falling back to the cache when the api fails on a low-level error. */
    Observable<GetSettingsResponse> getSettingsWithCache();
}
