/*
 * Declares the user operations and the callbacks through which their results come back: put and
 * delete report success or failure, get delivers a User.Result, and delete can also pass back a
 * server Error.
 */
package com.dalritix.dalritix.data.source.user;

import com.dalritix.util.network.model.Error;
import com.dalritix.util.network.model.User;

import java.util.Map;

public interface UserSource {

    interface OnSuccessPutUserCallback{
        void onSuccess();
        void onFailed();
    }

    interface LoadGetUserCallback{
        void onLoaded(User.Result data);
        void onFailed();
    }

    interface OnSuccessDeleteUserCallback{
        void onSuccess();
        void onFailed();
        void onError(Error error);
    }

    void putUser(Map<String, String> param, final OnSuccessPutUserCallback callback);
    void getUser(String accessToken, LoadGetUserCallback callback);
    void deleteUser(String accessToken, OnSuccessDeleteUserCallback callback);

}
