/*
 * Gives callers one shared entry point for live-broadcast requests, delegating each to the
 * LiveBroadcastRemoteDataSource built with the repo. Seven of the nine methods wrap the caller's
 * listener in an adapter. The adapter turns a null success value into onFailed and forwards
 * onFailed and onError unchanged. The on-air list and box requests hand the caller's listener
 * straight through. The repo keeps no state besides the singleton and its source, and every path
 * ends in the caller's listener.
 */
package com.dalritix.util.network.data.source.livebroadcast;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Error;
import com.dalritix.util.network.model.LiveBroadcastBox;
import com.dalritix.util.network.model.LiveBroadcastDetail;
import com.dalritix.util.network.model.LiveBroadcastNotificationResult;
import com.dalritix.util.network.model.LiveBroadcastOnAirResponse;
import com.dalritix.util.network.model.LiveBroadcastPastList;
import com.dalritix.util.network.model.LiveBroadcastReadyList;
import com.dalritix.util.network.model.LiveBroadcastReward;

import java.util.ArrayList;

public class LiveBroadcastRepo implements LiveBroadcastSource {

    /**
     * Created lazily by getInstance and then shared; its remote source is built once in the
     * private constructor and reused for every request.
     */
    private static LiveBroadcastRepo mInstance;
    private LiveBroadcastRemoteDataSource mRemoteDataSource;

    public static LiveBroadcastRepo getInstance() {

        // The first call creates the repo, and every later call returns that same object.
        if(mInstance == null){
            mInstance = new LiveBroadcastRepo();
        }
        return mInstance;
    }

    private LiveBroadcastRepo(){
        mRemoteDataSource = new LiveBroadcastRemoteDataSource();
    }

    @Override
    public void getLiveBroadcastReadyList(String token,
            final CallbackListener<ArrayList<LiveBroadcastReadyList.ReadyInfo>> callbackListener) {
        // The adapter keeps the rule that the caller's onSuccess never receives null: a null list
        // becomes onFailed, while an empty list still counts as success.
        mRemoteDataSource.getLiveBroadcastReadyList(token, new CallbackListener<ArrayList<LiveBroadcastReadyList.ReadyInfo>>() {
            @Override
            public void onSuccess(ArrayList<LiveBroadcastReadyList.ReadyInfo> info) {
                if(info == null){
                    callbackListener.onFailed();
                }else{
                    callbackListener.onSuccess(info);
                }
            }

            // Failures and server errors pass through unchanged, so the caller sees exactly the
            // remote source's classification.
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
    public void getLiveBroadcastPastList(String token, String topId,
            final CallbackListener<ArrayList<LiveBroadcastPastList.PastInfo>> callbackListener) {
        // topId is handed to the remote source as its page argument; the same null-to-failure
        // adapter applies.
        mRemoteDataSource.getLiveBroadcastPastList(token, topId, new CallbackListener<ArrayList<LiveBroadcastPastList.PastInfo>>() {
            @Override
            public void onSuccess(ArrayList<LiveBroadcastPastList.PastInfo> info) {
                if(info == null){
                    callbackListener.onFailed();
                }else{
                    callbackListener.onSuccess(info);
                }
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
    public void getLiveBroadcastOnAirList(String token,
            CallbackListener<LiveBroadcastOnAirResponse.Result> callbackListener) {
        // Passed straight through without an adapter. The remote source already routes a null
        // result to onFailed, so the caller gets the same rule.
        mRemoteDataSource.getLiveBroadcastOnAirList(token, callbackListener);
    }

    @Override
    public void getLiveBroadcastDetail(String token, String id,
            final CallbackListener<LiveBroadcastDetail.DetailInfo> callbackListener) {
        // The same null-to-failure adapter as the list methods, applied to a single DetailInfo.
        mRemoteDataSource.getLiveBroadcastDetail(token, id, new CallbackListener<LiveBroadcastDetail.DetailInfo>() {
            @Override
            public void onSuccess(LiveBroadcastDetail.DetailInfo info) {
                if(info == null){
                    callbackListener.onFailed();
                }else{
                    callbackListener.onSuccess(info);
                }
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
    public void postLiveBroadcastReward(String token, String id,
            final CallbackListener<LiveBroadcastReward.RewardInfo> callbackListener) {
        // A null RewardInfo becomes onFailed; errors and failures are forwarded as they arrive.
        mRemoteDataSource.postLiveBroadcastReward(token, id, new CallbackListener<LiveBroadcastReward.RewardInfo>() {
            @Override
            public void onSuccess(LiveBroadcastReward.RewardInfo info) {
                if(info == null){
                    callbackListener.onFailed();
                }else{
                    callbackListener.onSuccess(info);
                }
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
    public void postLiveBroadcastNotification(String token, String id,
            final CallbackListener<LiveBroadcastNotificationResult.LiveBroadcastNotification> callbackListener) {
        // Registering a notification reuses the adapter, so a null LiveBroadcastNotification
        // becomes onFailed.
        mRemoteDataSource.postLiveBroadcastNotification(token, id, new CallbackListener<LiveBroadcastNotificationResult.LiveBroadcastNotification>() {
            @Override
            public void onSuccess(LiveBroadcastNotificationResult.LiveBroadcastNotification liveBroadcastNotification) {
                if(liveBroadcastNotification == null){
                    callbackListener.onFailed();
                }else{
                    callbackListener.onSuccess(liveBroadcastNotification);
                }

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
    public void deleteLiveBroadcastNotification(String token, String id,
            final CallbackListener<LiveBroadcastNotificationResult.LiveBroadcastNotification> callbackListener) {
        // Removing a notification behaves the same way: a null LiveBroadcastNotification becomes
        // onFailed, and everything else is forwarded.
        mRemoteDataSource.deleteLiveBroadcastNotification(token, id, new CallbackListener<LiveBroadcastNotificationResult.LiveBroadcastNotification>() {
            @Override
            public void onSuccess(LiveBroadcastNotificationResult.LiveBroadcastNotification liveBroadcastNotification) {
                if(liveBroadcastNotification == null){
                    callbackListener.onFailed();
                }else{
                    callbackListener.onSuccess(liveBroadcastNotification);
                }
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
    public void postLiveBroadcastExit(String token, Long rewardSeconds, String id,
            final CallbackListener<Boolean> callbackListener) {
        // The (token, rewardSeconds, id) order is kept here, and the remote source reorders the
        // arguments for the API. A null Boolean maps to onFailed. A false value never reaches this
        // adapter because the remote source already reports it as onFailed.
        mRemoteDataSource.postLiveBroadcastExit(token, rewardSeconds, id, new CallbackListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if(aBoolean == null){
                    callbackListener.onFailed();
                }else{
                    callbackListener.onSuccess(aBoolean);
                }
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
    public void getLiveBroadcastBox(CallbackListener<LiveBroadcastBox> callbackListener) {
        // Passed straight through, so the caller receives the whole LiveBroadcastBox and the
        // remote source's release-or-test endpoint choice applies.
        mRemoteDataSource.getLiveBroadcastBox(callbackListener);
    }
}
