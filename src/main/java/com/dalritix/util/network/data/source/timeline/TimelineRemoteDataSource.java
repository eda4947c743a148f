/*
 * Sends a timeline update for a user to the server and reports the outcome. A non-2xx status, an
 * empty body or a transport failure becomes onFailed, and any other body goes whole to onSuccess.
 * onError is never called from here, so any error inside the body is left for the caller to
 * inspect.
 */
package com.dalritix.util.network.data.source.timeline;

import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.TimelineAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.TimelineUpdateResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TimelineRemoteDataSource implements TimelineSource {
    @Override
    public void postUpdateTimeline(String userId, String unlockedDate, String historyType, String saveType, final CallbackListener<TimelineUpdateResult> callbackListener) {
        Retrofit api = API.getRetrofit();
        api.create(TimelineAPI.class).postUpdateTimeline(userId, unlockedDate, historyType, saveType).enqueue(new Callback<TimelineUpdateResult>() {
            @Override
            public void onResponse(Call<TimelineUpdateResult> call, Response<TimelineUpdateResult> response) {

                if (!response.isSuccessful()) {// 통신 성공 확인
                    callbackListener.onFailed();
                    return;
                }
                // Bodies that ObjectUtils.isEmpty reports as empty end here as failures instead of
                // reaching onSuccess.
                if (ObjectUtils.isEmpty(response.body())) {
                    callbackListener.onFailed();
                    return;
                }
                TimelineUpdateResult result = response.body();
                callbackListener.onSuccess(result);
            }

            @Override
            public void onFailure(Call<TimelineUpdateResult> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }
}
