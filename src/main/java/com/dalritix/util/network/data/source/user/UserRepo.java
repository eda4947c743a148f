/*
 * Offers the user requests as a lazily created singleton that delegates every call to one
 * UserRemoteDataSource. Some methods wrap the caller's listener in an anonymous CallbackListener
 * that forwards onSuccess, onFailed and onError unchanged, while the rest pass the listener
 * straight through; both ways give the caller the same callbacks. Two convenience overloads pass a
 * null token, so the remote source picks its unauthenticated endpoint. The class carries
 * @Deprecated, so uses of it draw compiler warnings.
 */
package com.dalritix.util.network.data.source.user;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.City;
import com.dalritix.util.network.model.DormantUserInfo;
import com.dalritix.util.network.model.Error;
import com.dalritix.util.network.model.History;
import com.dalritix.util.network.model.Merge;
import com.dalritix.util.network.model.ReturnBoolean;
import com.dalritix.util.network.model.User;

import java.util.Map;

@Deprecated
public class UserRepo implements UserSource {

    private static UserRepo mInstance = null;

    private UserRemoteDataSource mUserRemoteDataSource = new UserRemoteDataSource();

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares one UserRemoteDataSource.
     */
    public static UserRepo getInstance() {
        if (mInstance == null) {
            mInstance = new UserRepo();
        }
        return mInstance;
    }

    @Override
    public void postUserAPI(String authToken, Map<String, String> params, CallbackListener<User> callbackListener) {
        // The wrapper forwards each callback unchanged, so it behaves the same as passing
        // callbackListener directly, as getUserAPI below does.
        mUserRemoteDataSource.postUserAPI(authToken, params, new CallbackListener<User>() {
            @Override
            public void onSuccess(User user) {
                callbackListener.onSuccess(user);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(Error error) {
                callbackListener.onError(error);
            }
        });
    }

    /**
     * Not part of UserSource; the null token makes the remote source call the params-only variant
     * of the endpoint.
     */
    public void postUserAPI(Map<String, String> params, CallbackListener<User> callbackListener) {
        postUserAPI(null, params, callbackListener);
    }

    @Deprecated
    @Override
    public void getUserAPI(String authToken, String userId, CallbackListener<User> callbackListener) {
        // Passes the listener through without a wrapper, so the remote source calls it directly.
        mUserRemoteDataSource.getUserAPI(authToken, userId, callbackListener);
    }

    /**
     * Overload outside UserSource that reaches the deprecated three-argument version with a null
     * token, selecting the userId-only request.
     */
    public void getUserAPI(String userId, CallbackListener<User> callbackListener) {
        getUserAPI(null, userId, callbackListener);
    }

    @Override
    public void getUserEncIdAPI(String authToken, CallbackListener<User> callbackListener) {
        mUserRemoteDataSource.getUserEncIdAPI(authToken, new CallbackListener<User>() {
            @Override
            public void onSuccess(User user) {
                callbackListener.onSuccess(user);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(Error error) {
                callbackListener.onError(error);
            }
        });
    }

    @Override
    public void putUser(Map<String, String> params, CallbackListener<User> callbackListener) {
        mUserRemoteDataSource.putUser(params, new CallbackListener<User>() {
            @Override
            public void onSuccess(User user) {
                callbackListener.onSuccess(user);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(Error error) {
                callbackListener.onError(error);
            }
        });
    }

    @Override
    public void postUserLogOutAPI(String authToken) {
        // The remote source ignores the reply, so there is no callback to relay.
        mUserRemoteDataSource.postUserLogOutAPI(authToken);
    }

    @Override
    public void getCities(CallbackListener<City> callbackListener) {
        mUserRemoteDataSource.getCities(callbackListener);
    }

    @Override
    public void getHistoryFromLogin(String authToken, String androidID, String phone, CallbackListener<History> callbackListener) {
        // Unlike ShopRepo, no null-payload check is added here or in the delegations below; the
        // remote source's own triage is all the caller gets.
        mUserRemoteDataSource.getHistoryFromLogin(authToken, androidID, phone, callbackListener);
    }

    @Override
    public void getHistoryFromShopping(String authToken, String kakaoId, String fbId, CallbackListener<History> callbackListener) {
        mUserRemoteDataSource.getHistoryFromShopping(authToken, kakaoId, fbId, callbackListener);
    }

    @Override
    public void putMerge(String authToken, String kakao, String fb, CallbackListener<Merge.Result> callbackListener) {
        // The Merge.Result handed to the listener can be null when the reply has neither error nor
        // result, since nothing here filters it.
        mUserRemoteDataSource.putMerge(authToken, kakao, fb, callbackListener);
    }

    @Override
    public void postDormantUserAPI(Map<String, String> params, CallbackListener<DormantUserInfo> callbackListener) {
        mUserRemoteDataSource.postDormantUserAPI(params, callbackListener);
    }

    @Override
    public void postResolveUserAPI(Map<String, String> params, CallbackListener<ReturnBoolean> callbackListener) {
        mUserRemoteDataSource.postResolveUserAPI(params, callbackListener);
    }

    @Override
    public void getDormantAuthSmsCodeAPI(String authToken, String phoneNumber, CallbackListener<ReturnBoolean> callbackListener) {
        mUserRemoteDataSource.getDormantAuthSmsCodeAPI(authToken, phoneNumber, callbackListener);
    }

}
