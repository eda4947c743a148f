/*
 * Gives callers one shared FriendSource whose methods each pass their arguments to a
 * FriendRemoteDataSource and relay its outcome to the caller's listener through a new
 * CallbackListener. Each wrapper passes onSuccess, onFailed and onError on unchanged, except
 * postSNSConnect, which turns a null success value into onFailed. The instance and its data source
 * are created on the first getInstance call and reused after that, so all callers share one remote
 * source. The class is marked deprecated.
 */
package com.dalritix.util.network.data.source.friend;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Error;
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

@Deprecated
public class FriendRepo implements FriendSource {
    /**
     * Holds the shared instance; it stays null until the first getInstance call.
     */
    private static FriendRepo mInstance;
    /**
     * Assigned once in the constructor and never replaced, so every request from this repository
     * goes through the same remote data source.
     */
    private FriendRemoteDataSource mRemoteDataSource;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FriendRepo getInstance() {
        if (mInstance == null) {
            mInstance = new FriendRepo();
        }
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to get a FriendRepo; the remote source is created
     * here along with it.
     */
    private FriendRepo() {
        mRemoteDataSource = new FriendRemoteDataSource();
    }

    @Override
    public void postSNSConnect(FriendSNSConnect friendSNSConnect, final CallbackListener<ReturnBoolean> callbackListener) {
        /** Remote data **/
        mRemoteDataSource.postSNSConnect(friendSNSConnect, new CallbackListener<ReturnBoolean>() {
            @Override
            public void onSuccess(ReturnBoolean result) {
                // The remote source already sends a null body to onFailed, so this branch matters
                // only if onSuccess is ever called with null, and the caller then sees onFailed
                // instead.
                if(result == null) {
                    callbackListener.onFailed();
                } else{
                    callbackListener.onSuccess(result);
                }
            }

            @Override
            public void onFailed() {
                // Failures and errors pass straight through, which keeps the remote source's split
                // between an HTTP, transport or empty-reply failure (onFailed) and a
                // server-reported Error (onError).
                callbackListener.onFailed();
            }

            @Override
            public void onError(Error error) {
                callbackListener.onError(error);
            }
        });
    }

    @Override
    public void getRecommendList(String userId, JSONArray friendIdList, final CallbackListener<FriendRecommend> callbackListener) {
        // From here on the wrappers add no checks: the value, failure or error from the remote
        // source reaches the caller unchanged.
        mRemoteDataSource.getRecommendList(userId, friendIdList, new CallbackListener<FriendRecommend>() {
            @Override
            public void onSuccess(FriendRecommend friendRecommend) {
                callbackListener.onSuccess(friendRecommend);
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
    public void getMogitokList(File dirPath, final CallbackListener<FriendMogitok> callbackListener) {
        mRemoteDataSource.getMogitokList(dirPath, new CallbackListener<FriendMogitok>() {
            @Override
            public void onSuccess(FriendMogitok friendMogitok) {
                // The remote Mogitok request can deliver null on success, and this wrapper
                // forwards it, so the caller may receive onSuccess with null.
                callbackListener.onSuccess(friendMogitok);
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
    public void postSticker(String userId, String teamId, String memberId, JSONObject stickerInfo, final CallbackListener<FriendCheer> callbackListener) {
        mRemoteDataSource.postSticker(userId, teamId, memberId, stickerInfo, new CallbackListener<FriendCheer>() {
            @Override
            public void onSuccess(FriendCheer friendCheer) {
                callbackListener.onSuccess(friendCheer);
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
    public void getHistoryList(String userId, String teamId, Long cursor, final CallbackListener<FriendCheerList> callbackListener) {
        // cursor is forwarded unchanged, null included.
        mRemoteDataSource.getHistoryList(userId, teamId, cursor, new CallbackListener<FriendCheerList>() {
            @Override
            public void onSuccess(FriendCheerList friendCheerList) {
                callbackListener.onSuccess(friendCheerList);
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
    public void getAlarmList(String userId, final CallbackListener<FriendAlarm> callbackListener) {
        mRemoteDataSource.getAlarmList(userId, new CallbackListener<FriendAlarm>() {
            @Override
            public void onSuccess(FriendAlarm friendAlarm) {
                callbackListener.onSuccess(friendAlarm);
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

    /** 친구 정보 조회 **/
    @Override
    public void getFriendInfo(String userId, String friendId, final CallbackListener<FriendDetailInfo> callbackListener) {
        // Only the two IDs are forwarded; the remote call adds the fixed "ID" argument itself.
        mRemoteDataSource.getFriendInfo(userId, friendId, new CallbackListener<FriendDetailInfo>() {
            @Override
            public void onSuccess(FriendDetailInfo friendDetailInfo) {
                callbackListener.onSuccess(friendDetailInfo);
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

    /** 친구 추가 **/
    @Override
    public void postFriendAdd(String userId, String friendId, final CallbackListener<FriendRequestInfo> callbackListener) {
        // The remote call adds the fixed "code" argument; callers supply only the user and friend
        // IDs.
        mRemoteDataSource.postFriendAdd(userId, friendId, new CallbackListener<FriendRequestInfo>() {
            @Override
            public void onSuccess(FriendRequestInfo friendRequestInfo) {
                callbackListener.onSuccess(friendRequestInfo);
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

    /** 친구 정보 수정 **/
    @Override
    public void putFriendUpdate(String userId, String friendId, String friendNickname, final CallbackListener<ReturnBoolean> callbackListener) {
        mRemoteDataSource.putFriendUpdate(userId, friendId, friendNickname, new CallbackListener<ReturnBoolean>() {
            @Override
            public void onSuccess(ReturnBoolean returnBoolean) {
                callbackListener.onSuccess(returnBoolean);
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

    /** 유저 멤버 리스트 조회 **/
    @Override
    public void getMemberList(String userId, String friendId, final CallbackListener<TeamMember> callbackListener) {
        // Success here means the remote source found a non-null friends value, not a result field.
        mRemoteDataSource.getMemberList(userId, friendId, new CallbackListener<TeamMember>() {
            @Override
            public void onSuccess(TeamMember teamMember) {
                callbackListener.onSuccess(teamMember);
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
    public void sendMogitokAnalytics(String lang, String nation, String version, String deviceCode, final CallbackListener<MogitokResult> callbackListener) {
        mRemoteDataSource.sendMogitokAnalytics(lang, nation, version, deviceCode, new CallbackListener<MogitokResult>() {
            @Override
            public void onSuccess(MogitokResult result) {
                // The analytics result may be null, because the remote source passes an empty 2xx
                // body on to onSuccess; it is forwarded without a check.
                callbackListener.onSuccess(result);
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
}
