/*
 * Single shared entry point for lock-screen data, which wraps LockScreenRemoteDataSource and adds
 * two things. Any result that arrives as null is turned into onFailed, so callers' onSuccess only
 * ever receives non-null data. The real-time keyword list is also kept in memory and reused while
 * RepositoryCacheUtil reports that its cache key has not expired. Errors and failures from the
 * remote layer pass through unchanged. Callers get the instance through getInstance, and the
 * cached list lives on that one object.
 */
package com.dalritix.util.network.data.source.lockscreen;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.RepositoryCacheUtil;
import com.dalritix.util.network.model.Error;
import com.dalritix.util.network.model.Point;
import com.dalritix.util.network.model.RealTimeKeyword;
import com.dalritix.util.network.model.SearchZumPoint;
import com.dalritix.util.network.model.TopIconTooltip;
import com.dalritix.util.network.model.ZumSearchWord;

import java.util.ArrayList;

public class LockScreenRepo implements LockScreenSource {

    /**
     * Created on the first getInstance call and reused after that, so every caller shares the same
     * cached keyword list.
     */
    private static LockScreenRepo mInstance;


    private LockScreenRemoteDataSource mLockScreenRemoteDataSource;
    /**
     * Last successful keyword list. It is null until the first remote success, and each later
     * success replaces it rather than merging into it.
     */
    private ArrayList<RealTimeKeyword.Result> mCachingRealTimeKeywordList;


    private LockScreenRepo() {
        mLockScreenRemoteDataSource = new LockScreenRemoteDataSource();
    }

    /**
     * The first call constructs the repository, which also creates its remote source; later calls
     * return the same object.
     */
    public static LockScreenRepo getInstance() {
        if (mInstance == null) {
            mInstance = new LockScreenRepo();
        }
        return mInstance;
    }

    @Override
    public void getRealTimeKeyword(final CallbackListener<ArrayList<RealTimeKeyword.Result>> callbackListener) {
        // 캐시가 만료되지 않았고 저장된 목록이 있으면 그 목록을 반환한다.
        if (!RepositoryCacheUtil.isCacheExpired(RepositoryCacheUtil.CACHE_KEY_REALTIMEWORD_DATA_LIST)
                && mCachingRealTimeKeywordList != null) {
            // Served synchronously: the listener runs before this method returns, whereas on the
            // remote path it runs later.
            callbackListener.onSuccess(mCachingRealTimeKeywordList);
        } else {
            // Reached when the cache key has expired or nothing is stored yet. For example, the
            // very first call goes to the network even if the key reports not expired, because the
            // list is still null.
            mLockScreenRemoteDataSource.getRealTimeKeyword(new CallbackListener<ArrayList<RealTimeKeyword.Result>>() {
                @Override
                public void onSuccess(ArrayList<RealTimeKeyword.Result> data) {
                    // The remote source passes getResult() through unchecked, so a body without a
                    // result arrives here as null and is reported as a failure.
                    if (data == null) {
                        callbackListener.onFailed();
                    } else {
                        // Only non-null successes are stored, so a failed or error response leaves
                        // the previous list in place.
                        mCachingRealTimeKeywordList = data;
                        callbackListener.onSuccess(data);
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
    }

    @Override
    public void getSuggestWords(String query, String locale, final CallbackListener<ArrayList<ZumSearchWord.Result>> callbackListener) {
        // Suggestions are never cached, so every call goes to the network.
        mLockScreenRemoteDataSource.getSuggestWords(query, locale, new CallbackListener<ArrayList<ZumSearchWord.Result>>() {
            @Override
            public void onSuccess(ArrayList<ZumSearchWord.Result> data) {
                if (data == null) {
                    callbackListener.onFailed();
                } else {
                    callbackListener.onSuccess(data);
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
    public void putPoint(String targetUserId, String groupId, final CallbackListener<Point.Result> callbackListener) {
        // putPoint, getWinnerList and getTopIconTooltip follow the same pattern: null data becomes
        // onFailed, and errors and failures pass through.
        mLockScreenRemoteDataSource.putPoint(targetUserId, groupId, new CallbackListener<Point.Result>() {
            @Override
            public void onSuccess(Point.Result data) {
                if (data == null) {
                    callbackListener.onFailed();
                } else {
                    callbackListener.onSuccess(data);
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
    public void getWinnerList(String groupId, final CallbackListener<SearchZumPoint.Result> callbackListener) {
        mLockScreenRemoteDataSource.getWinnerList(groupId, new CallbackListener<SearchZumPoint.Result>() {
            @Override
            public void onSuccess(SearchZumPoint.Result data) {
                if (data == null) {
                    callbackListener.onFailed();
                } else {
                    callbackListener.onSuccess(data);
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
    public void getTopIconTooltip(String tooltipType, final CallbackListener<TopIconTooltip> callbackListener) {
        mLockScreenRemoteDataSource.getTopIconTooltip(tooltipType, new CallbackListener<TopIconTooltip>() {
            @Override
            public void onSuccess(TopIconTooltip data) {
                if (data == null) {
                    callbackListener.onFailed();
                } else {
                    callbackListener.onSuccess(data);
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

}
