/*
 * Wraps FanplusRemoteDateSource behind the same FanplusSource interface and adds a second layer of
 * checks on each successful result before it reaches the caller. Each method forwards its
 * arguments to the remote source with its own listener. That listener inspects the onSuccess data
 * and turns incomplete results into onFailed. One shared instance, reached through getInstance,
 * owns the single remote source.
 */
package com.dalritix.util.network.data.source.fanplus;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.BuyTicket;
import com.dalritix.util.network.model.Error;
import com.dalritix.util.network.model.FanplusID;
import com.dalritix.util.network.model.FanplusTransaction;
import com.dalritix.util.network.model.TicketProduct;
import com.dalritix.util.network.model.VoteDetail;
import com.dalritix.util.network.model.VoteList;

public class FanplusRepo implements FanplusSource {

    /**
     * The only remote source, created once in the constructor and used for every call.
     */
    private FanplusRemoteDateSource mFanplusRemoteDateSource;
    private static FanplusRepo mInstance;
    private FanplusRepo() {
        this.mFanplusRemoteDateSource = new FanplusRemoteDateSource();
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards; the
     * private constructor leaves this as the only way to obtain one.
     */
    public static FanplusRepo getInstance() {
        if (mInstance == null) {
            mInstance = new FanplusRepo();
        }
        return mInstance;
    }

    @Override
    public void getVoteList(String userId, int live, int page, String languageCode, CallbackListener<VoteList.Result> callbackListener) {
        mFanplusRemoteDateSource.getVoteList(userId, live, page,languageCode, new CallbackListener<VoteList.Result>() {
            @Override
            public void onSuccess(VoteList.Result voteList) {
                // Repeats the remote source's vote-info check. getData() is not null-checked
                // because the remote source already turns a null data part into onFailed.
                if (voteList == null || voteList.getData().getVoteInfos() == null) {
                    callbackListener.onFailed();
                } else {
                    callbackListener.onSuccess(voteList);
                }
            }

            // Failures and server errors from the remote source are forwarded unchanged, here and
            // in every other method of this class.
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
    public void getVoteDetail(String userId, int voteId, String languageCode, CallbackListener<VoteDetail.Result> callbackListener) {
        mFanplusRemoteDateSource.getVoteDetail(userId, voteId,languageCode, new CallbackListener<VoteDetail.Result>() {
            @Override
            public void onSuccess(VoteDetail.Result voteDetail) {
                // The remote source does no data check for details, so this is where a result with
                // null datas becomes onFailed.
                if (voteDetail == null || voteDetail.getDatas() == null) {
                    callbackListener.onFailed();
                } else {
                    callbackListener.onSuccess(voteDetail);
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
    public void getSellingTicketList(String userId, CallbackListener<TicketProduct.Result> callbackListener) {
        mFanplusRemoteDateSource.getSellingTicketList(userId, new CallbackListener<TicketProduct.Result>() {
            @Override
            public void onSuccess(TicketProduct.Result ticketProduct) {
                // A ticket list of size zero is treated as a failure, so callers see onSuccess
                // only with at least one ticket. getDatas() and getTickets() are called without
                // null checks.
                if (ticketProduct == null || ticketProduct.getDatas().getTickets().size() == 0) {
                    callbackListener.onFailed();
                } else {
                    callbackListener.onSuccess(ticketProduct);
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
    public void postVoteTransaction(int voteId, String userId, String countryCode, String deviceId, int quantity, String currency, String languageCode, CallbackListener<FanplusTransaction.Result> callbackListener) {
        mFanplusRemoteDateSource.postVoteTransaction(voteId, userId, countryCode,deviceId,quantity,currency,languageCode, new CallbackListener<FanplusTransaction.Result>() {
            @Override
            public void onSuccess(FanplusTransaction.Result fanplusTransaction) {
                // A transaction is accepted only with a store transaction id, a nonzero total
                // price and a nonzero ticket count; for example a total price of 0 with 2 tickets
                // still gives onFailed. getDatas() is not null-checked since the remote source
                // already turned null datas into onFailed.
                if (fanplusTransaction.getDatas().getStoreTransactionId() == null || fanplusTransaction.getDatas().getTotalPrice() == 0 || fanplusTransaction.getDatas().getTotalTicketCount() == 0){
                    callbackListener.onFailed();
                } else {
                    callbackListener.onSuccess(fanplusTransaction);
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
    public void putBuyTicket(String userId, String transId, CallbackListener<BuyTicket.Result> callbackListener) {
        mFanplusRemoteDateSource.putBuyTicket(userId,transId, new CallbackListener<BuyTicket.Result>() {
            @Override
            public void onSuccess(BuyTicket.Result result) {
                if (result == null) {
                    callbackListener.onFailed();
                }
                // A purchase result needs both a transaction id and a goods id; if either is
                // missing the caller gets onFailed.
                if (result.getTransId() == null || result.getGoodsId() == null) {
                    callbackListener.onFailed();
                } else {
                    callbackListener.onSuccess(result);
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
    public void getFanplusMediaId(String userId, CallbackListener<FanplusID.Result> callbackListener) {
        mFanplusRemoteDateSource.getFanplusMediaId(userId, new CallbackListener<FanplusID.Result>() {
            @Override
            public void onSuccess(FanplusID.Result fanplusID) {
                // Repeats the remote check on the sub-media id, so callers never receive a result
                // without one.
                if (fanplusID == null || fanplusID.getSubMediaId() == null) {
                    callbackListener.onFailed();
                } else {
                    callbackListener.onSuccess(fanplusID);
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
