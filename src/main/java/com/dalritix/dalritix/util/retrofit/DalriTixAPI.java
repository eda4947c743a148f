package com.dalritix.dalritix.util.retrofit;

import com.dalritix.dalritix.util.retrofit.model.AddCommentInfo;
import com.dalritix.dalritix.util.retrofit.model.MyTeamListInfo;
import com.dalritix.dalritix.util.retrofit.model.RecommendTeamInfo;
import com.dalritix.dalritix.util.retrofit.model.TeamDelete;
import com.dalritix.dalritix.util.retrofit.model.TeamJoin;
import com.dalritix.dalritix.util.retrofit.model.TeamMemberRankInfo;
import com.dalritix.dalritix.util.retrofit.model.TeamRank;
import com.dalritix.dalritix.util.retrofit.model.TeamRegister;
import com.dalritix.dalritix.util.retrofit.model.TeamSearchResult;
import com.dalritix.dalritix.util.retrofit.model.TimelineDetailInfo;
import com.dalritix.dalritix.util.retrofit.model.TimelineLike;
import com.dalritix.dalritix.util.retrofit.model.Timelineinfo;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.model.ReturnBoolean;
import com.dalritix.util.network.model.TimelineWriteInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** The team story (timeline), team and team rank requests of the social screens, on the app's main server. */
public interface DalriTixAPI {
    Retrofit mRetrofit = API.getRetrofit();

    /** A page of stories: access_token, team ("ALL" for every team), limit, lastId and lastTeam (the paging cursor). */
    @GET("team/timeline")
    Call<Timelineinfo> getTimelineListAPI(@QueryMap Map<String, String> param);

    /** One story with its comments: access_token, team and timeline. */
    @GET("team/timeline/detail")
    Call<TimelineDetailInfo> getTimelineDetailAPI(@QueryMap Map<String, String> param);

    @FormUrlEncoded
    @POST("team/timeline")
    Call<TimelineWriteInfo> postAddTimelineAPI(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("team/timeline/{timelineId}/comment")
    Call<AddCommentInfo> postComment(@Path("timelineId") String timelineId, @FieldMap Map<String, String> param);

    /** Likes the story, or takes the like back when it was liked (result.cancelLike). */
    @FormUrlEncoded
    @POST("team/timeline/{timelineId}/like")
    Call<TimelineLike> postTimelineLikeAPI(@Path("timelineId") String timelineId, @FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("team/timeline/{timelineId}/report")
    Call<ReturnBoolean> postTimelineReport(@Path("timelineId") String timelineId, @FieldMap Map<String, String> param);

    /** The teams the user belongs to. */
    @GET("team/my")
    Call<MyTeamListInfo> getMyTeamListAPI(@Query("access_token") String token);

    /** Leaves the team; result is "true" when done. */
    @DELETE("team/{teamId}")
    Call<TeamDelete> deleteTeamAPI(@Path("teamId") String teamId, @Query("access_token") String token);

    @FormUrlEncoded
    @PUT("team/{teamId}")
    Call<TeamJoin> putTeamJoinAPI(@Field("access_token") String token, @Path("teamId") String teamId);

    /** Teams whose name matches q. */
    @GET("team/search")
    Call<TeamSearchResult> getTeamSearchAPI(@QueryMap Map<String, String> param);

    /** Creates a team (access_token, name) with the user as its first member. */
    @FormUrlEncoded
    @POST("team")
    Call<TeamRegister> postTeamCreateAPI(@FieldMap Map<String, String> param);

    @GET("team/recommend")
    Call<RecommendTeamInfo> getTeamKeyword(@Query("access_token") String token);

    /** The members of a team (access_token, team) ranked by today's steps. */
    @GET("team/rank/member/daily")
    Call<TeamMemberRankInfo> getDailyMemberRankAPI(@QueryMap Map<String, String> param);

    /** The members of a team ranked by this week's steps. */
    @GET("team/rank/member/weekly")
    Call<TeamMemberRankInfo> getWeeklyMemberRankAPI(@QueryMap Map<String, String> param);

    @GET("team/rank/daily")
    Call<TeamRank> getTeamDailyRankAPI(@Query("access_token") String token);

    @GET("team/rank/weekly")
    Call<TeamRank> getTeamWeeklyRankAPI(@Query("access_token") String token);
}
