/*
 * Declares the quiz endpoints as a Retrofit service: a quiz detail and a quiz list, the quiz box
 * and its test path, answer submission, and a hint event log. Each method returns an unstarted
 * Call, so nothing is sent until the caller runs execute() or enqueue().
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.CpqQuiz;
import com.dalritix.util.network.model.CpqQuizAnswer;
import com.dalritix.util.network.model.CpqQuizBox;
import com.dalritix.util.network.model.CpqQuizDetail;
import com.dalritix.util.network.model.ReturnBoolean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CpqAPI {
    /**
     * The long quizId is written into the URL path, so 42 gives quiz/42.
     */
    @GET("quiz/{path}")
    Call<CpqQuizDetail> getQuizDetail(@Path("path") long quizId, @Query("access_token") String token,
                                      @Query("deviceId") String deviceId);

    @GET("quiz/list/{path}")
    Call<CpqQuiz> getQuizList(@Path("path") String path, @Query("access_token") String token,
                              @Query("live") int isLive, @Query("lastDate") String lastDate);

    @GET("quiz/quizbox")
    Call<CpqQuizBox> getQuizBox();

    @GET("quiz/test_quizbox")
    Call<CpqQuizBox> getTestQuizBox();

    @FormUrlEncoded
    @POST("quiz/answer")
    Call<CpqQuizAnswer> postQuizAnswer(@Field("access_token") String token, @Field("quizId") long quizId,
                                       @Field("questionId") long questionId,
                                       @Field("answer") String answer, @Field("deviceId") String deviceId);

    /**
     * Both ids are Strings placed in the path, while the token and location go in the form body.
     */
    @FormUrlEncoded
    @POST("quiz/hint/{quizId}/{questionId}")
    Call<ReturnBoolean> postQuizHintEventLog(@Field("access_token") String token,
                                             @Field("location") String location,
                                             @Path("quizId") String quizId,
                                             @Path("questionId") String questionId);

}
