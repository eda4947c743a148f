/*
 * Loads the cash review banner event from its Retrofit service and reports it through a
 * CallbackListener. Only a successful response whose body contains an event reaches onSuccess. An
 * HTTP error, an empty body, a transport failure or a body without an event each end in onFailed,
 * and onError is never called from here.
 */
package com.dalritix.util.network.data.source.cashreview;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.CashReviewAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.CashReviewBanner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CashReviewRemoteDataSource implements CashReviewSource {

    @Override
    public void getBanner(final CallbackListener<CashReviewBanner.Event> listener) {

        Call<CashReviewBanner> call = API.getCashReviewRetrofit().create(CashReviewAPI.class).getBanner();

        call.enqueue(new Callback<CashReviewBanner>() {
            @Override
            public void onResponse(Call<CashReviewBanner> call, Response<CashReviewBanner> response) {

                if (!response.isSuccessful()) {
                    listener.onFailed();
                    return;
                }

                CashReviewBanner data = response.body();

                if (data == null) {
                    listener.onFailed();
                    return;
                }

                // When the event is missing, both the non-200 branch and the fallthrough call
                // onFailed, so a body with code 200 and no event still fails.
                if (data.getEvent() != null) {
                    listener.onSuccess(data.getEvent());
                } else {
                    if (data.getCode() != 200) {

                        listener.onFailed();
                        return;
                    }

                    listener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<CashReviewBanner> call, Throwable t) {
                listener.onFailed();
            }
        });
    }
}
