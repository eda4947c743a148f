/*
 * Fetches raffle winners and prizes from RaffleAPI via the shared Retrofit instance and reports
 * each result to a CallbackListener. It also posts a raffle log through a separate ad-center
 * Retrofit instance. Both fetches run the same checks in the same order: a non-2xx reply or
 * missing body goes to onFailed, a body error to onError, and otherwise the result list goes to
 * onSuccess. Logging is fire-and-forget with no callback.
 */
package com.dalritix.util.network.data.source.raffle;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.RaffleAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.RafflePrize;
import com.dalritix.util.network.model.RaffleWinner;
import com.dalritix.util.network.model.ReturnString;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RaffleRemoteDataSource implements RaffleSource {
    
    @Override
    public void getWinnerList(String raffleID, final CallbackListener<ArrayList<RaffleWinner.Result>> callback) {
        API.getRetrofit().create(RaffleAPI.class).getRaffleWinners(raffleID).enqueue(new Callback<RaffleWinner>() {
            @Override
            public void onResponse(Call<RaffleWinner> call, Response<RaffleWinner> response) {
                // The status is checked first, since a non-2xx reply has no parsed body to
                // inspect.
                if (!response.isSuccessful()) {
                    callback.onFailed();
                    return;
                }

                RaffleWinner model = response.body();
                if (model == null) {
                    callback.onFailed();
                } else if (model.getError() != null) {
                    callback.onError(model.getError());
                } else {
                    // The list may be null or empty; RaffleRepo rejects both before caching.
                    callback.onSuccess(model.getResult());
                }
            }

            @Override
            public void onFailure(Call<RaffleWinner> call, Throwable t) {
                callback.onFailed();
            }
        });
    }
    
    @Override
    public void getPrizeList(String raffleID, final boolean isShowSoldOut, final CallbackListener<ArrayList<com.dalritix.util.network.model.RafflePrize.Result>> callback) {
        // The prize list is passed on in server order; RaffleRepo sorts it by point.
        API.getRetrofit().create(RaffleAPI.class).getRafflePrizes(raffleID, isShowSoldOut).enqueue(new Callback<RafflePrize>() {
            @Override
            public void onResponse(Call<RafflePrize> call, Response<RafflePrize> response) {
                if (!response.isSuccessful()) {
                    callback.onFailed();
                    return;
                }

                RafflePrize model = response.body();
                if (model == null) {
                    callback.onFailed();
                } else if (model.getError() != null) {
                    callback.onError(model.getError());
                } else {
                    callback.onSuccess(model.getResult());
                }
            }

            @Override
            public void onFailure(Call<RafflePrize> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    @Override
    public void postLog(String raffleId, String mNetworkMediator) {
        // Uses getAdCenterRetrofit rather than getRetrofit and sends the fixed platform value
        // "android" together with the raffle id and mediator name.
        API.getAdCenterRetrofit().create(RaffleAPI.class).postRaffleLog(raffleId, mNetworkMediator,"android")
                .enqueue(new Callback<ReturnString>() {
                    // Both outcomes are ignored, so the caller gets no signal and a failed log is
                    // not retried.
                    @Override
                    public void onResponse(Call<ReturnString> call, Response<ReturnString> response) {

                    }

                    @Override
                    public void onFailure(Call<ReturnString> call, Throwable t) {

                    }
                });
    }

}
