/*
 * A lazily created singleton that passes report requests unchanged to the one remote data source
 * it owns.
 */
package com.dalritix.util.network.data.source.inconvenienceReport;

import com.dalritix.util.network.callback.CallbackListener;

public class InconvenienceReportRepo implements InconvenienceReportSource {
    private static InconvenienceReportRepo mInstance = null;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static InconvenienceReportRepo getInstance() {
        if (mInstance == null) {
            mInstance = new InconvenienceReportRepo();
        }
        return mInstance;
    }

    /**
     * The constructor is private, so getInstance is the only way to get an instance.
     */
    private InconvenienceReportRepo() {
    }

    private InconvenienceReportRemoteDataSource mRemoteDataSource = new InconvenienceReportRemoteDataSource();

    @Override
    public void getInconvenienceReport(String accessToken, String param, CallbackListener<String> listener) {
        // param is passed on as the remote source's type argument, which fills the API path.
        mRemoteDataSource.getInconvenienceReport(accessToken, param, listener);
    }
}
