package com.dalritix.util.network.api;

import com.dalritix.util.network.model.ReturnBoolean;
import com.dalritix.util.network.model.ReturnString;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * @brief 인증 관련 API
 */
public interface AuthAPI {

    // 인증번호 발송
    @GET("auth/sms")
    Call<ReturnBoolean> getAuthSmsCodeAPI(@Query("access_token") String akey, @Query("phone") String phone);

    // 인증번호 검증
    @FormUrlEncoded
    @PUT("auth/sms")
    Call<ReturnString> putAuthCodeAPI(@Header("Authorization") String accessToken, @Header("version") String version, @Header("device") String device, @Field("code") String code, @Field("os") String os);

    // 워크톡 토큰 전송
    @FormUrlEncoded
    @PUT("auth/walktalk/token")
    Call<ReturnString> putToken(@FieldMap Map<String, String> params);
}
