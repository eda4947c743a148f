/*
 * Requests the cash clinic category list through the cashdoc Retrofit instance and delivers it to
 * a CallbackListener. A body carrying an error object goes to onError, and only an error-free body
 * reaches onSuccess with its category list. An HTTP error, an empty body or a transport failure
 * each end in onFailed.
 */
package com.dalritix.util.network.data.source.cashClinic;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.CashClinicAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.CashClinicCategoryResult;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CashClinicRemoteDataSource implements CashClinicSource {


    @Override
    public void getCashClinicCategory(final CallbackListener<ArrayList<CashClinicCategoryResult.CashClinicCategory>> callbackListener) {

        // The Retrofit instance is read as a static field of API rather than through a getter.
        Call<CashClinicCategoryResult> call = API.cashdocRetrofit.create(CashClinicAPI.class).getCashClinicCategory();

        call.enqueue(new Callback<CashClinicCategoryResult>() {
            @Override
            public void onResponse(Call<CashClinicCategoryResult> call, Response<CashClinicCategoryResult> response) {

                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                final CashClinicCategoryResult data = response.body();

                if (data == null) {
                    callbackListener.onFailed();
                    return;
                }

                // The error is checked before the list, so a body holding both an error and
                // categories is reported as an error; the list passed on success may still be
                // null.
                if (data.getError() != null) {
                    callbackListener.onError(data.getError());
                } else {
                    callbackListener.onSuccess(data.getCategoryList());
                }
            }

            @Override
            public void onFailure(Call<CashClinicCategoryResult> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }
}
