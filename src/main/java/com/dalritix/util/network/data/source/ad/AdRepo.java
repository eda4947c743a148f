/*
 * Process-wide entry point for ad requests, delegating each call to AdRemoteDataSource. For
 * lock-screen and video ads it wraps the caller's listener so that an empty ad list is reported as
 * onFailed. Error responses reach the caller as onFailed, not onError, because each wrapper's
 * onError goes through the base class to the wrapper's own onFailed.
 */
package com.dalritix.util.network.data.source.ad;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.LockScreenAdPopup;
import com.dalritix.util.network.model.LockScreenBottomAdInfo;
import com.dalritix.util.network.model.VideoAdInfo;

import java.util.HashMap;

public class AdRepo implements AdSource {
    private static AdRepo mInstance;

    /**
     * Lazily creates the single instance, with no synchronization around the null check.
     */
    public static AdRepo getInstance() {
        if (mInstance == null)
            mInstance = new AdRepo();

        return mInstance;
    }

    private AdRemoteDataSource mAdRemoteDataSource;

    private AdRepo(){
        mAdRemoteDataSource = new AdRemoteDataSource();
    }

    @Override
    public void getAdPopup(HashMap<String,Object> params, CallbackListener<LockScreenAdPopup.Result> callbackListener) {
        mAdRemoteDataSource.getAdPopup(params, callbackListener);
    }

    @Override
    public void getLockScreenAd(String key, String value, CallbackListener<LockScreenBottomAdInfo.Result> callbackListener) {
        // The wrapper filters the results, so the caller's onSuccess only ever sees a result with
        // at least one ad.
        mAdRemoteDataSource.getLockScreenAd(key, value, new CallbackListener<LockScreenBottomAdInfo.Result>() {
            @Override
            public void onSuccess(LockScreenBottomAdInfo.Result lockScreenBottomAdInfo) {
                // Both a null list and an empty list count as failure, for example a response
                // whose ads field is missing.
                if(lockScreenBottomAdInfo.getAds()==null || lockScreenBottomAdInfo.getAds().size()==0){
                    callbackListener.onFailed();
                }
                else {
                    callbackListener.onSuccess(lockScreenBottomAdInfo);
                }

            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                // The base onError calls onFailed, which dispatches to the override above. The
                // caller therefore receives onFailed, and the error object is dropped.
                super.onError(error);
            }
        });
    }

    @Override
    public void postLog(String key, String value) {
        mAdRemoteDataSource.postLog(key, value);
    }

    @Override
    public void getAdVideoOrder(String key, CallbackListener<VideoAdInfo> callbackListener) {
        mAdRemoteDataSource.getAdVideoOrder(key, new CallbackListener<VideoAdInfo>() {
            @Override
            public void onSuccess(VideoAdInfo videoAdInfo) {
                // getResult() is not null-checked here, but the remote source has already failed
                // when the result is null or the ads list is empty.
                if(videoAdInfo.getResult().getAds().isEmpty())
                    callbackListener.onFailed();
                else
                    callbackListener.onSuccess(videoAdInfo);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                // As with the lock-screen ad, the error reaches the caller as onFailed.
                super.onError(error);
            }
        });
    }

}
