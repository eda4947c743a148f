/*
 * Declares the friend, cheer, sticker and sticker analytics endpoints as a Retrofit service, with
 * the whole interface marked @Deprecated. Most calls carry the access token as a query parameter
 * or a form field. The sticker lookups and analytics calls instead send a fixed token header, and
 * each comes in debug and release variants that differ only in that header's value.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.FriendAlarm;
import com.dalritix.util.network.model.FriendCheer;
import com.dalritix.util.network.model.FriendCheerList;
import com.dalritix.util.network.model.FriendDetailInfo;
import com.dalritix.util.network.model.FriendMogitok;
import com.dalritix.util.network.model.FriendRecommend;
import com.dalritix.util.network.model.FriendRequestInfo;
import com.dalritix.util.network.model.FriendSNSConnect;
import com.dalritix.util.network.model.MogitokResult;
import com.dalritix.util.network.model.ReturnBoolean;
import com.dalritix.util.network.model.TeamMember;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

@Deprecated
public interface FriendAPI {
    @GET("team/memberNew")
    Call<TeamMember> getMemberList(@Query("access_token") String token,
                                   @Query("team") String team);

    /**
     * type and id are sent as separate query parameters, and Retrofit leaves a null one out of the
     * URL.
     */
    @GET("friendNew/search")
    Call<FriendDetailInfo> getFriendInfo(@Query("access_token") String token,
                                         @Query("type") String type,
                                         @Query("id") String id);

    @GET("friendNew/alarm")
    Call<FriendAlarm> getAlarmList(@Query("access_token") String token);

    /**
     * offset is a boxed Long, so passing null drops it from the query instead of sending a number.
     */
    @GET("friendNew/cheer")
    Call<FriendCheerList> getHistoryList(@Query("access_token") String token,
                                         @Query("receiver") String receiver,
                                         @Query("offset") Long offset);

    /**
     * The JSONArray becomes a single refresh query value in its string form, not one parameter per
     * element.
     */
    @GET("friendNew/recommend")
    Call<FriendRecommend> getRecommend(@Query("access_token") String token,
                                       @Query("refresh") JSONArray refresh);


    @FormUrlEncoded
    @POST("friendNew/add")
    Call<FriendRequestInfo> postFriendAdd(@Field("access_token") String token,
                                          @Field("friend") String friendId,
                                          @Field("type") String type);

    /**
     * This is a PUT with a form body, so friend and type travel as fields next to the token.
     */
    @FormUrlEncoded
    @PUT("friendNew/update")
    Call<ReturnBoolean> putFriendUpdate(@Field("access_token") String token,
                                        @Field("friend") String id,
                                        @Field("type") String type);

    /**
     * message is a JSONObject sent as one form field holding its string form, not as separate
     * fields.
     */
    @FormUrlEncoded
    @POST("friendNew/cheer")
    Call<FriendCheer> postSticker(@Field("access_token") String token,
                                  @Field("receiver") String receiver,
                                  @Field("topic") String topic,
                                  @Field("message") JSONObject message);


    /**
     * There is no token parameter, so the FriendSNSConnect body, serialized by the configured
     * converter, must carry everything the server needs.
     */
    @POST("v1/friendNew/connect")
    Call<ReturnBoolean> postSNSConnectV1(@Body FriendSNSConnect connectInfo);

    /**
     * The debug and release lookups share this path and differ only in the fixed token header.
     */
    @GET("tag2stickers")
    @Headers("Mojitok-Token: r:YOUR_MOJITOK_DEBUG_TOKEN")
    Call<FriendMogitok> getMogitokListDebug();

    @GET("tag2stickers")
    @Headers("Mojitok-Token: r:YOUR_MOJITOK_RELEASE_TOKEN")
    Call<FriendMogitok> getMogitokListRelease();

    /**
     * u, v, t and c each become a query parameter of the same name, and null values are left out.
     */
    @GET("e")
    @Headers("Mojitok-Token: r:YOUR_MOJITOK_DEBUG_TOKEN")
    Call<MogitokResult> setMogitokAnalyticsDebug(@Query("u") String u,
                                                 @Query("v") String v,
                                                 @Query("t") String t,
                                                 @Query("c") String c);

    @GET("e")
    @Headers("Mojitok-Token: r:YOUR_MOJITOK_RELEASE_TOKEN")
    Call<MogitokResult> setMogitokAnalyticsRelease(@Query("u") String u,
                                                   @Query("v") String v,
                                                   @Query("t") String t,
                                                   @Query("c") String c);
}
