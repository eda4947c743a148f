/*
 * Sends the three user requests to the server through Retrofit and turns each reply into a call on
 * the matching UserSource callback. Every method builds a UserAPI from API.getRetrofit(), enqueues
 * the request and returns at once, so results arrive later through the callback. The class keeps
 * no fields, so calls share no state here. Retrofit calls one of onResponse or onFailure per
 * request, and each branch below calls exactly one callback method.
 */
package com.dalritix.dalritix.data.source.user;

import androidx.annotation.NonNull;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.UserAPI;
import com.dalritix.util.network.model.Error;
import com.dalritix.util.network.model.ReturnBoolean;
import com.dalritix.util.network.model.User;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserRemoteDataSource implements UserSource {

    @Override
    public void putUser(Map<String, String> param, final OnSuccessPutUserCallback callback){
        Retrofit retrofit = API.getRetrofit();
        UserAPI api = retrofit.create(UserAPI.class);
        Call<User> call = api.putUserAPI(param);

        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                // Only the HTTP status is checked here, so a 2xx response with an error in its
                // body still counts as success. A non-2xx response calls onFailed.
                if (response.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
                // Network errors, and failures to build the request or read the reply, also end in
                // onFailed, so the caller cannot tell them from an HTTP error.
                callback.onFailed();
            }
        });
    }

    @Override
    public void getUser(String accessToken, final LoadGetUserCallback callback){
        API.getRetrofit().create(UserAPI.class).getUserAPI(accessToken).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if(response.isSuccessful()){
                    User user = response.body();
                    // A 2xx reply with an empty body gives a null user, which goes to onFailed
                    // rather than onLoaded.
                    if(user != null && user.getError() == null){
                        callback.onLoaded(user.getResult());
                    }else{
                        callback.onFailed();
                    }
                }else{
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    @Override
    public void deleteUser(String accessToken, final OnSuccessDeleteUserCallback callback){
        Retrofit retrofit = API.getRetrofit();
        UserAPI api = retrofit.create(UserAPI.class);
        Call<ReturnBoolean> call = api.deleteUser(accessToken);

        call.enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(@NonNull Call<ReturnBoolean> call, @NonNull Response<ReturnBoolean> response) {
                if(response.isSuccessful()){
                    ReturnBoolean rb = response.body();

                    if(rb != null){
                        Error error = rb.getError();

                        // The error is checked before the result flag, so a body with both an
                        // error and result true goes to onError, not onSuccess.
                        if(error == null){
                            // Only a body with no error and result true reaches onSuccess; result
                            // false goes to onFailed.
                            if(rb.isResult()){
                                callback.onSuccess();
                            }else{
                                callback.onFailed();
                            }
                        }else{
                            callback.onError(error);
                        }
                    }else{
                        callback.onFailed();
                    }

                }else{
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ReturnBoolean> call, @NonNull Throwable t) {
                callback.onFailed();
            }
        });
    }

}
