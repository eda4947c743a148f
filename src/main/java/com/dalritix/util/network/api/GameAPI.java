/*
 * Declares one Retrofit GET that sends the access token as a query parameter and parses a
 * ReturnString.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.ReturnString;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GameAPI {
    @GET("game/id")
    Call<ReturnString> getMovigameId(@Query("access_token") String token);
}
