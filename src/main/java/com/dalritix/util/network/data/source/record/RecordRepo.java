/*
 * Singleton that forwards per-day record requests to one RecordRemoteDataSource without caching.
 */
package com.dalritix.util.network.data.source.record;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Record;

import java.util.ArrayList;

public class RecordRepo implements RecordSource {
    private static RecordRepo mInstance = null;

    public static RecordRepo getInstance() {
        if (mInstance == null) {
            mInstance = new RecordRepo();
        }
        return mInstance;
    }

    /**
     * Created with the repository and reused for every call.
     */
    private RecordRemoteDataSource mRemoteDataSource = new RecordRemoteDataSource();

    private RecordRepo() {

    }


    @Override
    public void getByDayStat(String tx, String ordinalNumber, String startDay, CallbackListener<ArrayList<Record.Result>> callbackListener) {
        // Delegates to the five-argument overload with a null endDay, so every request goes
        // through the remote source's four-argument API call.
        getByDayStat(tx, ordinalNumber, startDay, null, callbackListener);
    }

    @Override
    public void getByDayStat(String tx, String ordinalNumber, String startDay, String endDay, CallbackListener<ArrayList<Record.Result>> callbackListener) {
        mRemoteDataSource.getByDayStat(tx, ordinalNumber, startDay, endDay, callbackListener);
    }
}
