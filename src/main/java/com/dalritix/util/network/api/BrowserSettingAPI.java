/*
 * Two parameterless GET calls that read a BrowserSetting, one from browserSetting/production and
 * one from browserSetting/test.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.BrowserSetting;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * @brief 인앱 브라우저 설정값 가져오기
 */
public interface BrowserSettingAPI {

    @GET("browserSetting/production")
    Call<BrowserSetting> getBrowserSetting();

    @GET("browserSetting/test")
    Call<BrowserSetting> getBrowserSettingTest();

}
