/*
 * Declares the notice endpoints: story lookups with a test path, the main notice list, and a form
 * POST that logs a notice by type and id, with no token.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.NoticeMain;
import com.dalritix.util.network.model.NoticeStory;
import com.dalritix.util.network.model.ReturnString;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface NoticeAPI {
    @GET("notice/notice_story")
    Call<NoticeStory> getNoticeStory();

    @GET("notice/test_notice_story")
    Call<NoticeStory> getTestNoticeStory();

    /**
     * The fixed device header is added to every getNoticeMain request without any input from the
     * caller.
     */
    @Headers("device: android")
    @GET("v3/notice")
    Call<NoticeMain> getNoticeMain();

    @FormUrlEncoded
    @POST("notice/log")
    Call<ReturnString> postNoticeLog(@Field("type") String type,
                                     @Field("id") String id);
}
