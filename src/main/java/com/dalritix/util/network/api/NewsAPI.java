/*
 * Declares two parameterless GETs for the news model: the regular path and its _test counterpart.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.ZumNews;

import retrofit2.Call;
import retrofit2.http.GET;

public interface NewsAPI {
    @GET("news/zum/news")
    Call<ZumNews> getNews();

    @GET("news/zum/news_test")
    Call<ZumNews> getTestNews();
}
