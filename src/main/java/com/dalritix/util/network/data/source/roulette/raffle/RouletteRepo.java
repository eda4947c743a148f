/*
 * Wraps RouletteRemoteDataSource with stricter success rules before results reach callers. Each
 * method hands the remote layer an inner listener that re-checks the result and narrows errors.
 * Only postRoulette lets a server error through, and only for code "256"; every other error
 * becomes onFailed. Nothing is cached, so the singleton holds only the remote source.
 */
package com.dalritix.util.network.data.source.roulette.raffle;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Error;
import com.dalritix.util.network.model.Roulette;
import com.dalritix.util.network.model.RouletteSoldOut;
import com.dalritix.util.network.model.RouletteWinner;

import java.util.ArrayList;

public class RouletteRepo implements RouletteSource {

    /**
     * Created lazily by getInstance; each later call returns the same object.
     */
    private static RouletteRepo mInstance;
    private RouletteRemoteDataSource mRemoteDataSource;

    public static RouletteRepo getInstance() {
        if (mInstance == null) {
            mInstance = new RouletteRepo();
        }

        return mInstance;
    }

    private RouletteRepo() {
        mRemoteDataSource = new RouletteRemoteDataSource();
    }

    @Override
    public void postRoulette(String token, String id, final CallbackListener<Roulette.Result> callbackListener) {
        mRemoteDataSource.postRoulette(token, id, new CallbackListener<Roulette.Result>() {
            @Override
            public void onSuccess(Roulette.Result result) {
                // A result without a non-empty type is treated as a failure, so callers can rely
                // on getType() holding text on success.
                if (result == null || result.getType() == null || result.getType().isEmpty()) {
                    callbackListener.onFailed();
                    return;
                }

                callbackListener.onSuccess(result);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(Error error) {
                // Example: an error with code "256" reaches the caller's onError, while code "100"
                // is reported as plain onFailed, so callers get no detail for it.
                if (error.getCode().equals("256")) {
                    callbackListener.onError(error);
                } else {
                    callbackListener.onFailed();
                }
            }
        });
    }

    @Override
    public void getRouletteSoldOutResult(String token, final CallbackListener<RouletteSoldOut.Result> callbackListener) {
        mRemoteDataSource.getRouletteSoldOutResult(token, new CallbackListener<RouletteSoldOut.Result>() {
            @Override
            public void onSuccess(RouletteSoldOut.Result result) {
                // The remote layer passes a null result as success; here it becomes onFailed.
                if (result == null) {
                    callbackListener.onFailed();
                } else {
                    callbackListener.onSuccess(result);
                }
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(Error error) {
                // Server errors for the sold-out query are never forwarded, only reported as
                // failure.
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getRouletteWinners(String token, final CallbackListener<ArrayList<RouletteWinner.Result>> callbackListener) {
        mRemoteDataSource.getRouletteWinners(token, new CallbackListener<ArrayList<RouletteWinner.Result>>() {
            @Override
            public void onSuccess(ArrayList<RouletteWinner.Result> results) {
                // An empty winner list counts as failure, so onSuccess always receives at least
                // one entry.
                if (results == null || results.size() == 0) {
                    callbackListener.onFailed();
                    return;
                }

                callbackListener.onSuccess(results);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(Error error) {
                callbackListener.onFailed();
            }
        });
    }
}
