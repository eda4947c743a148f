/*
 * Sends each friend request through Retrofit asynchronously and turns the outcome into exactly one
 * call on the caller's CallbackListener: onSuccess, onError or onFailed. Every method builds an
 * anonymous Retrofit Callback, creates a FriendAPI proxy from a Retrofit instance supplied by API,
 * and enqueues the call, so it returns before any listener method runs. Most responses go through
 * the same screening. A non-2xx status, a null body, or a body with neither an error nor a result
 * ends in onFailed, and a body error goes to onError. The two Mogitok requests check only the
 * status and pick a release or debug endpoint from UrlUtils.
 */
package com.dalritix.util.network.data.source.friend;

import com.dalritix.util.common.UrlUtils;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.FriendAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.FriendAlarm;
import com.dalritix.util.network.model.FriendCheer;
import com.dalritix.util.network.model.FriendCheerList;
import com.dalritix.util.network.model.FriendDetailInfo;
import com.dalritix.util.network.model.FriendMogitok;
import com.dalritix.util.network.model.FriendRecommend;
import com.dalritix.util.network.model.FriendRequestInfo;
import com.dalritix.util.network.model.FriendSNSConnect;
import com.dalritix.util.network.model.MogitokResult;
import com.dalritix.util.network.model.ReturnBoolean;
import com.dalritix.util.network.model.TeamMember;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Package-private, so code in other packages cannot name this class and reaches it through
 * FriendSource; FriendRepo in the same package creates and holds one instance.
 */
class FriendRemoteDataSource implements FriendSource {
    @Override
    public void postSNSConnect(FriendSNSConnect friendSNSConnect, final CallbackListener<ReturnBoolean> callbackListener) {

        // Retrofit calls either onResponse or onFailure once for each enqueued call, and each path
        // below calls exactly one listener method, so the caller hears about each request once.
        Callback<ReturnBoolean> callback = new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                // A non-2xx status, for example 500, ends in onFailed before the body is read, so
                // an error payload on a failed status never reaches onError.
                if(!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                ReturnBoolean item = response.body();

                if(item == null) {
                    callbackListener.onFailed();
                } else {
                    // An error in the body takes priority over its result: onError fires even when
                    // result is also true.
                    if(item.getError() != null) {
                        callbackListener.onError(item.getError());
                    } else if(item.isResult()){
                        callbackListener.onSuccess(item);
                    } else {
                        callbackListener.onFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable t) {
                // Network failures and exceptions thrown while building the request or processing
                // the response arrive here, and are reported as onFailed without the Throwable.
                callbackListener.onFailed();
            }
        };

        // This request goes through the getRetrofitCashTalk instance, unlike the other calls here;
        // a new FriendAPI proxy is created on every call.
        API.getRetrofitCashTalk().create(FriendAPI.class).postSNSConnectV1(friendSNSConnect).enqueue(callback);
    }

    @Override
    public void getRecommendList(String userId, JSONArray friendIdList, final CallbackListener<FriendRecommend> callbackListener) {

        Callback<FriendRecommend> callback = new Callback<FriendRecommend>() {
            @Override
            public void onResponse(Call<FriendRecommend> call, Response<FriendRecommend> response) {
                if(!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                FriendRecommend item = response.body();

                if(item == null) {
                    callbackListener.onFailed();
                } else {
                    if(item.getError() != null) {
                        callbackListener.onError(item.getError());
                    } else if(item.getResult() != null){
                        callbackListener.onSuccess(item);
                    } else {
                        callbackListener.onFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<FriendRecommend> call, Throwable t) {
                callbackListener.onFailed();
            }
        };

        // enqueue returns at once; the listener is invoked later from Retrofit's callback, so
        // callers must not expect a result when this method returns.
        API.getRetrofit().create(FriendAPI.class).getRecommend(userId, friendIdList).enqueue(callback);
    }

    @Override
    public void getMogitokList(File dirPath, final CallbackListener<FriendMogitok> callbackListener) {

        Callback<FriendMogitok> callback = new Callback<FriendMogitok>() {
            @Override
            public void onResponse(Call<FriendMogitok> call, Response<FriendMogitok> response) {
                // Only the HTTP status is checked for this request; there is no error or result
                // screening, and onError is never called.
                if(!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                FriendMogitok item = response.body();

                // The response header is copied onto the body; if the header is absent, get
                // returns null and that null is stored as the version.
                if(item != null)
                    item.setMogitokVersion(response.headers().get("Mojitok-Version-Id"));

                // A successful status with an empty body reaches onSuccess with null, so listeners
                // of this request must handle a null argument.
                callbackListener.onSuccess(item);
            }

            @Override
            public void onFailure(Call<FriendMogitok> call, Throwable t) {
                callbackListener.onFailed();
            }
        };

        // The release flag decides which FriendAPI method is called; both branches use the same
        // Retrofit instance built from dirPath.
        if(UrlUtils.isReleaseUrlMode()){
            API.getMogitokRetrofit(dirPath).create(FriendAPI.class).getMogitokListRelease().enqueue(callback);
        } else{
            API.getMogitokRetrofit(dirPath).create(FriendAPI.class).getMogitokListDebug().enqueue(callback);
        }
    }

    @Override
    public void postSticker(String userId, String teamId, String memberId, JSONObject stickerInfo, final CallbackListener<FriendCheer> callbackListener) {

        Callback<FriendCheer> callback = new Callback<FriendCheer>() {
            @Override
            public void onResponse(Call<FriendCheer> call, Response<FriendCheer> response) {
                if(!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                FriendCheer item = response.body();

                if(item == null) {
                    callbackListener.onFailed();
                } else {
                    if(item.getError() != null) {
                        callbackListener.onError(item.getError());
                    } else if(item.getResult() != null){
                        callbackListener.onSuccess(item);
                    } else {
                        callbackListener.onFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<FriendCheer> call, Throwable t) {
                callbackListener.onFailed();
            }
        };

        // The sticker JSON is sent with the three IDs; the reply is screened like the others, so
        // success needs a non-null result and no error.
        API.getRetrofit().create(FriendAPI.class).postSticker(userId, teamId, memberId, stickerInfo).enqueue(callback);
    }

    @Override
    public void getHistoryList(String userId, String teamId, Long cursor, final CallbackListener<FriendCheerList> callbackListener) {

        Callback<FriendCheerList> callback = new Callback<FriendCheerList>() {
            @Override
            public void onResponse(Call<FriendCheerList> call, Response<FriendCheerList> response) {
                if(!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                FriendCheerList item = response.body();

                if(item == null) {
                    callbackListener.onFailed();
                } else {
                    if(item.getError() != null) {
                        callbackListener.onError(item.getError());
                    } else if(item.getResult() != null){
                        callbackListener.onSuccess(item);
                    } else {
                        callbackListener.onFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<FriendCheerList> call, Throwable t) {
                callbackListener.onFailed();
            }
        };

        // cursor is a boxed Long and is passed through as given, null included.
        API.getRetrofit().create(FriendAPI.class).getHistoryList(userId, teamId, cursor).enqueue(callback);
    }

    @Override
    public void getAlarmList(String userId, final CallbackListener<FriendAlarm> callbackListener) {

        Callback<FriendAlarm> callback = new Callback<FriendAlarm>() {
            @Override
            public void onResponse(Call<FriendAlarm> call, Response<FriendAlarm> response) {
                if(!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                FriendAlarm item = response.body();

                if(item == null) {
                    callbackListener.onFailed();
                } else {
                    if(item.getError() != null) {
                        callbackListener.onError(item.getError());
                    } else if(item.getResult() != null){
                        callbackListener.onSuccess(item);
                    } else {
                        callbackListener.onFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<FriendAlarm> call, Throwable t) {
                callbackListener.onFailed();
            }
        };

        // The alarm list is requested with the user ID alone; a body without a result ends in
        // onFailed.
        API.getRetrofit().create(FriendAPI.class).getAlarmList(userId).enqueue(callback);
    }

    /** 친구 정보 조회 **/
    @Override
    public void getFriendInfo(String userId, String friendId, final CallbackListener<FriendDetailInfo> callbackListener) {

        Callback<FriendDetailInfo> callback = new Callback<FriendDetailInfo>() {
            @Override
            public void onResponse(Call<FriendDetailInfo> call, Response<FriendDetailInfo> response) {
                if(!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                FriendDetailInfo item = response.body();

                if(item == null) {
                    callbackListener.onFailed();
                } else {
                    if(item.getError() != null) {
                        callbackListener.onError(item.getError());
                    } else if(item.getResult() != null){
                        callbackListener.onSuccess(item);
                    } else {
                        callbackListener.onFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<FriendDetailInfo> call, Throwable t) {
                callbackListener.onFailed();
            }
        };

        // The literal "ID" is always sent as the second argument, between userId and friendId;
        // callers cannot change it.
        API.getRetrofit().create(FriendAPI.class).getFriendInfo(userId, "ID", friendId).enqueue(callback);
    }

    /** 친구 추가 **/
    @Override
    public void postFriendAdd(String userId, String friendId, final CallbackListener<FriendRequestInfo> callbackListener) {

        Callback<FriendRequestInfo> callback = new Callback<FriendRequestInfo>() {
            @Override
            public void onResponse(Call<FriendRequestInfo> call, Response<FriendRequestInfo> response) {
                if(!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                FriendRequestInfo item = response.body();

                if(item == null) {
                    callbackListener.onFailed();
                } else {
                    if(item.getError() != null) {
                        callbackListener.onError(item.getError());
                    } else if(item.getResult() != null){
                        callbackListener.onSuccess(item);
                    } else {
                        callbackListener.onFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<FriendRequestInfo> call, Throwable t) {
                callbackListener.onFailed();
            }
        };

        // Likewise, the literal "code" is always sent as the third argument, after userId and
        // friendId.
        API.getRetrofit().create(FriendAPI.class).postFriendAdd(userId, friendId, "code").enqueue(callback);
    }

    /** 친구 정보 수정 **/
    @Override
    public void putFriendUpdate(String userId, String friendId, String friendNickname, final CallbackListener<ReturnBoolean> callbackListener) {

        Callback<ReturnBoolean> callback = new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                if(!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                ReturnBoolean item = response.body();

                if(item == null) {
                    callbackListener.onFailed();
                } else {
                    if(item.getError() != null) {
                        callbackListener.onError(item.getError());
                    } else if(item.isResult()){
                        callbackListener.onSuccess(item);
                    } else {
                        callbackListener.onFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable t) {
                callbackListener.onFailed();
            }
        };

        // friendNickname is forwarded as given; nothing here checks it for null or empty values.
        API.getRetrofit().create(FriendAPI.class).putFriendUpdate(userId, friendId, friendNickname).enqueue(callback);
    }

    /** 유저 멤버 리스트 조회 **/
    @Override
    public void getMemberList(String userId, String friendId, final CallbackListener<TeamMember> callbackListener) {

        Callback<TeamMember> callback = new Callback<TeamMember>() {
            @Override
            public void onResponse(Call<TeamMember> call, Response<TeamMember> response) {
                if(!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                TeamMember item = response.body();

                if(item == null) {
                    callbackListener.onFailed();
                } else {
                    if(item.getError() != null) {
                        callbackListener.onError(item.getError());
                    } else if(item.getFriends() != null){
                        callbackListener.onSuccess(item);
                    } else {
                        callbackListener.onFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamMember> call, Throwable t) {
                callbackListener.onFailed();
            }
        };

        API.getRetrofit().create(FriendAPI.class).getMemberList(userId, friendId).enqueue(callback);
    }

    @Override
    public void sendMogitokAnalytics(String lang, String nation, String version, String deviceCode, final CallbackListener<MogitokResult> callbackListener) {
        // As with getMogitokList, only the HTTP status is checked: any 2xx passes the body,
        // possibly null, to onSuccess, and onError is never called.
        Callback<MogitokResult> callback = new Callback<MogitokResult>() {
            @Override
            public void onResponse(Call<MogitokResult> call, Response<MogitokResult> response) {
                if(!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                callbackListener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<MogitokResult> call, Throwable t) {
                callbackListener.onFailed();
            }
        };

        // The release flag picks the analytics endpoint; the four strings go to both in the same
        // order, unchanged.
        if(UrlUtils.isReleaseUrlMode()){
            API.getMogitokAnalyticsRetrofit().create(FriendAPI.class).setMogitokAnalyticsRelease(lang, nation, version, deviceCode).enqueue(callback);
        } else {
            API.getMogitokAnalyticsRetrofit().create(FriendAPI.class).setMogitokAnalyticsDebug(lang, nation, version, deviceCode).enqueue(callback);
        }
    }
}
