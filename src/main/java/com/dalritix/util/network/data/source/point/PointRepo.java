/*
 * Singleton entry point for point data that forwards every call to one PointRemoteDataSource,
 * adding a null-result check only for point history.
 */
package com.dalritix.util.network.data.source.point;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.LinkPriceHistory;
import com.dalritix.util.network.model.Point;
import com.dalritix.util.network.model.PointHistory;

import java.util.Map;

public class PointRepo implements PointSource {
    private static PointRepo mInstance = null;
    private PointRemoteDataSource mPointRemoteDataSource = new PointRemoteDataSource();

    /**
     * Lazily creates the shared instance on first call; later calls return the same object and its
     * single remote source.
     */
    public static PointRepo getInstance() {
        if (mInstance == null) {
            mInstance = new PointRepo();
        }
        return mInstance;
    }

    @Override
    public void getPointHistory(String pagingToken, final CallbackListener<PointHistory.Result> callback) {
        mPointRemoteDataSource.getPointHistory(pagingToken, new CallbackListener<PointHistory.Result>() {
            @Override
            public void onSuccess(PointHistory.Result result) {
                // The remote source can deliver a null Result on success. Here that is reported as
                // onFailed, so callers get a non-null result from onSuccess.
                if (result != null)
                    callback.onSuccess(result);
                else
                    callback.onFailed();
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                // Errors go to this wrapper's inherited onError rather than to callback, so
                // callback only hears onSuccess or onFailed from this method.
                super.onError(error);
            }
        });
    }

    @Override
    public void getLinkPriceHistory(String accessToken, CallbackListener<LinkPriceHistory.Result> callback) {
        // Passed straight through; no extra checks are made at this layer.
        mPointRemoteDataSource.getLinkPriceHistory(accessToken, callback);
    }

    @Override
    public void putPoint(Map<String, Object> map, CallbackListener<com.dalritix.util.network.model.Point.Result> callbackListener) {
        mPointRemoteDataSource.putPoint(map, callbackListener);
    }
}
