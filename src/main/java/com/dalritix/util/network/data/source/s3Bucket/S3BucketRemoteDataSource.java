/*
 * Fetches version and settings documents from two storage-bucket Retrofit clients and reports them
 * through CallbackListener. Version requests use the image-bucket client, while settings and ad
 * order use the settings-bucket client. The DalriTix version and settings calls pick their
 * endpoint from the build flavor (and, for the version, the URL mode). They then pass the chosen
 * Call to a private helper that enqueues it. Every request ends in onSuccess with the raw body or
 * in onFailed; onError is never called here, and nothing is cached.
 */
package com.dalritix.util.network.data.source.s3Bucket;

import com.dalritix.util.common.AndroidUtils;
import com.dalritix.util.common.UrlUtils;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.ImageBucketAPI;
import com.dalritix.util.network.api.SettingBucketAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.S3Version;
import com.dalritix.util.network.model.SettingBucket;
import com.dalritix.util.network.model.WalkStatistics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class S3BucketRemoteDataSource implements S3BucketSource {

    @Override
    public void getDalriTixRecentVersion(final CallbackListener<S3Version> callbackListener) {
        if (AndroidUtils.isGoogleVersion()) {
            if (UrlUtils.isReleaseUrlMode()) {
                callDalriTixVersionApi(API.getImageBucketRetrofit()
                        .create(ImageBucketAPI.class)
                        .getDalriTixVersionForGoogle(), callbackListener);
            } else {
                callDalriTixVersionApi(API.getImageBucketRetrofit()
                        .create(ImageBucketAPI.class)
                        .getDalriTixVersionForGoogleTest(), callbackListener);
            }
        } else {
            if (UrlUtils.isReleaseUrlMode()) {
                callDalriTixVersionApi(API.getImageBucketRetrofit()
                        .create(ImageBucketAPI.class)
                        .getDalriTixVersion(), callbackListener);
            } else {
                callDalriTixVersionApi(API.getImageBucketRetrofit()
                        .create(ImageBucketAPI.class)
                        .getDalriTixVersionTest(), callbackListener);
            }
        }
    }

    /**
     * Shared by all four branches above; the Call is only built there, so enqueuing it here sends
     * exactly one request.
     */
    private void callDalriTixVersionApi(Call<S3Version> call, final CallbackListener<S3Version> callbackListener) {
        call.enqueue(new Callback<S3Version>() {
            @Override
            public void onResponse(Call<S3Version> call, Response<S3Version> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                S3Version body = response.body();
                // The body is passed on without looking at its fields; S3BucketRepo checks the
                // version string.
                if (body != null) {
                    callbackListener.onSuccess(body);
                } else {
                    callbackListener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<S3Version> call, Throwable t) {
                // The caller learns only that the request failed, not why, since the Throwable is
                // not passed on.
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getWalkTalkRecentVersion(final CallbackListener<S3Version> callbackListener) {
        API.getImageBucketRetrofit()
                .create(ImageBucketAPI.class)
                .getWalkTalkVersion()
                .enqueue(new Callback<S3Version>() {
                    @Override
                    public void onResponse(Call<S3Version> call, Response<S3Version> response) {
                        if (!response.isSuccessful()) {
                            callbackListener.onFailed();
                            return;
                        }

                        S3Version body = response.body();
                        if (body != null) {
                            callbackListener.onSuccess(body);
                        } else {
                            callbackListener.onFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<S3Version> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }

    @Override
    public void getSettings(boolean isStart, final CallbackListener<SettingBucket> callbackListener) {
        if (AndroidUtils.isGoogleVersion()) {
            callDalriTixSettingApi(API.getSettingBucketRetrofit()
                    .create(SettingBucketAPI.class)
                    .getSettingsForGoogle(), callbackListener);
        } else {
            callDalriTixSettingApi(API.getSettingBucketRetrofit()
                    .create(SettingBucketAPI.class)
                    .getSettings(), callbackListener);
        }
    }

    /**
     * Uses the same handling as the version helper: a 2xx reply with a body succeeds, and
     * everything else fails.
     */
    private void callDalriTixSettingApi(Call<SettingBucket> call, final CallbackListener<SettingBucket> callbackListener) {
        call.enqueue(new Callback<SettingBucket>() {
            @Override
            public void onResponse(Call<SettingBucket> call, Response<SettingBucket> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                SettingBucket body = response.body();
                if (body != null) {
                    callbackListener.onSuccess(body);
                } else {
                    callbackListener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<SettingBucket> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getAdSettingOrder(String ua, final CallbackListener<WalkStatistics> callbackListener) {
        API.getSettingBucketRetrofit()
                .create(SettingBucketAPI.class)
                .getAdSettingOrder(ua)
                .enqueue(new Callback<WalkStatistics>() {
                    @Override
                    public void onResponse(Call<WalkStatistics> call, Response<WalkStatistics> response) {
                        if (!response.isSuccessful()) {
                            callbackListener.onFailed();
                            return;
                        }

                        WalkStatistics body = response.body();
                        if (body != null) {
                            callbackListener.onSuccess(body);
                        } else {
                            callbackListener.onFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<WalkStatistics> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }
}
