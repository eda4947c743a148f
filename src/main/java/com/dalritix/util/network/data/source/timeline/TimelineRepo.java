/*
 * Single shared entry point for timeline updates, created on the first getInstance call. It
 * forwards each request to TimelineRemoteDataSource and relays success and failure to the caller
 * unchanged.
 */
package com.dalritix.util.network.data.source.timeline;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Error;
import com.dalritix.util.network.model.TimelineUpdateResult;

public class TimelineRepo implements TimelineSource {

    /**
     * Holds the one instance that every getInstance call returns.
     */
    private static TimelineRepo mInstance;
    private TimelineRemoteDataSource mTimelineRemoteDataSource;

    private TimelineRepo() {
        mTimelineRemoteDataSource = new TimelineRemoteDataSource();
    }

    public static TimelineRepo getInstance() {
        if (mInstance == null) {
            mInstance = new TimelineRepo();
        }
        return mInstance;
    }

    @Override
    public void postUpdateTimeline(String userId, String unlockedDate, String historyType, String saveType, final CallbackListener<TimelineUpdateResult> callbackListener) {

        mTimelineRemoteDataSource.postUpdateTimeline(userId, unlockedDate, historyType, saveType, new CallbackListener<TimelineUpdateResult>() {
            @Override
            public void onSuccess(TimelineUpdateResult data) {
                // There is no null check here, unlike the lock-screen repository; the remote
                // source has already filtered out empty bodies.
                callbackListener.onSuccess(data);

            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(Error error) {
                super.onError(error);
            }
        });

    }
}
