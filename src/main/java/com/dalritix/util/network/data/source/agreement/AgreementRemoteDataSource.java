/*
 * Sends the user's agreement choices to the main API's Retrofit service and reports the outcome as
 * a boolean. Only a successful HTTP response whose body result is true counts as success, and
 * every other outcome, including transport failure, goes to onFailed.
 */
package com.dalritix.util.network.data.source.agreement;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.AgreementAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.ReturnBoolean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AgreementRemoteDataSource implements AgreementSource{
    @Override
    public void putAgreement(HashMap<String, Object> map, CallbackListener<Boolean> callback) {
        // Uses the general Retrofit client, not the ad-center one used by the ad sources.
        AgreementAPI api = API.getRetrofit().create(AgreementAPI.class);
        Call<ReturnBoolean> call = api.putAgreement(map);
        call.enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                // Success needs all three conditions. A 200 response with a false result, for
                // example, goes to onFailed, and onError is never called here.
                if (response.isSuccessful() && response.body() != null && response.body().isResult()) {
                    callback.onSuccess(true);
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable t) {
                callback.onFailed();
            }
        });
    }
}
