/*
 * Declares the three roulette requests shared by the remote source and the repository, each
 * answering asynchronously through a CallbackListener instead of a return value.
 */
package com.dalritix.util.network.data.source.roulette.raffle;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Roulette;
import com.dalritix.util.network.model.RouletteSoldOut;
import com.dalritix.util.network.model.RouletteWinner;

import java.util.ArrayList;

public interface RouletteSource {
    void postRoulette(String token, String id, CallbackListener<Roulette.Result> callbackListener);

    void getRouletteSoldOutResult(String token, CallbackListener<RouletteSoldOut.Result> callbackListener);

    void getRouletteWinners(String token, CallbackListener<ArrayList<RouletteWinner.Result>> callbackListener);
}
