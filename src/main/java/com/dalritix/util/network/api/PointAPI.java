/*
 * Retrofit declarations for the points endpoints: a paged history, the reward shop's earnings, and
 * a form-encoded PUT whose fields come from a map.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.LinkPriceHistory;
import com.dalritix.util.network.model.Point;
import com.dalritix.util.network.model.PointHistory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface PointAPI {

    /**
     * Takes a paging token rather than an access token, and Retrofit leaves a null token out of
     * the query.
     */
    @GET("point/history")
    Call<PointHistory> getPointHistory(@Query("pagingToken") String pagingToken);

    /** The reward shop's points earned so far and their purchase list. */
    @GET("point/linkprice")
    Call<LinkPriceHistory> getLinkPriceHistory(@Query("access_token") String accessToken);

    /**
     * Each map entry becomes one form field using its value's toString(), and Retrofit throws on a
     * null key or value.
     */
    @FormUrlEncoded
    @PUT("point")
    Call<Point> putPoint(@FieldMap Map<String, Object> map);
}
