/*
 * Declares one Retrofit call that POSTs a form to team/timeline/{timelineId}/update. The timeline
 * id goes in the path, and the token, body text and team go as form fields.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.TimelineUpdateResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TimelineAPI {

    /**
     * FormUrlEncoded is needed for the Field parameters, since Retrofit rejects Field on a method
     * without it.
     */
    @FormUrlEncoded
    @POST("team/timeline/{timelineId}/update")
    Call<TimelineUpdateResult> postUpdateTimeline(@Path("timelineId") String timelineId,
                                                  @Field("access_token") String access_token,
                                                  @Field("body") String body,
                                                  @Field("team") String team);
}
