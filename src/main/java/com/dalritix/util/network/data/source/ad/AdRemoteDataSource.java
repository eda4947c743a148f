/*
 * Fetches ad data from the ad-center Retrofit service and turns each asynchronous response into
 * CallbackListener calls. The calls that return data check three things in order: HTTP success, a
 * non-null body, and then either an error field or the expected payload. A failed transport or
 * HTTP status and a missing body go to onFailed. An error object in the body goes to onError,
 * which reaches onFailed unless the listener overrides it. Log posting is fire-and-forget, and its
 * response is ignored.
 */
package com.dalritix.util.network.data.source.ad;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.AdAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.LockScreenAdPopup;
import com.dalritix.util.network.model.LockScreenBottomAdInfo;
import com.dalritix.util.network.model.ReturnString;
import com.dalritix.util.network.model.VideoAdInfo;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Package-private, so callers go through AdRepo rather than using this class directly.
 */
class AdRemoteDataSource implements AdSource {
    @Override
    public void getAdPopup(HashMap<String,Object> params, CallbackListener<LockScreenAdPopup.Result> callbackListener) {
        // Writes into the caller's map, so the params passed in gain a "device" entry after this
        // call.
        params.put("device","android");
        // A new service proxy is created from the shared ad-center Retrofit on each call, and no
        // instance is cached here.
        AdAPI AdAPI = API.getAdCenterRetrofit().create(AdAPI.class);
        Call<LockScreenAdPopup> lockScreenAdPopupInfoCall = AdAPI.getAdPopup(params);
        // enqueue runs the request asynchronously, so exactly one listener method fires later, on
        // Retrofit's callback thread and not in this method.
        lockScreenAdPopupInfoCall.enqueue(new Callback<LockScreenAdPopup>() {
            @Override
            public void onResponse(Call<LockScreenAdPopup> call, Response<LockScreenAdPopup> response) {
                if(!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                LockScreenAdPopup body = response.body();
                if (body == null) {
                    callbackListener.onFailed();
                    return;
                }

                // An error field takes priority over the result, so a body that carries both is
                // reported as an error.
                if (body.getError() != null) {
                    callbackListener.onError(body.getError());
                    return;
                }

                // Hands on only the inner result, not the wrapper body.
                callbackListener.onSuccess(body.getResult());
            }

            @Override
            public void onFailure(Call<LockScreenAdPopup> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getLockScreenAd(String key, String value, CallbackListener<LockScreenBottomAdInfo.Result> callbackListener) {
        AdAPI AdAPI = API.getAdCenterRetrofit().create(AdAPI.class);
        // The key and value are passed to AdAPI as given, with no platform field added, unlike the
        // other calls.
        Call<LockScreenBottomAdInfo> call = AdAPI.getLockScreenBottomAdInfo(key, value);
        call.enqueue(new Callback<LockScreenBottomAdInfo>() {
            @Override
            public void onResponse(Call<LockScreenBottomAdInfo> call, Response<LockScreenBottomAdInfo> response) {
                if(!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                LockScreenBottomAdInfo body = response.body();
                if (body == null) {
                    callbackListener.onFailed();
                    return;
                }

                if (body.getError() != null) {
                    callbackListener.onError(body.getError());
                    return;
                }

                callbackListener.onSuccess(body.getResult());
            }

            @Override
            public void onFailure(Call<LockScreenBottomAdInfo> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void postLog(String key, String value) {
        AdAPI AdAPI = API.getAdCenterRetrofit().create(AdAPI.class);
        // Both handlers below are empty, so the caller learns nothing about delivery or failure.
        Call<ReturnString> call = AdAPI.postAdLog(key, value, "android");
        call.enqueue(new Callback<ReturnString>() {
            @Override
            public void onResponse(Call<ReturnString> call, Response<ReturnString> response) {

            }

            @Override
            public void onFailure(Call<ReturnString> call, Throwable t) {

            }
        });
    }

    @Override
    public void getAdVideoOrder(String key, CallbackListener<VideoAdInfo> callbackListener) {
        AdAPI AdAPI = API.getAdCenterRetrofit().create(AdAPI.class);
        // The platform is sent as a fixed "android" argument rather than through a params map.
        Call<VideoAdInfo> call = AdAPI.getAdVideoOrder(key, "android");
        call.enqueue(new Callback<VideoAdInfo>() {
            @Override
            public void onResponse(Call<VideoAdInfo> call, Response<VideoAdInfo> response) {
                if(!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                VideoAdInfo body = response.body();
                if (body == null) {
                    callbackListener.onFailed();
                    return;
                }

                // There is no check for an error field here. A missing result or an empty ads list
                // counts as failure, and getAds() is assumed to be non-null.
                if (body.getResult() == null || body.getResult().getAds().isEmpty()) {
                    callbackListener.onFailed();
                    return;
                }

                // Passes the whole body, not just the result, unlike getAdPopup and
                // getLockScreenAd.
                callbackListener.onSuccess(body);
            }

            @Override
            public void onFailure(Call<VideoAdInfo> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }
}
