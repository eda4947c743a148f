/*
 * Declares parameterless GETs that each read a version document into an S3Version. They differ
 * only in the fixed path under version/: android, android_google, android_new, the two test_ paths
 * and android-walktalk.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.S3Version;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ImageBucketAPI {
    @GET("version/android_google")
    Call<S3Version> getDalriTixVersionForGoogle();

    @GET("version/android_new")
    Call<S3Version> getDalriTixVersionThirdParty();

    @GET("version/android")
    Call<S3Version> getDalriTixVersion();

    @GET("version/test_android_google")
    Call<S3Version> getDalriTixVersionForGoogleTest();

    @GET("version/test_android")
    Call<S3Version> getDalriTixVersionTest();

    @GET("version/android-walktalk")
    Call<S3Version> getWalkTalkVersion();
}
