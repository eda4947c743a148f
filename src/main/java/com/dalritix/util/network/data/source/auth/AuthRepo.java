/*
 * Exposes the authentication calls through a lazily created singleton that delegates to one
 * AuthRemoteDataSource. The SMS and auth-code calls wrap the caller's listener in a listener that
 * relays onSuccess, onFailed and onError unchanged, while getWalkTalkToken passes the caller's
 * listener straight through.
 */
package com.dalritix.util.network.data.source.auth;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.ReturnBoolean;
import com.dalritix.util.network.model.ReturnString;

public class AuthRepo implements AuthSource {

    private static AuthRepo mInstance;
    private AuthRemoteDataSource mAuthRemoteDataSource;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static AuthRepo getInstance() {
        if (mInstance == null) {
            mInstance = new AuthRepo();
        }
        return mInstance;
    }

    private AuthRepo() {
        mAuthRemoteDataSource = new AuthRemoteDataSource();
    }

    @Override
    public void getWalkTalkToken(String authToken, String appType, CallbackListener<String> callbackListener) {
        mAuthRemoteDataSource.getWalkTalkToken(authToken, appType, callbackListener);
    }

    @Override
    public void getSMSAuthCodeAPI(String phoneNumber, String deviceToken, CallbackListener<ReturnBoolean> callbackListener) {
        // The wrapper adds no filtering: each of the three outcomes reaches callbackListener
        // exactly as received from the data source.
        mAuthRemoteDataSource.getSMSAuthCodeAPI(phoneNumber, deviceToken, new CallbackListener<ReturnBoolean>() {
            @Override
            public void onSuccess(ReturnBoolean rb) {
                callbackListener.onSuccess(rb);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                callbackListener.onError(error);
            }
        });
    }

    @Override
    public void putAuthCodeAPI(String authCode, String phoneNumber, String parameterCC, String deviceToken, String deviceOs, CallbackListener<ReturnString> callbackListener) {
        // Forwards the six arguments in the order the data source expects and relays the outcome
        // through the same kind of pass-through listener.
        mAuthRemoteDataSource.putAuthCodeAPI(authCode, phoneNumber, parameterCC, deviceToken, deviceOs, new CallbackListener<ReturnString>() {
            @Override
            public void onSuccess(ReturnString uuid) {
                callbackListener.onSuccess(uuid);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                callbackListener.onError(error);
            }
        });
    }
}
