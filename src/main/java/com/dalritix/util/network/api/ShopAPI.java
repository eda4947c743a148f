/*
 * Declares the shop endpoints as a Retrofit service: the category screen, the goods of a category,
 * an item detail and a purchase. Two calls take a Map, so the caller decides the parameter names
 * they send instead of the method signature.
 */
package com.dalritix.util.network.api;

import com.dalritix.dalritix.util.retrofit.model.BrandInfo;
import com.dalritix.dalritix.util.retrofit.model.ShopCategoryInfo;
import com.dalritix.util.network.model.ShopItemInfo;
import com.dalritix.util.network.model.ShopItemPurchase;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ShopAPI {
    /** The shop screen: banners, best goods and categories. */
    @GET("shop/category")
    Call<ShopCategoryInfo> getShopCategory(@Query("access_token") String token);

    /** The goods of a category (access_token and category in the map). */
    @GET("shop/goods")
    Call<BrandInfo> getBrandGoodsList(@QueryMap Map<String, String> param);

    /**
     * Both values are sent as query parameters, and goodsId stays a String.
     */
    @GET("shop/detail")
    Call<ShopItemInfo> getShopItemDetail(@Query("access_token") String token,
                                         @Query("goodsId") String goodsId);


    @FormUrlEncoded
    @POST("shop")
    Call<ShopItemPurchase> postShopItemPurchase(@Field("access_token") String token,
                                                @FieldMap Map<String, String> shopItem);
}
