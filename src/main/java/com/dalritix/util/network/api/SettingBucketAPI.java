/*
 * Declares GETs for settings JSON files, plus one call whose whole relative path the caller
 * supplies.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.SettingBucket;
import com.dalritix.util.network.model.WalkStatistics;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SettingBucketAPI {
    @GET("settings_google.json")
    Call<SettingBucket> getSettingsForGoogle();

    @GET("settings.json")
    Call<SettingBucket> getSettings();

    /**
     * path is URL-encoded as a single segment, so a slash inside it is escaped instead of opening
     * subfolders.
     */
    @GET("{path}")
    Call<WalkStatistics> getAdSettingOrder(@Path("path") String path);
}
