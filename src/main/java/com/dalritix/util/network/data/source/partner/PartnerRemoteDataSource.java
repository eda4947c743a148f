/*
 * Sends partner codes and fetches partner entries through the plain Retrofit client. Each call has
 * three outcomes. onFailed covers a transport failure, a non-success status or an empty body.
 * onError receives the server's error object when the body carries one, and onSuccess covers
 * everything else. ObjectUtils.isEmpty decides both whether the body is empty and whether an error
 * is present.
 */
package com.dalritix.util.network.data.source.partner;

import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.PartnerAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Partner;
import com.dalritix.util.network.model.ReturnBoolean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PartnerRemoteDataSource implements PartnerSource {

    @Override
    public void putCode(String code, String uuid, final CallbackListener<ReturnBoolean> callbackListener) {

        // Calls postCode with code first and uuid second.
        API.getRetrofit().create(PartnerAPI.class).postCode(code, uuid).enqueue(new Callback<ReturnBoolean>() {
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
                    // A body that carries an error goes to onError even though the HTTP status was
                    // successful; the whole ReturnBoolean reaches onSuccess only when no error is
                    // set.
                    if (ObjectUtils.isEmpty(returnBoolean.getError())) {
                        callbackListener.onSuccess(returnBoolean);
                    } else {
                        callbackListener.onError(returnBoolean.getError());
                    }
                }
            }

            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getCode(String partnerCode, final CallbackListener<ArrayList<Partner.Result>> callbackListener) {

        // partnerCode is the only argument passed to getCode.
        API.getRetrofit().create(PartnerAPI.class).getCode(partnerCode).enqueue(new Callback<Partner>() {
            @Override
            public void onResponse(Call<Partner> call, Response<Partner> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                Partner partner = response.body();

                if (ObjectUtils.isEmpty(partner)) {
                    callbackListener.onFailed();
                } else {
                    if (ObjectUtils.isEmpty(partner.getError())) {
                        // Only the results list is passed on, not the Partner wrapper, and the
                        // list is not checked for null.
                        callbackListener.onSuccess(partner.getResults());
                    } else {
                        callbackListener.onError(partner.getError());
                    }
                }
            }

            @Override
            public void onFailure(Call<Partner> call, Throwable t) {
                // A transport failure always ends in onFailed, never onError.
                callbackListener.onFailed();
            }
        });
    }

}
