/*
 * Declares the invite endpoints as a Retrofit service: a GET reads invite data and two form PUTs
 * submit a code. putInviteEvent sends the token and code, plus the type argument under the field
 * name registerMethod, to invite/event.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.Invite;
import com.dalritix.util.network.model.ReturnBoolean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface InviteAPI {
    @GET("invite")
    Call<Invite> getInvite(@Query("access_token") String token);

    @FormUrlEncoded
    @PUT("invite")
    Call<ReturnBoolean> putInvite(@Field("access_token") String token,
                                  @Field("code") String code);

    @FormUrlEncoded
    @PUT("invite/event")
    Call<ReturnBoolean> putInviteEvent(@Field("access_token") String token,
                                       @Field("code") String code,
                                       @Field("registerMethod") String type);
}
