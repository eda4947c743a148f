/*
 * Fetches line news and posts line news logs over Retrofit, turning each asynchronous outcome into
 * a single listener call. onFailed covers transport errors, non-successful HTTP statuses and
 * missing bodies, onError covers a body that carries an error, and onSuccess covers everything
 * else. Both methods only enqueue the request, so listeners are invoked later from Retrofit's
 * callback, not before the method returns.
 */
package com.dalritix.util.network.data.source.lineNews;

import com.dalritix.util.AndroidUtils;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.LineNewsAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.LineNews;
import com.dalritix.util.network.model.ReturnBoolean;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LineNewsRemoteDataSource implements LineNewsSource {

    @Override
    public void getLineNews(final CallbackListener<LineNews.Result> listener) {
        // Debug builds request the test endpoint instead; both branches use the same
        // setting-bucket Retrofit instance.
        Call<LineNews> call = AndroidUtils.isDebug() ? API.getSettingBucketRetrofit().create(LineNewsAPI.class).getLineNewsTest() : API.getSettingBucketRetrofit().create(LineNewsAPI.class).getLineNews();
        call.enqueue(new Callback<LineNews>() {
            @Override
            public void onResponse(Call<LineNews> call, Response<LineNews> response) {
                // A non-successful status is reported as a failure without reading the body.
                if (!response.isSuccessful()) {
                    listener.onFailed();
                    return;
                }
                LineNews lineNews = response.body();
                if (lineNews == null) {
                    listener.onFailed();
                } else {
                    // A non-null error takes precedence over the result; the result is forwarded
                    // only when error is null, and it may itself be null.
                    if (lineNews.getError()!=null) {
                        listener.onError(lineNews.getError());
                    } else {
                        listener.onSuccess(lineNews.getResult());
                    }
                }
            }

            @Override
            public void onFailure(Call<LineNews> call, Throwable t) {
                // The Throwable is dropped, so listeners cannot tell network faults from
                // conversion faults.
                listener.onFailed();
            }
        });
    }

    @Override
    public void postLineNewsLogs(JSONArray jsonArray, final CallbackListener<ReturnBoolean> callbackListener) {
        // Logs go through the general Retrofit instance, not the setting-bucket one used for
        // fetching news.
        Call<ReturnBoolean> call = API.getRetrofit().create(LineNewsAPI.class).postLineNewsLogs(jsonArray);
        call.enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }
                ReturnBoolean returnBoolean = response.body();

                if (ObjectUtils.isEmpty(returnBoolean)) {
                    callbackListener.onFailed();
                } else {
                    // Unlike getLineNews, the error is tested with ObjectUtils.isEmpty rather than
                    // a null check, and the whole ReturnBoolean is handed to onSuccess.
                    if (!ObjectUtils.isEmpty(returnBoolean.getError())) {
                        callbackListener.onError(returnBoolean.getError());
                    } else {
                        callbackListener.onSuccess(returnBoolean);
                    }
                }
            }

            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }
}
