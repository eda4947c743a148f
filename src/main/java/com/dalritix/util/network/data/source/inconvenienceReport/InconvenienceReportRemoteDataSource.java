/*
 * Fetches an inconvenience report through Retrofit and maps the asynchronous outcome onto the
 * listener. It calls onSuccess with the result string, onError with the body's error value, or
 * onFailed. Every request path ends in exactly one callback.
 */
package com.dalritix.util.network.data.source.inconvenienceReport;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.InconvenienceReportAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.ReturnString;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class InconvenienceReportRemoteDataSource implements InconvenienceReportSource {
    @Override
    public void getInconvenienceReport(String accessToken, String type, final CallbackListener<String> callbackListener) {
        // A new service proxy is created from the shared Retrofit instance on every call. The
        // arguments go to the API in the order (type, accessToken), the reverse of this method's
        // parameters.
        API.getRetrofit().create(InconvenienceReportAPI.class)
                .inconvenienceReport(type, accessToken)
                .enqueue(new Callback<ReturnString>() {
                    @Override
                    public void onResponse(Call<ReturnString> call, Response<ReturnString> response) {
                        // Any HTTP status outside 200–299 is reported as a failure without reading
                        // the body.
                        if (!response.isSuccessful()) {
                            callbackListener.onFailed();
                            return;
                        }
                        ReturnString body = response.body();
                        // Error takes precedence over result, so a body carrying both gives
                        // onError. A body with neither counts as a failure.
                        if (body == null) {
                            callbackListener.onFailed();
                        } else if (body.getError() != null) {
                            callbackListener.onError(body.getError());
                        } else  if (body.getResult() != null) {
                            callbackListener.onSuccess(body.getResult());
                        }
                        else {
                            callbackListener.onFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<ReturnString> call, Throwable t) {
                        // Network and conversion exceptions land here and are reported as a plain
                        // failure; the Throwable is dropped.
                        callbackListener.onFailed();
                    }
                });
    }
}
