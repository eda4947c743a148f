/*
 * Declares the bucket-backed requests for the two app version documents, the settings document and
 * the ad order, each answered asynchronously through a CallbackListener.
 */
package com.dalritix.util.network.data.source.s3Bucket;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.S3Version;
import com.dalritix.util.network.model.SettingBucket;
import com.dalritix.util.network.model.WalkStatistics;

public interface S3BucketSource {
    void getDalriTixRecentVersion(CallbackListener<S3Version> callbackListener);

    void getWalkTalkRecentVersion(CallbackListener<S3Version> callbackListener);

    void getSettings(boolean isStart, CallbackListener<SettingBucket> callbackListener);

    void getAdSettingOrder(String identifier, CallbackListener<WalkStatistics> callbackListener);
}
