/*
 * Declares the lock screen's Retrofit endpoints: issue keywords, search suggestions, point
 * winners, point updates and top-menu tooltips. Each method returns a Call that does nothing until
 * the caller enqueues or executes it.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.Point;
import com.dalritix.util.network.model.RealTimeKeyword;
import com.dalritix.util.network.model.SearchZumPoint;
import com.dalritix.util.network.model.TopIconTooltip;
import com.dalritix.util.network.model.ZumSearchWord;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LockScreenAPI {
    @GET("lockscreen/issue/keyword")
    Call<RealTimeKeyword> getRealTimeKeyword();

    /**
     * Both the token and the search text go in the query string, with q carrying the search text.
     */
    @GET("lockscreen/search/suggest")
    Call<ZumSearchWord> getSuggestWords(@Query("access_token") String accessToken,
                                   @Query("q") String query);

    @GET("lockscreen/point/winners")
    Call<SearchZumPoint> getWinnerList(@Query("access_token") String accessToken);

    /**
     * A PUT with a form-encoded body, so here the token and type go in the request body rather
     * than the URL.
     */
    @FormUrlEncoded
    @PUT("lockscreen/point")
    Call<Point> putPoint(@Field("access_token") String accessToken,
                         @Field("type") String type);

    /**
     * No token is sent; type only picks the last path segment.
     */
    @GET("lockscreen/menu/{type}")
    Call<TopIconTooltip> getTopIconTooltip(@Path("type") String type);
}
