/*
 * Singleton that keeps the last non-empty raffle winner and prize lists in memory and serves them
 * until RepositoryCacheUtil reports the matching cache key as expired. Otherwise it fetches from
 * RaffleRemoteDataSource. Prize lists are sorted by ascending point before being cached. Each
 * cached list is held once per repository, not per raffle id or sold-out flag, so whichever
 * request filled it answers later calls until expiry.
 */
package com.dalritix.util.network.data.source.raffle;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.RepositoryCacheUtil;
import com.dalritix.util.network.model.RafflePrize;
import com.dalritix.util.network.model.RaffleWinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RaffleRepo implements RaffleSource {
    private static RaffleRepo mInstance = null;
    private RaffleRemoteDataSource mRaffleRemoteDataSource = new RaffleRemoteDataSource();
    /**
     * Null until the first successful non-empty fetch. Callers receive this same list object, not
     * a copy.
     */
    private ArrayList<RaffleWinner.Result> mCachingWinnerList;
    private ArrayList<RafflePrize.Result> mCachingPrizeList;

    public static RaffleRepo getInstance() {
        if (mInstance == null) {
            mInstance = new RaffleRepo();
        }
        return mInstance;
    }

    private RaffleRepo() {}

    @Override
    public void getWinnerList(String raffleID, final CallbackListener<ArrayList<RaffleWinner.Result>> callback) {
        // Expiry is checked first, so an expired list is bypassed though still held. It is
        // replaced only when a new non-empty fetch arrives.
        if (RepositoryCacheUtil.isCacheExpired(RepositoryCacheUtil.CACHE_KEY_RAFFLE_WINNER_LIST) || mCachingWinnerList == null) {
            mRaffleRemoteDataSource.getWinnerList(raffleID, new CallbackListener<ArrayList<RaffleWinner.Result>>() {
                @Override
                public void onSuccess(ArrayList<RaffleWinner.Result> winnerList) {
                    // A null or empty list leaves the previous cache untouched and reports
                    // onFailed.
                    if (winnerList != null && winnerList.size() > 0) {
                        mCachingWinnerList = winnerList;
                        callback.onSuccess(mCachingWinnerList);
                    } else
                        callback.onFailed();
                }

                @Override
                public void onFailed() {
                    callback.onFailed();
                }

                @Override
                public void onError(com.dalritix.util.network.model.Error error) {
                    // Server errors go to this wrapper's inherited onError, not to callback, so
                    // callback sees only onSuccess or onFailed.
                    super.onError(error);
                }
            });
        } else {
            callback.onSuccess(mCachingWinnerList);
        }
    }
    
    @Override
    public void getPrizeList(String raffleID, boolean isShowSoldOut, final CallbackListener<ArrayList<com.dalritix.util.network.model.RafflePrize.Result>> callback) {
        if (RepositoryCacheUtil.isCacheExpired(RepositoryCacheUtil.CACHE_KEY_RAFFLE_PRIZE_LIST) || mCachingPrizeList == null) {
            mRaffleRemoteDataSource.getPrizeList(raffleID, isShowSoldOut, new CallbackListener<ArrayList<RafflePrize.Result>>() {
                @Override
                public void onSuccess(ArrayList<RafflePrize.Result> prizeList) {
                    if (prizeList != null && prizeList.size() > 0) {
                        // Sorts ascending by point: for example, points 500, 100, 300 become 100,
                        // 300, 500, so callers and the cache see the lowest point first.
                        Collections.sort(prizeList, new Comparator<RafflePrize.Result>() {
                            @Override
                            public int compare(RafflePrize.Result o1, RafflePrize.Result o2) {
                                return o1.getPoint() - o2.getPoint();
                            }
                        });
                        mCachingPrizeList = prizeList;
                        callback.onSuccess(mCachingPrizeList);
                    } else
                        callback.onFailed();
                }

                @Override
                public void onFailed() {
                    callback.onFailed();
                }

                @Override
                public void onError(com.dalritix.util.network.model.Error error) {
                    // Same error routing as getWinnerList.
                    super.onError(error);
                }
            });
        } else {
            callback.onSuccess(mCachingPrizeList);
        }
    }

    @Override
    public void postLog(String raffleId, String mNetworkMediator) {
        // No caching; logging passes straight to the remote source.
        mRaffleRemoteDataSource.postLog(raffleId, mNetworkMediator);
    }

}
