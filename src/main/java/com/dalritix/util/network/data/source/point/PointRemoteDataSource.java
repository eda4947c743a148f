/*
 * Calls the point endpoints of PointAPI through the shared Retrofit instance from API and maps
 * each asynchronous reply onto exactly one CallbackListener call. Requests are enqueued, so the
 * listener is called later from Retrofit's callback, not from inside these methods. Transport
 * failures, non-2xx replies and null bodies become onFailed. The history and put methods also send
 * a body error to onError.
 */
package com.dalritix.util.network.data.source.point;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.PointAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.LinkPriceHistory;
import com.dalritix.util.network.model.Point;
import com.dalritix.util.network.model.PointHistory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PointRemoteDataSource implements PointSource {

    @Override
    public void getPointHistory(final String pagingToken, final CallbackListener<PointHistory.Result> callbackListener) {
        // A new PointAPI proxy is created on each call. pagingToken passes through unchanged, so
        // the caller keeps track of paging.
        API.getRetrofit().create(PointAPI.class).getPointHistory(pagingToken).enqueue(new Callback<PointHistory>() {
            @Override
            public void onResponse(Call<PointHistory> call, Response<PointHistory> response) {
                // Status is checked before the body because Retrofit leaves body() null for a
                // non-2xx reply.
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }
                PointHistory model = response.body();
                if (model == null) {
                    callbackListener.onFailed();
                } else if (model.getError() != null) {
                    callbackListener.onError(model.getError());
                } else {
                    // result can be null and is passed on as is; PointRepo turns a null result
                    // into onFailed.
                    PointHistory.Result result = model.getResult();
                    callbackListener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Call<PointHistory> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getLinkPriceHistory(String accessToken, final CallbackListener<LinkPriceHistory.Result> callbackListener) {
        API.getRetrofit().create(PointAPI.class).getLinkPriceHistory(accessToken).enqueue(new Callback<LinkPriceHistory>() {
            @Override
            public void onResponse(Call<LinkPriceHistory> call, Response<LinkPriceHistory> response) {
                // The error field is never read here. A non-2xx status, a null body or a null
                // result all become onFailed, so this listener never receives onError.
                LinkPriceHistory model = response.body();
                if (!response.isSuccessful() || model == null || model.getResult() == null) {
                    callbackListener.onFailed();
                } else {
                    callbackListener.onSuccess(model.getResult());
                }
            }

            @Override
            public void onFailure(Call<LinkPriceHistory> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void putPoint(Map<String, Object> map, final CallbackListener<com.dalritix.util.network.model.Point.Result> callbackListener) {
        API.getRetrofit().create(PointAPI.class).putPoint(map).enqueue(new Callback<Point>() {
            @Override
            public void onResponse(Call<Point> call, Response<Point> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }
                Point model = response.body();
                if (model == null) {
                    callbackListener.onFailed();
                } else if (model.getError() != null) {
                    callbackListener.onError(model.getError());
                } else if (model.getResult() == null || model.getUser() == null) {
                    callbackListener.onFailed();
                } else {
                    com.dalritix.util.network.model.Point.Result result = model.getResult();
                    // The caller gets one Result that also carries the user's point. For example,
                    // a user point of 1200 makes result report 1200.
                    result.setUserPoint(model.getUser().getPoint());
                    callbackListener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Call<Point> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }
}
