/*
 * Sends three authentication requests through the shared Retrofit instance from API and reports
 * each outcome through a CallbackListener from inside the enqueue callbacks. Every call follows
 * the same triage: a non-2xx status or a failure with no HTTP response becomes onFailed, a body
 * carrying an error object becomes onError, and anything else becomes onSuccess. The class is
 * package-private, so outside this package it is reached through AuthRepo.
 */
package com.dalritix.util.network.data.source.auth;

import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.AuthAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.ReturnBoolean;
import com.dalritix.util.network.model.ReturnString;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AuthRemoteDataSource implements AuthSource {

    @Override
    public void getWalkTalkToken(String authToken, String appType, CallbackListener<String> callbackListener) {
        // Builds the request body as a two-key map; a null authToken or appType is stored as a
        // null value, since HashMap allows it.
        Map<String, String> body = new HashMap<>();
        body.put("token", authToken);
        body.put("appType", appType);

        // A new AuthAPI proxy is created from the shared Retrofit on each call, and enqueue runs
        // the request asynchronously, so this method returns before any listener method fires.
        API.getRetrofit()
                .create(AuthAPI.class)
                .putToken(body)
                .enqueue(new Callback<ReturnString>() {
                    @Override
                    public void onResponse(Call<ReturnString> call, Response<ReturnString> response) {
                        // An unsuccessful HTTP status ends here with onFailed and the body is
                        // never read, so an error payload sent with such a status does not reach
                        // onError.
                        if (!response.isSuccessful()) {
                            callbackListener.onFailed();
                            return;
                        }
                        ReturnString walkTalkToken = response.body();
                        // A successful status with no body is reported like a network failure;
                        // only when no error object is present does the caller get the bare result
                        // string rather than the ReturnString wrapper.
                        if (walkTalkToken == null) {
                            callbackListener.onFailed();
                        } else if (walkTalkToken.getError() != null) {
                            callbackListener.onError(walkTalkToken.getError());
                        } else {
                            callbackListener.onSuccess(walkTalkToken.getResult());
                        }
                    }

                    @Override
                    public void onFailure(Call<ReturnString> call, Throwable t) {
                        // Runs when no HTTP response arrived at all, for example on a connection
                        // error; the Throwable is not passed on.
                        callbackListener.onFailed();
                    }
                });
    }

    @Override
    public void getSMSAuthCodeAPI(String phoneNumber, String deviceToken, CallbackListener<ReturnBoolean> callbackListener) {

        AuthAPI mAuthAPI = API.getRetrofit().create(AuthAPI.class);
        // The API method takes deviceToken before phoneNumber, the reverse of this method's own
        // parameter order.
        mAuthAPI.getAuthSmsCodeAPI(deviceToken, phoneNumber).enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                } else {
                    ReturnBoolean rb = response.body();
                    // An error object takes precedence over the boolean result, and on success the
                    // whole ReturnBoolean is handed over rather than an unwrapped value.
                    if (ObjectUtils.isEmpty(rb)) {
                        callbackListener.onFailed();
                    } else if (!ObjectUtils.isEmpty(rb.getError())) {
                        callbackListener.onError(rb.getError());
                    } else {
                        callbackListener.onSuccess(rb);
                    }
                }
            }

            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable t) {
                callbackListener.onFailed();
            }
        });

    }

    @Override
    public void putAuthCodeAPI(String authCode, String phoneNumber, String parameterCC, String deviceToken, String deviceOs, CallbackListener<ReturnString> callbackListener) {
        AuthAPI mAuthAPI = API.getRetrofit().create(AuthAPI.class);
        // Arguments are reordered for the API call: device token, phone number, parameterCC, auth
        // code, then device OS.
        mAuthAPI.putAuthCodeAPI(deviceToken, phoneNumber, parameterCC, authCode, deviceOs).enqueue(new Callback<ReturnString>() {
            @Override
            public void onResponse(Call<ReturnString> call, Response<ReturnString> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                } else {
                    ReturnString uuid = response.body();
                    // Same triage as the SMS request; on success the whole ReturnString is passed
                    // on unchanged.
                    if (ObjectUtils.isEmpty(uuid)) {
                        callbackListener.onFailed();
                    } else if (!ObjectUtils.isEmpty(uuid.getError())) {
                        callbackListener.onError(uuid.getError());
                    } else {
                        callbackListener.onSuccess(uuid);
                    }

                }
            }

            @Override
            public void onFailure(Call<ReturnString> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }
}
