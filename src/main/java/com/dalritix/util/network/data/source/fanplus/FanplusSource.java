/*
 * Declares the six Fanplus operations, each delivering its outcome asynchronously to a
 * CallbackListener typed by the Result part of its reply model. FanplusRemoteDateSource implements
 * it with the network calls. FanplusRepo implements it by delegating to that source and checking
 * results, so callers can hold either one through this type.
 */
package com.dalritix.util.network.data.source.fanplus;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.BuyTicket;
import com.dalritix.util.network.model.FanplusID;
import com.dalritix.util.network.model.FanplusTransaction;
import com.dalritix.util.network.model.TicketProduct;
import com.dalritix.util.network.model.VoteDetail;
import com.dalritix.util.network.model.VoteList;

public interface FanplusSource {
    void getVoteList(String userId, int live, int page,String languageCode, CallbackListener<VoteList.Result> callbackListener);
    void getVoteDetail(String userId, int voteId, String languageCode,CallbackListener<VoteDetail.Result> callbackListener);
    void getSellingTicketList(String userId, CallbackListener<TicketProduct.Result> callbackListener);
    void postVoteTransaction(int voteId, String userId, String countryCode, String deviceId, int quantity, String currency, String languageCode,CallbackListener<FanplusTransaction.Result> callbackListener);
    void putBuyTicket(String userId, String transId, CallbackListener<BuyTicket.Result> callbackListener);
    void getFanplusMediaId(String userId, CallbackListener<FanplusID.Result> callbackListener);
}
