/*
 * Declares the user-account requests shared by UserRepo and UserRemoteDataSource. Every method
 * except postUserLogOutAPI reports its outcome asynchronously through a CallbackListener, so each
 * call returns before the server has answered. putUser, getCities and the two dormant-account
 * posts take no authToken; the rest do.
 */
package com.dalritix.util.network.data.source.user;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.City;
import com.dalritix.util.network.model.DormantUserInfo;
import com.dalritix.util.network.model.History;
import com.dalritix.util.network.model.Merge;
import com.dalritix.util.network.model.ReturnBoolean;
import com.dalritix.util.network.model.User;

import java.util.Map;

public interface UserSource {

    void postUserAPI(String authToken, Map<String, String> params, CallbackListener<User> callbackListener);

    /**
     * Still declared for both implementations; the annotation only warns callers at compile time.
     */
    @Deprecated
    void getUserAPI(String authToken, String userId, CallbackListener<User> callbackListener);

    void getUserEncIdAPI(String authToken, CallbackListener<User> callbackListener);

    void putUser(Map<String, String> params, CallbackListener<User> callbackListener);

    /**
     * Takes no listener, so callers cannot learn the outcome of the logout.
     */
    void postUserLogOutAPI(String authToken);

    void getCities(CallbackListener<City> callbackListener);

    void getHistoryFromLogin(String authToken, String androidID, String phone, CallbackListener<History> callbackListener);

    void getHistoryFromShopping(String authToken, String kakaoId, String fbId, CallbackListener<History> callbackListener);

    void putMerge(String authToken, String kakao, String fb, CallbackListener<Merge.Result> callbackListener);

    void postDormantUserAPI(Map<String, String> params, CallbackListener<DormantUserInfo> callbackListener);

    void postResolveUserAPI(Map<String, String> params, CallbackListener<ReturnBoolean> callbackListener);

    void getDormantAuthSmsCodeAPI(String authToken, String phoneNumber, CallbackListener<ReturnBoolean> callbackListener);

}
