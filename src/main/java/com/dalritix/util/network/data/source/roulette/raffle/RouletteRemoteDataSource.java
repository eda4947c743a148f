/*
 * Turns three roulette endpoints into callback results. Each method builds a RouletteAPI service
 * from the shared Retrofit instance, enqueues the call, and sends the outcome down one of three
 * listener paths. A non-2xx status, a missing body or a transport failure goes to onFailed. A body
 * carrying an error object goes to onError with that error. Anything else goes to onSuccess with
 * the body's result, which may itself be null and is left for RouletteRepo to judge. No state is
 * kept between calls, and each call ends in exactly one listener callback.
 */
package com.dalritix.util.network.data.source.roulette.raffle;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.RouletteAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Roulette;
import com.dalritix.util.network.model.RouletteSoldOut;
import com.dalritix.util.network.model.RouletteWinner;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Package-private, so code outside this package reaches it only through RouletteRepo, which
 * creates one in its constructor.
 */
class RouletteRemoteDataSource implements RouletteSource {

    @Override
    public void postRoulette(String token, String id, final CallbackListener<Roulette.Result> callbackListener) {
        API.getRetrofit()
                .create(RouletteAPI.class)
                .postRoulette(token, id)
                .enqueue(new Callback<Roulette>() {
                    @Override
                    public void onResponse(Call<Roulette> call, Response<Roulette> response) {
                        // Retrofit leaves body() null for a non-2xx status, so such replies end
                        // here as onFailed rather than reaching the error check below.
                        if (!response.isSuccessful()) {
                            callbackListener.onFailed();
                            return;
                        }

                        Roulette body = response.body();
                        if (body == null) {
                            callbackListener.onFailed();
                            return;
                        }

                        // A 2xx reply can still report a server-side error; the error object wins
                        // over any result, so onSuccess is not called when both are present.
                        if (body.getError() != null) {
                            callbackListener.onError(body.getError());
                            return;
                        }

                        // getResult() is passed on unchecked; a null result still counts as
                        // success at this layer.
                        callbackListener.onSuccess(body.getResult());
                    }

                    @Override
                    public void onFailure(Call<Roulette> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }

    @Override
    public void getRouletteSoldOutResult(String token, final CallbackListener<RouletteSoldOut.Result> callbackListener) {
        API.getRetrofit()
                .create(RouletteAPI.class)
                .getRouletteSoldOutResult(token)
                .enqueue(new Callback<RouletteSoldOut>() {
                    @Override
                    public void onResponse(Call<RouletteSoldOut> call, Response<RouletteSoldOut> response) {
                        if (!response.isSuccessful()) {
                            callbackListener.onFailed();
                            return;
                        }

                        RouletteSoldOut body = response.body();
                        if (body == null) {
                            callbackListener.onFailed();
                            return;
                        }

                        if (body.getError() != null) {
                            callbackListener.onError(body.getError());
                            return;
                        }

                        callbackListener.onSuccess(body.getResult());
                    }

                    @Override
                    public void onFailure(Call<RouletteSoldOut> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }

    @Override
    public void getRouletteWinners(String token, final CallbackListener<ArrayList<RouletteWinner.Result>> callbackListener) {
        API.getRetrofit()
                .create(RouletteAPI.class)
                .getRouletteWinners(token)
                .enqueue(new Callback<RouletteWinner>() {
                    @Override
                    public void onResponse(Call<RouletteWinner> call, Response<RouletteWinner> response) {
                        if (!response.isSuccessful()) {
                            callbackListener.onFailed();
                            return;
                        }

                        RouletteWinner body = response.body();
                        if (body == null) {
                            callbackListener.onFailed();
                            return;
                        }

                        if (body.getError() != null) {
                            callbackListener.onError(body.getError());
                            return;
                        }

                        callbackListener.onSuccess(body.getResult());
                    }

                    @Override
                    public void onFailure(Call<RouletteWinner> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }
}
