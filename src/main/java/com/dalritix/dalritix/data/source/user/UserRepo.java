/*
 * Keeps one UserRemoteDataSource behind a lazily created shared instance and forwards every
 * UserSource call to it; the class is marked deprecated.
 */
package com.dalritix.dalritix.data.source.user;

import java.util.Map;

@Deprecated
public class UserRepo implements UserSource {

    private static UserRepo mInstance = null;
    private UserRemoteDataSource mUserRemoteDataSource;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UserRepo getInstance() {
        if (mInstance == null) {
            mInstance = new UserRepo();
        }
        return mInstance;
    }

    private UserRepo() {
        mUserRemoteDataSource = new UserRemoteDataSource();
    }

    @Override
    public void putUser(Map<String, String> param, final OnSuccessPutUserCallback callback){
        // The wrapper callback lets callers pass null for putUser, in which case outcomes are
        // dropped instead of reaching a null reference.
        mUserRemoteDataSource.putUser(param, new OnSuccessPutUserCallback() {
            @Override
            public void onSuccess() {
                if(callback != null){
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed() {
                if(callback != null){
                    callback.onFailed();
                }
            }
        });
    }

    @Override
    public void getUser(String accessToken, LoadGetUserCallback callback){
        // The caller's callback goes straight to the remote source, so it receives that source's
        // results unchanged.
        mUserRemoteDataSource.getUser(accessToken, callback);
    }

    @Override
    public void deleteUser(String accessToken, OnSuccessDeleteUserCallback callback){
        mUserRemoteDataSource.deleteUser(accessToken, callback);
    }
}
