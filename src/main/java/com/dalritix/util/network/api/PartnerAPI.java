/*
 * Declares a Retrofit GET that reads the user's partner code, with the token as a query parameter,
 * and a form POST that submits a code, with the token in the body.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.Partner;
import com.dalritix.util.network.model.ReturnBoolean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PartnerAPI {
    @GET("partner")
    Call<Partner> getCode(@Query("access_token") String token);

    @FormUrlEncoded
    @POST("partner")
    Call<ReturnBoolean> postCode(@Field("access_token") String token,
                                 @Field("code") String code);
}
