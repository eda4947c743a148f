/*
 * Contract for fetching per-day record lists, with or without an end day, each reported through a
 * CallbackListener. RecordRepo and RecordRemoteDataSource implement it.
 */
package com.dalritix.util.network.data.source.record;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Record;

import java.util.ArrayList;

public interface RecordSource {
    void getByDayStat(String tx, String ordinalNumber, String startDay, CallbackListener<ArrayList<Record.Result>> callbackListener);
    void getByDayStat(String tx, String ordinalNumber, String startDay, String endDay, CallbackListener<ArrayList<Record.Result>> callbackListener);
}
