/*
 * Contract for ad requests, shared by the repository and its remote source so they can be swapped.
 * Results arrive asynchronously through CallbackListener.
 */
package com.dalritix.util.network.data.source.ad;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.LockScreenAdPopup;
import com.dalritix.util.network.model.LockScreenBottomAdInfo;
import com.dalritix.util.network.model.VideoAdInfo;

import java.util.HashMap;

public interface AdSource {
    void getAdPopup(HashMap<String,Object> params, CallbackListener<LockScreenAdPopup.Result> callbackListener);

    void getLockScreenAd(String key, String value, CallbackListener<LockScreenBottomAdInfo.Result> callbackListener);

    /**
     * Has no listener, so whoever implements it reports no outcome to the caller.
     */
    void postLog(String key, String value);

    void getAdVideoOrder(String key, CallbackListener<VideoAdInfo> callbackListener);
}
