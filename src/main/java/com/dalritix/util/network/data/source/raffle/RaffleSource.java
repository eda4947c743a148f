/*
 * Contract implemented by RaffleRepo and RaffleRemoteDataSource. It has two list queries reported
 * through CallbackListener, and postLog, which takes no callback and gives its caller no result.
 */
package com.dalritix.util.network.data.source.raffle;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.RafflePrize;
import com.dalritix.util.network.model.RaffleWinner;

import java.util.ArrayList;

public interface RaffleSource {
    void getWinnerList(String raffleID, CallbackListener<ArrayList<RaffleWinner.Result>> callback);
    void getPrizeList(String raffleID, boolean isShowSoldOut, CallbackListener<ArrayList<com.dalritix.util.network.model.RafflePrize.Result>> callback);
    void postLog(String raffleId, String mNetworkMediator);
}
