/*
 * Declares three asynchronous authentication operations, each reporting its outcome through a
 * CallbackListener instead of a return value; AuthRepo and AuthRemoteDataSource both implement it.
 */
package com.dalritix.util.network.data.source.auth;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.ReturnBoolean;
import com.dalritix.util.network.model.ReturnString;

public interface AuthSource {

    void getWalkTalkToken(String authToken, String appType, CallbackListener<String> callbackListener);

    void getSMSAuthCodeAPI(String phoneNumber, String deviceToken, CallbackListener<ReturnBoolean> callbackListener);

    void putAuthCodeAPI(String authCode, String phoneNumber, String parameterCC, String deviceToken, String deviceOs, CallbackListener<ReturnString> callbackListener);
}
