/*
 * Declares the nine asynchronous live-broadcast operations that both LiveBroadcastRepo and
 * LiveBroadcastRemoteDataSource implement, so the repo can stand in for the remote source. Every
 * result, failure or server error is delivered through the supplied CallbackListener rather than
 * returned.
 */
package com.dalritix.util.network.data.source.livebroadcast;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.LiveBroadcastBox;
import com.dalritix.util.network.model.LiveBroadcastDetail;
import com.dalritix.util.network.model.LiveBroadcastNotificationResult;
import com.dalritix.util.network.model.LiveBroadcastOnAirResponse;
import com.dalritix.util.network.model.LiveBroadcastPastList;
import com.dalritix.util.network.model.LiveBroadcastReadyList;
import com.dalritix.util.network.model.LiveBroadcastReward;

import java.util.ArrayList;

public interface LiveBroadcastSource {
    void getLiveBroadcastReadyList(String token, CallbackListener<ArrayList<LiveBroadcastReadyList.ReadyInfo>> callbackListener);

    /**
     * The remote implementation forwards topId as the page parameter of the past-list request.
     */
    void getLiveBroadcastPastList(String token, String topId, CallbackListener<ArrayList<LiveBroadcastPastList.PastInfo>> callbackListener);

    void getLiveBroadcastOnAirList(String token, CallbackListener<LiveBroadcastOnAirResponse.Result> callbackListener);

    void getLiveBroadcastDetail(String token, String id, CallbackListener<LiveBroadcastDetail.DetailInfo> callbackListener);

    void postLiveBroadcastReward(String token, String id, CallbackListener<LiveBroadcastReward.RewardInfo> callbackListener);

    void postLiveBroadcastNotification(String token, String id, CallbackListener<LiveBroadcastNotificationResult.LiveBroadcastNotification> callbackListener);

    void deleteLiveBroadcastNotification(String token, String id, CallbackListener<LiveBroadcastNotificationResult.LiveBroadcastNotification> callbackListener);

    /**
     * rewardSeconds comes before id in this signature, while the underlying API call receives id
     * first; callers must follow this order.
     */
    void postLiveBroadcastExit(String token, Long rewardSeconds, String id, CallbackListener<Boolean> callbackListener);

    /**
     * This is the only operation that takes no token, and its listener receives the whole
     * LiveBroadcastBox rather than an inner result.
     */
    void getLiveBroadcastBox(CallbackListener<LiveBroadcastBox> callbackListener);
}
