/*
 * Declares the raffle endpoints: prize and winner lookups keyed by access token, and a form POST
 * that logs an event without any token.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.RafflePrize;
import com.dalritix.util.network.model.RaffleWinner;
import com.dalritix.util.network.model.ReturnString;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RaffleAPI {
    /**
     * The boolean is sent as eventRaffle=true or eventRaffle=false.
     */
    @GET("raffle/prizes")
    Call<RafflePrize> getRafflePrizes(@Query("access_token") String token,
                                      @Query("eventRaffle") boolean test);

    @GET("raffle/winners")
    Call<RaffleWinner> getRaffleWinners(@Query("access_token") String token);

    /**
     * The prize argument is sent under the field name id, not prize.
     */
    @FormUrlEncoded
    @POST("raffle/log")
    Call<ReturnString> postRaffleLog(@Field("id") String prize,
                                     @Field("type") String type,
                                     @Field("device") String device);
}
