/*
 * Fetches version data over Retrofit and reduces every HTTP outcome to one of three listener
 * callbacks. getVersion parses a Version body and routes it to success, a server-reported error or
 * failure. getDownloadVersionFile picks one of two download endpoints and hands the raw
 * ResponseBody to a shared handler. Each enqueued call ends in exactly one callback, and it
 * arrives after the method has already returned.
 */
package com.dalritix.util.network.data.source.version;

import com.dalritix.util.common.AndroidUtils;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.VersionAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Version;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Package-private, so code outside this package reaches it through VersionRepo.
 */
class VersionRemoteDataSource implements VersionSource{

    @Override
    public void getVersion(CallbackListener<Version> callback) {
        // A fresh VersionAPI proxy is built from the shared Retrofit instance on every call;
        // enqueue returns at once and the outcome arrives in onResponse or onFailure.
        API.getRetrofit().create(VersionAPI.class).getVersion().enqueue(new Callback<Version>() {
            @Override
            public void onResponse(Call<Version> call, Response<Version> response) {
                if (response.isSuccessful()) {
                    final Version version = response.body();
                    // A successful status with an empty body, as ObjectUtils.isEmpty judges it, is
                    // reported as a failure rather than a success.
                    if (ObjectUtils.isEmpty(version)){
                        callback.onFailed();
                    }else{
                        // The error is checked before data, so a body carrying both goes to
                        // onError.
                        if (version.getError() != null){
                            callback.onError(version.getError());
                        }else{
                            callback.onSuccess(version);
                        }
                    }
                }else{
                    // Non-2xx responses are not parsed for an error body; they all become
                    // onFailed.
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<Version> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    @Override
    public void getDownloadVersionFile(CallbackListener<ResponseBody> callback) {
        // The download endpoints use getVersionRetrofit, a different Retrofit instance from the
        // one getVersion uses.
        if (AndroidUtils.isGoogleVersion()) {
            callDalriTixVersionApi(API.getVersionRetrofit().create(VersionAPI.class).getDownloadVersionFileForGoogle(), callback);
        } else {
            callDalriTixVersionApi(API.getVersionRetrofit().create(VersionAPI.class).getDownloadVersionFile(), callback);
        }
    }

    private void callDalriTixVersionApi(Call<ResponseBody> call, final CallbackListener<ResponseBody> callback) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    // response.body() can still be null on a successful status; VersionRepo turns
                    // that case into onFailed.
                    callback.onSuccess(response.body());
                }else{
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailed();
            }
        });
    }
}
