/*
 * Declares sign-in, image upload, user lookup and sign-out endpoints as a Retrofit service, and
 * marks the interface and each method @Deprecated. Login sends form fields. The image and user
 * calls post a HashMap body that the configured converter serializes. Sign-out passes a token in
 * the Authorization header.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.GenietWebAccess;
import com.dalritix.util.network.model.GenietWebCategoryResult;
import com.dalritix.util.network.model.GenietWebImageUpload;
import com.dalritix.util.network.model.GenietWebImagesUpload;
import com.dalritix.util.network.model.GenietWebLoginInfo;
import com.dalritix.util.network.model.GenietWebLogout;
import com.dalritix.util.network.model.GenietWebUserInfo;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

@Deprecated
public interface GenietWebAPI {

    @Deprecated
    @GET("v2/setting/community-bar")
    Call<GenietWebCategoryResult> getCommunityCategory();

    /**
     * All six values go as form fields, and Retrofit leaves a null argument out of the body.
     */
    @Deprecated
    @POST("v1/user/sign")
    @FormUrlEncoded
    Call<GenietWebLoginInfo> postLogin(@Field("serviceCode") String serviceCode,
                                       @Field("type") String type,
                                       @Field("owner") String owner,
                                       @Field("SSAID") String SSAID,
                                       @Field("phone") String phone,
                                       @Field("pushId") String pushId);

    /**
     * The type path segment selects the upload target. The single-image call posts to image/{type}
     * and the array variant below posts to image/array/{type}.
     */
    @Deprecated
    @POST("v1/image/{type}")
    Call<GenietWebImageUpload> postImageUpload(@Path("type") String type,
                                               @Body HashMap<String, Object> imageInfo);

    @Deprecated
    @POST("v1/image/array/{type}")
    Call<GenietWebImagesUpload> postImagesUpload(@Path("type") String type,
                                                 @Body HashMap<String, Object> imageInfo);

    /**
     * postFindUserInfo and postCheckUser send the same POST to v2/user/sign/{service}. They differ
     * only in the model the response is parsed into, so the choice decides which fields can be
     * read.
     */
    @Deprecated
    @POST("v2/user/sign/{service}")
    Call<GenietWebUserInfo> postFindUserInfo(@Path("service") String serviceCode,
                                             @Body HashMap<String, Object> info);

    @Deprecated
    @POST("v2/user/sign/{service}")
    Call<GenietWebAccess> postCheckUser(@Path("service") String serviceCode,
                                        @Body HashMap<String, Object> info);

    /**
     * refreshToken is placed in the Authorization header exactly as given, so any scheme prefix
     * must already be part of the string.
     */
    @Deprecated
    @DELETE("v2/user/signOut/{service}")
    Call<GenietWebLogout> deleteSignOut(@Path("service") String serviceCode,
                                        @Header("Authorization") String refreshToken);
}
