/*
 * Declares the roulette endpoints: a POST and a GET on the same intersticial path, plus a winners
 * lookup. Only the POST also sends the caller's app version in a header.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.Roulette;
import com.dalritix.util.network.model.RouletteSoldOut;
import com.dalritix.util.network.model.RouletteWinner;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RouletteAPI {
    /**
     * A null appVersion leaves out the app-version header, and the token goes in the form body.
     */
    @FormUrlEncoded
    @POST("roulette/intersticial")
    Call<Roulette> postRoulette(@Header("x-dalritix-app-version") String appVersion,
                                @Field("access_token") String token);

    @GET("roulette/intersticial")
    Call<RouletteSoldOut> getRouletteSoldOutResult(@Query("access_token") String token);

    @GET("roulette/winners")
    Call<RouletteWinner> getRouletteWinners(@Query("access_token") String token);
}
