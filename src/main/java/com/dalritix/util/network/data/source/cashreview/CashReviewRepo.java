/*
 * Lazily created singleton that forwards banner requests to CashReviewRemoteDataSource and passes
 * success, failure and error callbacks through to the caller. A null event on success is turned
 * into a failure, so the caller's onSuccess only sees a non-null banner.
 */
package com.dalritix.util.network.data.source.cashreview;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.CashReviewBanner;

public class CashReviewRepo implements CashReviewSource {

    private static CashReviewRepo mInstance;

    private CashReviewRemoteDataSource mRemoteDataSource;

    public static CashReviewRepo getInstance() {
        if (mInstance == null) {
            mInstance = new CashReviewRepo();
        }

        return mInstance;
    }

    private CashReviewRepo() {

        mRemoteDataSource = new CashReviewRemoteDataSource();
    }

    @Override
    public void getBanner(final CallbackListener<CashReviewBanner.Event> callbackListener) {
        mRemoteDataSource.getBanner(new CallbackListener<CashReviewBanner.Event>() {
            @Override
            public void onSuccess(CashReviewBanner.Event banner) {
                if (banner == null) {
                    // Calls the anonymous listener's own onFailed, which forwards to the caller.
                    onFailed();
                } else {
                    callbackListener.onSuccess(banner);
                }
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            // Forwards errors to the caller, though the remote source in this package routes every
            // problem through onFailed.
            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                callbackListener.onError(error);
            }
        });
    }
}
