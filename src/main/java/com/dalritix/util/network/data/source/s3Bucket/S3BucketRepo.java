/*
 * Adds in-memory caching on top of S3BucketRemoteDataSource for the version and settings
 * documents. A held value is reused while RepositoryCacheUtil reports its key not expired.
 * Otherwise the remote source is called and the new value is stored. Both version methods read and
 * write the same mS3Version field under the same cache key, so a version fetched by one can answer
 * the other. The ad order request is passed straight through without caching.
 */
package com.dalritix.util.network.data.source.s3Bucket;

import android.text.TextUtils;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.RepositoryCacheUtil;
import com.dalritix.util.network.model.S3Version;
import com.dalritix.util.network.model.SettingBucket;
import com.dalritix.util.network.model.WalkStatistics;

public class S3BucketRepo implements S3BucketSource {

    private static S3BucketRepo mInstance;
    private S3BucketRemoteDataSource mS3BucketRemoteDataSource;
    /**
     * Holds the last version fetched by either version method; the DalriTix path sets it to null
     * on a failure or a blank version string.
     */
    private S3Version mS3Version;
    /**
     * Holds the last settings document; cleared when a settings fetch fails.
     */
    private SettingBucket mSettingBucket;

    public static S3BucketRepo getInstance() {
        if (mInstance == null) {
            mInstance = new S3BucketRepo();
        }

        return mInstance;
    }

    private S3BucketRepo() {
        mS3BucketRemoteDataSource = new S3BucketRemoteDataSource();
    }

    @Override
    public void getDalriTixRecentVersion(final CallbackListener<S3Version> callbackListener) {
        // Both conditions are needed: an unexpired key with nothing held still goes to the
        // network.
        if (!RepositoryCacheUtil.isCacheExpired(RepositoryCacheUtil.CACHE_KEY_S3_UPDATE_VERSION) && mS3Version != null) {
            if (!TextUtils.isEmpty(mS3Version.getVersion())) {
                callbackListener.onSuccess(mS3Version);
            } else {
                // A cached entry with a blank version is dropped so that the next call fetches
                // again.
                mS3Version = null;
                callbackListener.onFailed();
            }
            return;
        }

        mS3BucketRemoteDataSource.getDalriTixRecentVersion(new CallbackListener<S3Version>() {
            @Override
            public void onSuccess(S3Version s3Version) {
                // Stored before the check; the blank case below undoes it, so only a non-blank
                // version stays cached.
                mS3Version = s3Version;
                if (!TextUtils.isEmpty(mS3Version.getVersion())) {
                    callbackListener.onSuccess(s3Version);
                } else {
                    mS3Version = null;
                    callbackListener.onFailed();
                }
            }

            @Override
            public void onFailed() {
                // A failed fetch clears any older value, so a stale version is not served later.
                mS3Version = null;
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getWalkTalkRecentVersion(final CallbackListener<S3Version> callbackListener) {
        if (!RepositoryCacheUtil.isCacheExpired(RepositoryCacheUtil.CACHE_KEY_S3_UPDATE_VERSION) && mS3Version != null) {
            if (!TextUtils.isEmpty(mS3Version.getVersion())) {
                callbackListener.onSuccess(mS3Version);
            } else {
                // Unlike the DalriTix path, the blank cached entry is not cleared here.
                callbackListener.onFailed();
            }
            return;
        }

        mS3BucketRemoteDataSource.getWalkTalkRecentVersion(new CallbackListener<S3Version>() {
            @Override
            public void onSuccess(S3Version s3Version) {
                mS3Version = s3Version;
                if (!TextUtils.isEmpty(mS3Version.getVersion())) {
                    callbackListener.onSuccess(s3Version);
                } else {
                    mS3Version = null;
                    callbackListener.onFailed();
                }
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getSettings(boolean isStart, final CallbackListener<SettingBucket> callbackListener) {
        if (!RepositoryCacheUtil.isCacheExpired(RepositoryCacheUtil.CACHE_KEY_S3_SETTING_INFO) && mSettingBucket != null) {
            // With isStart false, a cache hit returns without calling the listener at all, so
            // neither onSuccess nor onFailed fires.
            if (isStart) {
                callbackListener.onSuccess(mSettingBucket);
            }
            return;
        }

        mS3BucketRemoteDataSource.getSettings(isStart, new CallbackListener<SettingBucket>() {
            @Override
            public void onSuccess(SettingBucket settingBucket) {
                mSettingBucket = settingBucket;
                callbackListener.onSuccess(settingBucket);
            }

            @Override
            public void onFailed() {
                super.onFailed();
                mSettingBucket = null;
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getAdSettingOrder(String identifier, CallbackListener<WalkStatistics> callbackListener) {
        // No caching or checks are applied; the listener receives the remote source's outcome
        // directly.
        mS3BucketRemoteDataSource.getAdSettingOrder(identifier, callbackListener);
    }
}
