/*
 * Declares a Retrofit GET of inconvenienceReport/{type}: the type fills the path, the access token
 * goes in the query string, and the reply is a ReturnString.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.ReturnString;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface InconvenienceReportAPI {

    @GET("inconvenienceReport/{type}")
    Call<ReturnString> inconvenienceReport(@Path("type") String type,
                                           @Query("access_token") String accessToken);

}
