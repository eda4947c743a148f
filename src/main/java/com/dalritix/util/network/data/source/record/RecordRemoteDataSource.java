/*
 * Requests per-day records from RecordAPI through the shared Retrofit instance, with an overload
 * that adds an end day. Both overloads read only the body: a missing body or null result gives
 * onFailed, a body error gives onError, and otherwise the result list goes to onSuccess. Because
 * Retrofit leaves body() null for non-2xx replies, those also end in onFailed.
 */
package com.dalritix.util.network.data.source.record;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.RecordAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Record;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecordRemoteDataSource implements RecordSource{
    @Override
    public void getByDayStat(String tx, String ordinalNumber, String startDay, final CallbackListener<ArrayList<Record.Result>> callbackListener) {
        API.getRetrofit().create(RecordAPI.class).getByDayStatAPI(tx, ordinalNumber, startDay).enqueue(new Callback<Record>() {
            @Override
            public void onResponse(Call<Record> call, Response<Record> response) {
                Record model = response.body();
                if (model == null) {
                    callbackListener.onFailed();
                } else if (model.getError()!= null) {
                    callbackListener.onError(model.getError());
                } else if(model.getResult() != null){
                    callbackListener.onSuccess(model.getResult());
                } else {
                    callbackListener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<Record> call, Throwable t) {
                callbackListener.onFailed();
            }
        });

    }

    @Override
    public void getByDayStat(String tx, String ordinalNumber, String startDay, String endDay, final CallbackListener<ArrayList<Record.Result>> callbackListener) {

        // endDay is null when reached from RecordRepo's shorter overload; it is passed to the API
        // as given.
        API.getRetrofit().create(RecordAPI.class).getByDayStatAPI(tx, ordinalNumber, startDay, endDay).enqueue(new Callback<Record>() {
            @Override
            public void onResponse(Call<Record> call, Response<Record> response) {
                Record model = response.body();
                if (model == null) {
                    callbackListener.onFailed();
                } else if (model.getError()!= null) {
                    callbackListener.onError(model.getError());
                } else if(model.getResult() != null){
                    callbackListener.onSuccess(model.getResult());
                } else {
                    callbackListener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<Record> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }
}
