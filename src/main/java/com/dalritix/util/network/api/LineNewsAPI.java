/*
 * Declares Retrofit calls for line news: two GETs that fetch a LineNews from either the test_new
 * or the production path, and a form POST that sends logs.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.LineNews;
import com.dalritix.util.network.model.ReturnBoolean;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface LineNewsAPI {
    @GET("lineNews/test_new")
    Call<LineNews> getLineNewsTest();

    @GET("lineNews/production")
    Call<LineNews> getLineNews();

    /**
     * The whole JSONArray goes as one form field named data, turned into a string by Retrofit
     * before form encoding.
     */
    @FormUrlEncoded
    @POST("lineNews/logs")
    Call<ReturnBoolean> postLineNewsLogs(@Field("data") JSONArray data);
}
