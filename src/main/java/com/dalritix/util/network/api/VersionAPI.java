/*
 * Declares a version lookup and two raw file downloads.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.Version;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface VersionAPI {
    @GET("version")
    Call<Version> getVersion();

    /**
     * The leading slash resolves this path from the host root, so any path in the base URL is
     * dropped, and the body comes back unparsed as a ResponseBody.
     */
    @GET("/dalritix-settings/version_android_google")
    Call<ResponseBody> getDownloadVersionFileForGoogle();

    @GET("/dalritix-settings/version_android")
    Call<ResponseBody> getDownloadVersionFile();
}
