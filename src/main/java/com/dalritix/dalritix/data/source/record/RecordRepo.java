/*
 * Serves step records: day stat lookups pass straight to the network module's singleton, while
 * step uploads build a Retrofit call from RecordWalkAPI and send it asynchronously. putRecord
 * fills a body with the token, a midnight flag and the device's current UTC offset in minutes, and
 * both uploads share enqueue, which reports only successful answers to the optional callback.
 */
package com.dalritix.dalritix.data.source.record;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Singleton. Day stat lookups go to the network module's RecordRepo; step uploads are sent as
 * JSON bodies to record/walk/{steps} (PUT) and record/walk/sync (POST).
 */
public class RecordRepo implements RecordSource {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static RecordRepo mInstance = null;

    public static RecordRepo getInstance() {
        if (mInstance == null) {
            mInstance = new RecordRepo();
        }
        return mInstance;
    }

    /**
     * Retrofit endpoint definitions; the step count goes in the path while the other values go in
     * the body.
     */
    interface RecordWalkAPI {
        @PUT("record/walk/{steps}")
        Call<ResponseBody> putRecord(@Path("steps") int steps, @Body Map<String, Object> body);

        @POST("record/walk/sync")
        Call<ResponseBody> postRecord(@Body Map<String, String> body);
    }

    private RecordRepo() {
    }

    @Override
    public void getByDayStat(String tx, String ordinalNumber, String startDay, CallbackListener<ArrayList<Record.Result>> callbackListener) {
        // Delegates unchanged, so results and errors come from the network module's callback
        // handling.
        com.dalritix.util.network.data.source.record.RecordRepo.getInstance().getByDayStat(tx, ordinalNumber, startDay, callbackListener);
    }

    @Override
    public void getByDayStat(String tx, String ordinalNumber, String startDay, String endDay, CallbackListener<ArrayList<Record.Result>> callbackListener) {
        com.dalritix.util.network.data.source.record.RecordRepo.getInstance().getByDayStat(tx, ordinalNumber, startDay, endDay, callbackListener);
    }

    /**
     * midnight goes out as 1 or 0, and timezone as the offset in minutes (UTC+9 is 540).
     */
    @Override
    public void putRecord(String accessToken, int step, boolean midnight, OnSuccessCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("access_token", accessToken);
        body.put("midnight", midnight ? 1 : 0);
        // getOffset includes daylight saving at the current instant; for example an offset of
        // -18000000 ms gives -18000 s and then -300 min, and integer division truncates toward
        // zero.
        body.put("timezone", TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000 / 60);
        // A new API proxy is created for every upload from the shared Retrofit instance.
        enqueue(API.getRetrofit().create(RecordWalkAPI.class).putRecord(step, body), callback);
    }

    @Override
    public void postRecord(Map<String, String> params, OnSuccessCallback callback) {
        // The map goes out as given; no token or timezone is added here.
        enqueue(API.getRetrofit().create(RecordWalkAPI.class).postRecord(params), callback);
    }

    /**
     * The callback runs only for a 2xx answer; failures are dropped.
     */
    private void enqueue(Call<ResponseBody> call, final OnSuccessCallback callback) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // callback may be null, in which case a successful answer is simply not reported.
                if (response.isSuccessful() && callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
