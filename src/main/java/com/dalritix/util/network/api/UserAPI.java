/*
 * Declares the user account endpoints as a Retrofit service: profile reads, create and update,
 * account merge, the dormant-account calls, logout, deletion and a city list. Several calls take a
 * Map of form fields or query parameters, so the caller decides the names sent. Some calls add the
 * app-version header, which Retrofit leaves out when it is null.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.City;
import com.dalritix.util.network.model.DormantUserInfo;
import com.dalritix.util.network.model.History;
import com.dalritix.util.network.model.Merge;
import com.dalritix.util.network.model.ReturnBoolean;
import com.dalritix.util.network.model.User;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface UserAPI {
    @Deprecated
    @GET("user")
    Call<User> getUserAPI(@Query("access_token") String token);

    @Deprecated
    @GET("user")
    Call<User> getUserAPI(@Header("x-dalritix-app-version") String appVersion, @Query("access_token") String token);

    @GET("user/encId")
    Call<User> getUserEncIdAPI(@Query("access_token") String token);

    /**
     * Every query parameter, including any token, comes from authInfo, and Retrofit throws on a
     * null key or value in it.
     */
    @GET("user/history")
    Call<History> getHistory(@Header("x-dalritix-app-version") String appVersion, @QueryMap Map<String, String> authInfo);

    @FormUrlEncoded
    @PUT("user")
    Call<User> putUserAPI(@FieldMap Map<String, String> userInfo);

    /**
     * These overloads differ only in the x-dalritix-app-version header. A null version drops that
     * header.
     */
    @FormUrlEncoded
    @POST("user")
    Call<User> postUserAPI(@Header("x-dalritix-app-version") String appVersion, @FieldMap Map<String, String> authInfo);

    @FormUrlEncoded
    @POST("user")
    Call<User> postUserAPI(@FieldMap Map<String, String> authInfo);

    @FormUrlEncoded
    @PUT("user/merge")
    Call<Merge> putMerge(@Field("access_token") String token,
                         @Field("from") String from,
                         @Field("to") String to);

    /**
     * Unlike most calls here, this one takes no access token: owner is sent as encryptOwner and
     * phone as phone.
     */
    @GET("user/dormant/code")
    Call<ReturnBoolean> getDormantAuthSmsCodeAPI(@Query("encryptOwner") String owner,
                                                 @Query("phone") String phone);

    @FormUrlEncoded
    @POST("user/dormant")
    Call<DormantUserInfo> postDormantUserAPI(@FieldMap Map<String, String> userInfo);

    @FormUrlEncoded
    @POST("user/dormant/resolve")
    Call<ReturnBoolean> postResolveDormantUserAPI(@FieldMap Map<String, String> userInfo);

    /** Deletes the user's account (the quit screen); result true when done. */
    @DELETE("user")
    Call<ReturnBoolean> deleteUser(@Query("access_token") String token);

    /**
     * Logout posts the token as a form field and parses the reply into the same User model as the
     * profile calls.
     */
    @FormUrlEncoded
    @POST("user/logout")
    Call<User> postUserLogOutAPI(@Field("access_token") String token);

    @GET("user/cities")
    Call<City> getCities();
}
