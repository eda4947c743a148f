/*
 * Declares the asynchronous contract for the friend, sticker, alarm and Mogitok requests that
 * FriendRemoteDataSource and FriendRepo both implement. Every method returns void and reports its
 * outcome later through the CallbackListener it receives, and each method fixes its own model
 * type. In both implementations shown, each request ends in one of onSuccess, onFailed or onError.
 * Because the two classes share this contract, FriendRepo can wrap the remote source method by
 * method, and callers can hold either one through this type.
 */
package com.dalritix.util.network.data.source.friend;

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

/**
 * Public, so code in other packages can depend on this type; of the two implementations shown,
 * only FriendRepo is public.
 */
public interface FriendSource {

    /** SNS Connect 서버 연동 **/
    void postSNSConnect(FriendSNSConnect request, CallbackListener<ReturnBoolean> callbackListener);

    /** 친구 추천 리스트 조회 **/
    void getRecommendList(String userId, JSONArray friendIdList, CallbackListener<FriendRecommend> callbackListener);

    /** 모지톡 조회  **/
    void getMogitokList(File dirPath, CallbackListener<FriendMogitok> callbackListener);

    /** 친구에게 스티커 전송 **/
    void postSticker(String userId, String teamId, String memberId, JSONObject stickerInfoObj, CallbackListener<FriendCheer> callbackListener);

    /** 스티커 리스트 조회 **/
    void getHistoryList(String userId, String teamId, Long cursor, CallbackListener<FriendCheerList> callbackListener);

    /** 멤버 친구 추가 알림 조회 **/
    void getAlarmList(String userId, CallbackListener<FriendAlarm> callbackListener);

    /** 멤버 친구 정보 조회 **/
    void getFriendInfo(String userId, String teamId, CallbackListener<FriendDetailInfo> callbackListener);

    /** 친구 추가 **/
    void postFriendAdd(String userId, String friendId, CallbackListener<FriendRequestInfo> callbackListener);

    /** 친구 정보 수정 **/
    void putFriendUpdate(String userId, String friendId, String friendNickname, CallbackListener<ReturnBoolean> callbackListener);

    /** 멤버(유저) 리스트 요청 **/
    void getMemberList(String userId, String friendId, CallbackListener<TeamMember> callbackListener);

    /** 모지톡 누적 사용 Api **/
    void sendMogitokAnalytics(String lang, String nation, String version, String deviceCode, CallbackListener<MogitokResult> callbackListener);
}
