/*
 * Fetches the cash watch 2 firmware version info over Retrofit and delivers its Result to a
 * CallbackListener. getFirmwareVersionInfo builds the call through getCashWatch2FirmwareInfo,
 * which chooses the release or test endpoint from UrlUtils, and then enqueues it. A non-2xx
 * status, an empty body or a transport failure each become onFailed.
 */
package com.dalritix.util.network.data.source.cashwatch;

import com.dalritix.util.common.UrlUtils;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.CashWatch2API;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.CashWatch2FirmwareResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CashWatch2DataSource implements CashWatch2Source {
    @Override
    public void getFirmwareVersionInfo(final CallbackListener<CashWatch2FirmwareResponse.Result> callbackListener) {

        Call<CashWatch2FirmwareResponse> call = getCashWatch2FirmwareInfo();
        call.enqueue(new Callback<CashWatch2FirmwareResponse>() {
            @Override
            public void onResponse(Call<CashWatch2FirmwareResponse> call, Response<CashWatch2FirmwareResponse> response) {

                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                CashWatch2FirmwareResponse data = response.body();

                if (data == null) {
                    callbackListener.onFailed();
                    return;
                }

                // getResult() is passed on unchecked, so onSuccess can receive null; the
                // repository hands the listener straight through and adds no null guard.
                callbackListener.onSuccess(data.getResult());
            }

            @Override
            public void onFailure(Call<CashWatch2FirmwareResponse> call, Throwable t) {
                callbackListener.onFailed();
            }
        });

    }

    /**
     * Reads the URL mode on every call, so a change of release mode applies to the next request.
     */
    private Call<CashWatch2FirmwareResponse> getCashWatch2FirmwareInfo() {

        CashWatch2API cashWatch2API = API.getFirmwareRetrofit().create(CashWatch2API.class);
        if (UrlUtils.isReleaseUrlMode()) {
            return cashWatch2API.getCashWatch2FirmwareInfo();

        } else {
            return cashWatch2API.getCashWatch2FirmwareInfoTest();
        }
    }
}
