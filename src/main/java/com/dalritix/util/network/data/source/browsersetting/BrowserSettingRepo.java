/*
 * Lazily created singleton that forwards browser-setting requests to the remote source and keeps
 * the last non-null Result it received. A null Result from the remote is turned into a failure, so
 * the caller's onSuccess only ever gets a non-null value.
 */
package com.dalritix.util.network.data.source.browsersetting;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.BrowserSetting;

public class BrowserSettingRepo implements BrowserSettingSource {

    private static BrowserSettingRepo mInstance;

    private BrowserSettingRemoteDataSource mRemoteDataSource;

    /**
     * Most recent non-null Result; it is only overwritten on success, so a failed fetch leaves the
     * previous value in place.
     */
    private BrowserSetting.Result browserSetting;

    /**
     * Creates the instance on first use; later calls return the same object along with its cached
     * Result.
     */
    public static BrowserSettingRepo getInstance() {
        if (mInstance == null) {
            mInstance = new BrowserSettingRepo();

        }

        return mInstance;
    }

    private BrowserSettingRepo() {
        mRemoteDataSource = new BrowserSettingRemoteDataSource();
    }

    @Override
    public void getBrowserSetting(final CallbackListener<BrowserSetting.Result> callbackListener) {
        mRemoteDataSource.getBrowserSetting(new CallbackListener<BrowserSetting.Result>() {
            @Override
            public void onSuccess(BrowserSetting.Result browserSetting) {
                if (browserSetting == null) {
                    // This onFailed is the anonymous listener's own method, which forwards to the
                    // caller's onFailed.
                    onFailed();
                    return;
                } else {
                    BrowserSettingRepo.this.browserSetting = browserSetting;
                }

                callbackListener.onSuccess(BrowserSettingRepo.this.browserSetting);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }
        });
    }
}
