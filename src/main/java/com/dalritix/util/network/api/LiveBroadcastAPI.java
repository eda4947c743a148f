/*
 * Declares the broadcast endpoints as a Retrofit service: box and list lookups, a detail view, and
 * POSTs on a single broadcast for reward, notification and exit. Broadcast ids are Strings placed
 * in the path. The access token is a query parameter on GETs and a form field on the POST and
 * DELETE calls.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.LiveBroadcastBox;
import com.dalritix.util.network.model.LiveBroadcastDetail;
import com.dalritix.util.network.model.LiveBroadcastExit;
import com.dalritix.util.network.model.LiveBroadcastNotificationResult;
import com.dalritix.util.network.model.LiveBroadcastOnAirResponse;
import com.dalritix.util.network.model.LiveBroadcastPastList;
import com.dalritix.util.network.model.LiveBroadcastReadyList;
import com.dalritix.util.network.model.LiveBroadcastReward;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LiveBroadcastAPI {

    @GET("broadcast/box3")
    Call<LiveBroadcastBox> getLiveBroadcastBox();

    /**
     * limit is passed as a String query value, so the caller formats the number.
     */
    @GET("broadcast/past")
    Call<LiveBroadcastPastList> getLiveBroadcastPastList(@Query("limit") String limit,
                                                         @Query("access_token") String token);

    /**
     * GET and POST on broadcast/{id} are separate endpoints: this call reads the detail, and
     * postLiveBroadcastReward posts to the same path.
     */
    @GET("broadcast/{id}")
    Call<LiveBroadcastDetail> getLiveBroadcastDetail(@Path("id") String id, @Query("access_token") String token);

    @GET("broadcast")
    Call<LiveBroadcastReadyList> getLiveBroadcastReadyList(@Query("access_token") String token);

    @GET("broadcast/live-2")
    Call<LiveBroadcastOnAirResponse> getLiveBroadcastOnAirList(@Query("access_token") String token);

    @FormUrlEncoded
    @POST("broadcast/{id}")
    Call<LiveBroadcastReward> postLiveBroadcastReward(@Path("id") String id, @Field("access_token") String token);

    @FormUrlEncoded
    @POST("broadcast/{id}/notification")
    Call<LiveBroadcastNotificationResult> postLiveBroadcastNotification(@Path("id") String id, @Field("access_token") String token);

    @GET("broadcast/box3_test")
    Call<LiveBroadcastBox> getTestLiveBroadcastBox();

    /**
     * playSeconds goes in the time field, and because it is a boxed Long, Retrofit leaves it out
     * of the body when it is null.
     */
    @FormUrlEncoded
    @POST("broadcast/{id}/exit")
    Call<LiveBroadcastExit> postLiveBroadcastExit(@Path("id") String id,
                                                  @Field("access_token") String token,
                                                  @Field("time") Long playSeconds);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "broadcast/{id}/notification", hasBody = true)
    Call<LiveBroadcastNotificationResult> deleteLiveBroadcastNotification(@Path("id") String id,
                                                                          @Field("access_token") String token);
}
