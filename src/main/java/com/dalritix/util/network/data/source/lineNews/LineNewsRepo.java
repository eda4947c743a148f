/*
 * A process-wide singleton that forwards every LineNewsSource call unchanged to the one
 * LineNewsRemoteDataSource built in its private constructor, so callers never touch the remote
 * source directly.
 */
package com.dalritix.util.network.data.source.lineNews;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.LineNews;
import com.dalritix.util.network.model.ReturnBoolean;

import org.json.JSONArray;

public class LineNewsRepo implements LineNewsSource {

    private static LineNewsRepo mInstance;

    private LineNewsRemoteDataSource mRemoteDataSource;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static LineNewsRepo getInstance() {
        if (mInstance == null)
            mInstance = new LineNewsRepo();
        return mInstance;
    }

    private LineNewsRepo() {
        mRemoteDataSource = new LineNewsRemoteDataSource();
    }

    @Override
    public void getLineNews(CallbackListener<LineNews.Result> listener) {
        mRemoteDataSource.getLineNews(listener);
    }

    @Override
    public void postLineNewsLogs(JSONArray jsonArray, CallbackListener<ReturnBoolean> callbackListener) {
        mRemoteDataSource.postLineNewsLogs(jsonArray, callbackListener);
    }
}
