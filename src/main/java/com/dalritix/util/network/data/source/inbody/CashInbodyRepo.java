/*
 * Lazy singleton for the body-scale feature. Alarm calls go to a local data source. Each of the
 * four server calls builds a CashInbodyAPI request and passes it to one generic enqueue helper.
 * The helper takes two functions per response type, one that reads the error object and one that
 * picks what goes to onSuccess, so every call reports success, error and failure in the same way.
 */
package com.dalritix.util.network.data.source.inbody;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.CashInbodyAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.CashInbodyAlarm;
import com.dalritix.util.network.model.CashInbodyHomeData;
import com.dalritix.util.network.model.CashInbodyMeasureData;
import com.dalritix.util.network.model.CashInbodyRecord;
import com.dalritix.util.network.model.Error;

import java.util.ArrayList;
import java.util.function.Function;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Singleton over the body-scale data: the measuring alarms are kept on the device
 * (CashInbodyLocalDataSource).
 */
public class CashInbodyRepo implements CashInbodyLocalSource {
    private static CashInbodyRepo mInstance = null;

    public static CashInbodyRepo getInstance() {
        if (mInstance == null) {
            mInstance = new CashInbodyRepo();
        }
        return mInstance;
    }

    private final CashInbodyLocalSource mLocalDataSource = new CashInbodyLocalDataSource();

    private CashInbodyRepo() {
    }

    /**
     * The repo implements the same interface as its local source and forwards each call, so
     * callers reach the alarms through the singleton.
     */
    @Override
    public void getAlarm(CallbackListener<ArrayList<CashInbodyAlarm.Result>> listener) {
        mLocalDataSource.getAlarm(listener);
    }

    @Override
    public void setAlarm(CashInbodyAlarm cashInbodyAlarm) {
        mLocalDataSource.setAlarm(cashInbodyAlarm);
    }

    public void getHomeData(String token, CallbackListener<CashInbodyHomeData> listener) {
        // data -> data passes the whole body on, so the listener receives the full
        // CashInbodyHomeData.
        enqueue(api().getHomeData(token), CashInbodyHomeData::getError, data -> data, listener);
    }

    public void putMeasureData(String token, boolean record, double weight, double bmi, double bfr, double bmr, double rom,
                               double vwc, double uvi, double bm, double pp, int bodyAge, int age, String gender,
                               CallbackListener<CashInbodyMeasureData> listener) {
        // The arguments are forwarded in the API's declared order, and the listener receives the
        // whole CashInbodyMeasureData.
        enqueue(api().putMeasureData(token, record, weight, bmi, bfr, bmr, rom, vwc, uvi, bm, pp, bodyAge, age, gender),
                CashInbodyMeasureData::getError, data -> data, listener);
    }

    public void getRecordList(String token, String date, CallbackListener<ArrayList<CashInbodyRecord.Record>> listener) {
        // Only the list from getResult reaches onSuccess, and it is null if the body had no
        // result.
        enqueue(api().getRecordList(token, date), CashInbodyRecord::getError, CashInbodyRecord::getResult, listener);
    }

    public void getRecordGraphList(String token, String date, CallbackListener<ArrayList<CashInbodyRecord.Record>> listener) {
        // Same unwrapping as getRecordList, but against the graph endpoint.
        enqueue(api().getRecordGraphList(token, date), CashInbodyRecord::getError, CashInbodyRecord::getResult, listener);
    }

    /**
     * Creates a new proxy from API.getRetrofit() on every request.
     */
    private static CashInbodyAPI api() {
        return API.getRetrofit().create(CashInbodyAPI.class);
    }

    /** A body with an error goes to onError; an empty body, a failed status or no answer to onFailed. */
    private static <T, R> void enqueue(Call<T> call, Function<T, Error> error, Function<T, R> result, CallbackListener<R> listener) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                T body = response.body();
                // Runs before error.apply so the accessor functions are never given a null body.
                if (!response.isSuccessful() || body == null) {
                    listener.onFailed();
                } else if (error.apply(body) != null) {
                    listener.onError(error.apply(body));
                } else {
                    // Example: getRecordList with a body holding a list and no error calls
                    // listener.onSuccess with that list.
                    listener.onSuccess(result.apply(body));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network and conversion failures end here, and the Throwable is dropped.
                listener.onFailed();
            }
        });
    }
}
