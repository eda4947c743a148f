/*
 * Fetches the browser setting from the setting bucket over Retrofit and reports the outcome
 * asynchronously to a CallbackListener. Each call picks the release or test endpoint from
 * UrlUtils, enqueues the request and unwraps BrowserSetting into its Result. A non-2xx status, an
 * empty body or a transport failure each become onFailed.
 */
package com.dalritix.util.network.data.source.browsersetting;

import com.dalritix.util.common.UrlUtils;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.BrowserSettingAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.BrowserSetting;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BrowserSettingRemoteDataSource implements BrowserSettingSource {

    @Override
    public void getBrowserSetting(final CallbackListener<BrowserSetting.Result> callbackListener) {

        // Api 호출
        Call<BrowserSetting> call;
        // The URL mode is read on every call, so a change of mode applies to the next request.
        if(UrlUtils.isReleaseUrlMode()){
            call = API.getSettingBucketRetrofit().create(BrowserSettingAPI.class).getBrowserSetting();
        }else{
            call = API.getSettingBucketRetrofit().create(BrowserSettingAPI.class).getBrowserSettingTest();
        }

        // 결과
        call.enqueue(new Callback<BrowserSetting>() {
            @Override
            public void onResponse(Call<BrowserSetting> call, Response<BrowserSetting> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                BrowserSetting data = response.body();

                // data 가 null 일때
                if (data == null) {
                    callbackListener.onFailed();
                    return;
                }

                // getResult() is passed on unchecked and may be null; BrowserSettingRepo turns a
                // null Result into onFailed.
                callbackListener.onSuccess(data.getResult());
            }

            @Override
            public void onFailure(Call<BrowserSetting> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }
}
