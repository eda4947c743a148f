/*
 * Performs the live-broadcast HTTP calls through Retrofit and turns each asynchronous reply into
 * one call on a CallbackListener. Eight of the nine methods use API.getRetrofitV2() and share one
 * mapping. Transport failure, a non-2xx status, a null body, or a missing or false result go to
 * onFailed. A non-null error field goes to onError; otherwise the unwrapped result goes to
 * onSuccess. getLiveBroadcastBox instead uses the settings-bucket Retrofit, picks a release or
 * test endpoint and hands back the whole body. The class is package-private and is wrapped by
 * LiveBroadcastRepo.
 */
package com.dalritix.util.network.data.source.livebroadcast;

import com.dalritix.util.common.UrlUtils;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.LiveBroadcastAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Error;
import com.dalritix.util.network.model.LiveBroadcastBox;
import com.dalritix.util.network.model.LiveBroadcastDetail;
import com.dalritix.util.network.model.LiveBroadcastExit;
import com.dalritix.util.network.model.LiveBroadcastNotificationResult;
import com.dalritix.util.network.model.LiveBroadcastOnAirResponse;
import com.dalritix.util.network.model.LiveBroadcastPastList;
import com.dalritix.util.network.model.LiveBroadcastReadyList;
import com.dalritix.util.network.model.LiveBroadcastReward;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LiveBroadcastRemoteDataSource implements LiveBroadcastSource {

    @Override
    public void getLiveBroadcastReadyList(String token,
            final CallbackListener<ArrayList<LiveBroadcastReadyList.ReadyInfo>> callbackListener) {

        // Each call creates a new LiveBroadcastAPI proxy from the V2 Retrofit instance; enqueue
        // returns at once and the listener fires later.
        Call<LiveBroadcastReadyList> call = API.getRetrofitV2().create(LiveBroadcastAPI.class).getLiveBroadcastReadyList(token);
        call.enqueue(new Callback<LiveBroadcastReadyList>() {
            @Override
            public void onResponse(Call<LiveBroadcastReadyList> call, Response<LiveBroadcastReadyList> response) {
                // A non-2xx status goes straight to onFailed without reading the body, so an error
                // payload sent with, say, a 404 is never surfaced as onError.
                if(!response.isSuccessful()){
                    callbackListener.onFailed();
                }else{
                    LiveBroadcastReadyList liveBroadcastReadyList = response.body();
                    if(liveBroadcastReadyList == null){
                        callbackListener.onFailed();
                    }else{
                        // The error field takes precedence over the result, so a body carrying
                        // both is reported only through onError.
                        if(liveBroadcastReadyList.getError() != null){
                            callbackListener.onError(liveBroadcastReadyList.getError());
                        }else if(liveBroadcastReadyList.getResult() != null) {
                            callbackListener.onSuccess(liveBroadcastReadyList.getResult());

                        }else{
                            // A 2xx body with no error and a null list ends here, so onSuccess is
                            // never called with a null list; an empty list still counts as
                            // success.
                            callbackListener.onFailed();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveBroadcastReadyList> call, Throwable t) {
                // Connection errors, timeouts and response-parsing failures arrive here. The
                // Throwable is dropped, so callers cannot tell these apart from a bad status.
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getLiveBroadcastPastList(String token, String page,
            final CallbackListener<ArrayList<LiveBroadcastPastList.PastInfo>> callbackListener) {

        // page is forwarded to the API unchanged; LiveBroadcastRepo passes its topId argument into
        // this parameter.
        Call<LiveBroadcastPastList> call = API.getRetrofitV2().create(LiveBroadcastAPI.class).getLiveBroadcastPastList(token, page);
        call.enqueue(new Callback<LiveBroadcastPastList>() {
            @Override
            public void onResponse(Call<LiveBroadcastPastList> call, Response<LiveBroadcastPastList> response) {
                if(!response.isSuccessful()){
                    callbackListener.onFailed();
                }else{
                    LiveBroadcastPastList liveBroadcastPastList = response.body();
                    if(liveBroadcastPastList == null){
                        callbackListener.onFailed();
                    }else{
                        // Uses the same order as the ready list: error first, then a non-null
                        // result list, otherwise failure.
                        if(liveBroadcastPastList.getError() != null){
                            callbackListener.onError(liveBroadcastPastList.getError());
                        }else if(liveBroadcastPastList.getResult() != null) {
                            callbackListener.onSuccess(liveBroadcastPastList.getResult());
                        }else{
                            callbackListener.onFailed();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveBroadcastPastList> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getLiveBroadcastOnAirList(String token,
            CallbackListener<LiveBroadcastOnAirResponse.Result> callbackListener) {
        API.getRetrofitV2().create(LiveBroadcastAPI.class)
                .getLiveBroadcastOnAirList(token)
                .enqueue(new Callback<LiveBroadcastOnAirResponse>() {
                    @Override
                    public void onResponse(Call<LiveBroadcastOnAirResponse> call,
                            Response<LiveBroadcastOnAirResponse> response) {
                        // The body is read before the status check. Retrofit gives a null body for
                        // non-2xx responses, so both cases fall into the single onFailed branch
                        // below.
                        LiveBroadcastOnAirResponse liveBroadcastOnAirResponse = response.body();
                        if (!response.isSuccessful() || liveBroadcastOnAirResponse == null) {
                            callbackListener.onFailed();
                        } else {
                            LiveBroadcastOnAirResponse.Result result = liveBroadcastOnAirResponse.getResult();
                            Error error = liveBroadcastOnAirResponse.getError();
                            // An error wins over a present result, as in the other methods here; a
                            // null result without an error is a failure, not a success.
                            if(error != null){
                                callbackListener.onError(error);
                            }else if(result == null){
                                callbackListener.onFailed();
                            }else{
                                callbackListener.onSuccess(result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LiveBroadcastOnAirResponse> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }

    @Override
    public void getLiveBroadcastDetail(String token, String id,
            final CallbackListener<LiveBroadcastDetail.DetailInfo> callbackListener) {

        Call<LiveBroadcastDetail> call = API.getRetrofitV2().create(LiveBroadcastAPI.class).getLiveBroadcastDetail(token, id);
        call.enqueue(new Callback<LiveBroadcastDetail>() {
            @Override
            public void onResponse(Call<LiveBroadcastDetail> call, Response<LiveBroadcastDetail> response) {
                if(!response.isSuccessful()){
                    callbackListener.onFailed();
                }else{
                    LiveBroadcastDetail liveBroadcastDetail = response.body();
                    if(liveBroadcastDetail == null){
                        callbackListener.onFailed();
                    }else{
                        // Error first; a 2xx body with neither an error nor detail info counts as
                        // a failure.
                        if(liveBroadcastDetail.getError() != null){
                            callbackListener.onError(liveBroadcastDetail.getError());
                        }else if(liveBroadcastDetail.getResult() != null){
                            callbackListener.onSuccess(liveBroadcastDetail.getResult());
                        }else{
                            callbackListener.onFailed();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveBroadcastDetail> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void postLiveBroadcastReward(String token, String id,
            final CallbackListener<LiveBroadcastReward.RewardInfo> callbackListener) {

        // Same outcome mapping as the list methods; onSuccess receives the unwrapped RewardInfo.
        Call<LiveBroadcastReward> call = API.getRetrofitV2().create(LiveBroadcastAPI.class).postLiveBroadcastReward(token, id);
        call.enqueue(new Callback<LiveBroadcastReward>() {
            @Override
            public void onResponse(Call<LiveBroadcastReward> call, Response<LiveBroadcastReward> response) {
                if(!response.isSuccessful()){
                    callbackListener.onFailed();
                }else{
                    LiveBroadcastReward liveBroadcastReward = response.body();
                    if(liveBroadcastReward == null){
                        callbackListener.onFailed();
                    }else{
                        if(liveBroadcastReward.getError() != null){
                            callbackListener.onError(liveBroadcastReward.getError());
                        }else if(liveBroadcastReward.getResult() != null){
                            callbackListener.onSuccess(liveBroadcastReward.getResult());
                        }else{
                            callbackListener.onFailed();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveBroadcastReward> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void postLiveBroadcastNotification(String token, String id,
            final CallbackListener<LiveBroadcastNotificationResult.LiveBroadcastNotification> callbackListener) {

        // Registering and removing a notification share the same response type and mapping; they
        // differ only in which API method builds the call.
        Call<LiveBroadcastNotificationResult> call = API.getRetrofitV2().create(LiveBroadcastAPI.class).postLiveBroadcastNotification(token, id);
        call.enqueue(new Callback<LiveBroadcastNotificationResult>() {
            @Override
            public void onResponse(Call<LiveBroadcastNotificationResult> call, Response<LiveBroadcastNotificationResult> response) {
                if(!response.isSuccessful()){
                    callbackListener.onFailed();
                }else{
                    LiveBroadcastNotificationResult body = response.body();
                    if(body == null){
                        callbackListener.onFailed();
                    }else{
                        if(body.getError() != null){
                            callbackListener.onError(body.getError());
                        }else if(body.getResult() != null){
                            callbackListener.onSuccess(body.getResult());
                        }else{
                            callbackListener.onFailed();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveBroadcastNotificationResult> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void deleteLiveBroadcastNotification(String token, String id,
            final CallbackListener<LiveBroadcastNotificationResult.LiveBroadcastNotification> callbackListener) {

        // Deletion reports success with the LiveBroadcastNotification returned in the body, and
        // reports a failure when that object is null.
        Call<LiveBroadcastNotificationResult> call = API.getRetrofitV2().create(LiveBroadcastAPI.class).deleteLiveBroadcastNotification(token, id);
        call.enqueue(new Callback<LiveBroadcastNotificationResult>() {
            @Override
            public void onResponse(Call<LiveBroadcastNotificationResult> call, Response<LiveBroadcastNotificationResult> response) {
                if(!response.isSuccessful()){
                    callbackListener.onFailed();
                }else{
                    LiveBroadcastNotificationResult body = response.body();
                    if(body == null){
                        callbackListener.onFailed();
                    }else{
                        if(body.getError() != null){
                            callbackListener.onError(body.getError());
                        }else if(body.getResult() != null){
                            callbackListener.onSuccess(body.getResult());
                        }else{
                            callbackListener.onFailed();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveBroadcastNotificationResult> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void postLiveBroadcastExit(String token, Long rewardSeconds, String id,
            final CallbackListener<Boolean> callbackListener) {

        // The arguments are reordered here: this method takes (token, rewardSeconds, id), but the
        // API call is built with (token, id, rewardSeconds).
        Call<LiveBroadcastExit> call = API.getRetrofitV2().create(LiveBroadcastAPI.class).postLiveBroadcastExit(token, id, rewardSeconds);
        call.enqueue(new Callback<LiveBroadcastExit>() {
            @Override
            public void onResponse(Call<LiveBroadcastExit> call, Response<LiveBroadcastExit> response) {
                if(!response.isSuccessful()){
                    callbackListener.onFailed();
                }else{
                    LiveBroadcastExit body = response.body();
                    if(body == null){
                        callbackListener.onFailed();
                    }else{
                        if(body.getError() != null){
                            callbackListener.onError(body.getError());
                        }else if(body.isResult()){
                            callbackListener.onSuccess(body.isResult());
                        }else{
                            callbackListener.onFailed();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveBroadcastExit> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getLiveBroadcastBox(final CallbackListener<LiveBroadcastBox> callbackListener) {

        Call<LiveBroadcastBox> call;
        // Release mode requests the live box endpoint from the settings bucket, and any other mode
        // requests the test variant. Both yield a LiveBroadcastBox, so the handling below is
        // shared.
        if (UrlUtils.isReleaseUrlMode()) {
            call = API.getSettingBucketRetrofit().create(LiveBroadcastAPI.class).getLiveBroadcastBox();
        }else{
            call = API.getSettingBucketRetrofit().create(LiveBroadcastAPI.class).getTestLiveBroadcastBox();
        }
        call.enqueue(new Callback<LiveBroadcastBox>() {
            @Override
            public void onResponse(Call<LiveBroadcastBox> call, Response<LiveBroadcastBox> response) {
                if(!response.isSuccessful()){
                    callbackListener.onFailed();
                }else{
                    LiveBroadcastBox liveBroadcastBox = response.body();
                    if(liveBroadcastBox == null) {
                        callbackListener.onFailed();
                    }else{
                        // No error field is consulted here: success depends only on getResult()
                        // being non-null, and the whole LiveBroadcastBox, not just its result, is
                        // passed to onSuccess.
                        if(liveBroadcastBox.getResult() != null) {
                            callbackListener.onSuccess(liveBroadcastBox);
                        }else{
                            callbackListener.onFailed();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveBroadcastBox> call, Throwable t) {
                // Any transport failure is reported as onFailed without the Throwable, as in the
                // other methods.
                callbackListener.onFailed();
            }
        });
    }
}
