/*
 * Makes the Fanplus network calls through Retrofit and turns each reply into one of three outcomes
 * on a CallbackListener. The outcomes are onSuccess with the body's result part, onError with an
 * Error carrying a server or HTTP code, or onFailed for a transport failure or a reply missing
 * needed parts. Four calls use the Fanplus Retrofit instance and read an integer error field in
 * the result, where nonzero is reported as onError. putBuyTicket and getFanplusMediaId use the
 * general instance and check the body differently. No state is kept between calls.
 */
package com.dalritix.util.network.data.source.fanplus;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.FanplusAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.BuyTicket;
import com.dalritix.util.network.model.Error;
import com.dalritix.util.network.model.FanplusID;
import com.dalritix.util.network.model.FanplusTransaction;
import com.dalritix.util.network.model.TicketProduct;
import com.dalritix.util.network.model.VoteDetail;
import com.dalritix.util.network.model.VoteList;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FanplusRemoteDateSource implements FanplusSource {

    @Override
    public void getVoteList(String userId, int live, int page, String languageCode, CallbackListener<VoteList.Result> callbackListener) {
        // A fresh FanplusAPI proxy is created from the Retrofit instance on every call; nothing is
        // cached in this class.
        FanplusAPI fanplusAPI = API.getFanplusRetrofit().create(FanplusAPI.class);
        // enqueue returns at once and the callbacks below run later, so the listener hears back
        // only asynchronously, with exactly one of its methods called per request on every branch.
        fanplusAPI.getVoteList(userId, live, page,languageCode).enqueue(new Callback<VoteList>() {
            @Override
            public void onResponse(Call<VoteList> call, Response<VoteList> response) {
                // Only exactly 200 goes down the body path. Any other status, including other 2xx
                // codes such as 204, goes to onError with the HTTP status as the code and no
                // message; for example 404 becomes code "404".
                if (response.code() == 200) {
                    if (!response.isSuccessful()) {
                        callbackListener.onFailed();
                    } else {
                        VoteList voteList = response.body();
                        // A missing body, or a missing vote-info list with no server error, is
                        // reported as onFailed.
                        if (voteList == null) {
                            callbackListener.onFailed();
                        } else {
                            // A nonzero error field becomes onError; for example error 3 gives
                            // code "3" plus the server's msg text. getResult() is read without a
                            // null check, so a non-null body must carry a result.
                            if (voteList.getResult().getError() != 0) {
                                Error error = new Error();
                                error.setMessage(voteList.getResult().getMsg());
                                error.setCode(String.valueOf(voteList.getResult().getError()));
                                callbackListener.onError(error);
                            } else if (voteList.getResult().getData() == null || voteList.getResult().getData().getVoteInfos() == null) {
                                callbackListener.onFailed();
                            } else {
                                // Passes only the result part of the body on, not the whole
                                // VoteList.
                                callbackListener.onSuccess(response.body().getResult());
                            }
                        }
                    }
                } else {
                    Error error = new Error();
                    error.setCode(String.valueOf(response.code()));
                    callbackListener.onError(error);
                }

            }

            // Retrofit calls onFailure for transport errors such as no connection and for
            // responses it cannot process; the Throwable is dropped and only onFailed is reported.
            @Override
            public void onFailure(Call<VoteList> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getVoteDetail(String userId, int voteId, String languageCode, CallbackListener<VoteDetail.Result> callbackListener) {
        FanplusAPI fanplusAPI = API.getFanplusRetrofit().create(FanplusAPI.class);
        fanplusAPI.getVoteDetail(userId, voteId,languageCode).enqueue(new Callback<VoteDetail>() {
            @Override
            public void onResponse(Call<VoteDetail> call, Response<VoteDetail> response) {
                // Same status split as getVoteList: a non-200 status gives onError carrying only
                // the HTTP code.
                if (response.code() == 200) {
                    if (!response.isSuccessful()) {
                        callbackListener.onFailed();
                    } else {
                        VoteDetail voteDetail = response.body();
                        if (voteDetail == null) {
                            callbackListener.onFailed();
                        } else {
                            // Same error mapping as getVoteList, but the message comes from
                            // getMessage(). A zero error passes the result on without checking
                            // that it holds data; FanplusRepo performs that check.
                            if (voteDetail.getResult().getError() != 0) {
                                Error error = new Error();
                                error.setMessage(voteDetail.getResult().getMessage());
                                error.setCode(String.valueOf(voteDetail.getResult().getError()));
                                callbackListener.onError(error);
                            } else {
                                callbackListener.onSuccess(response.body().getResult());
                            }
                        }
                    }
                } else {
                    Error error = new Error();
                    error.setCode(String.valueOf(response.code()));
                    callbackListener.onError(error);
                }
            }

            @Override
            public void onFailure(Call<VoteDetail> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getSellingTicketList(String userId, CallbackListener<TicketProduct.Result> callbackListener) {
        FanplusAPI fanplusAPI = API.getFanplusRetrofit().create(FanplusAPI.class);
        fanplusAPI.getSellingTicketList(userId).enqueue(new Callback<TicketProduct>() {
            @Override
            public void onResponse(Call<TicketProduct> call, Response<TicketProduct> response) {
                if (response.code() == 200) {
                    if (!response.isSuccessful()) {
                        callbackListener.onFailed();
                    } else {
                        TicketProduct ticketProduct = response.body();
                        if (ticketProduct == null) {
                            callbackListener.onFailed();
                        } else {
                            // Nonzero error becomes onError with code and message. Zero passes the
                            // result on even when it lists no tickets, since FanplusRepo rejects
                            // an empty ticket list.
                            if (ticketProduct.getResult().getError() != 0) {
                                Error error = new Error();
                                error.setCode(String.valueOf(ticketProduct.getResult().getError()));
                                error.setMessage(ticketProduct.getResult().getMessage());
                                callbackListener.onError(error);
                            } else {
                                callbackListener.onSuccess(response.body().getResult());
                            }
                        }
                    }
                } else {
                    Error error = new Error();
                    error.setCode(String.valueOf(response.code()));
                    callbackListener.onError(error);
                }
            }

            @Override
            public void onFailure(Call<TicketProduct> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void postVoteTransaction(int voteId, String userId, String countryCode, String deviceId, int quantity, String currency, String languageCode, CallbackListener<FanplusTransaction.Result> callbackListener) {
        FanplusAPI fanplusAPI = API.getFanplusRetrofit().create(FanplusAPI.class);
        fanplusAPI.postVoteTransaction(voteId, userId, countryCode,deviceId,quantity,currency,languageCode).enqueue(new Callback<FanplusTransaction>() {
            @Override
            public void onResponse(Call<FanplusTransaction> call, Response<FanplusTransaction> response) {
                if (response.code() == 200) {
                    if (!response.isSuccessful()) {
                        callbackListener.onFailed();
                    } else {

                        // Unlike the calls above, the result part itself is checked for null
                        // before its error field is read; a null body or a null result both give
                        // onFailed.
                        if (response.body() == null || response.body().getResults() == null) {
                            callbackListener.onFailed();
                        } else {
                            if (response.body().getResults().getError() != 0) {
                                Error error = new Error();
                                error.setMessage(response.body().getResults().getMessage());
                                error.setCode(String.valueOf(response.body().getResults().getError()));
                                callbackListener.onError(error);
                            } else {
                                // Even with no server error, a result without data is treated as a
                                // failure rather than a success.
                                if (response.body().getResults().getDatas() == null) {
                                    callbackListener.onFailed();
                                } else {
                                    callbackListener.onSuccess(response.body().getResults());
                                }
                            }
                        }
                    }
                } else {
                    // For a non-200 status the error body is parsed as a FanplusTransaction, so
                    // the reported code is the server's numeric error value rather than the HTTP
                    // status.
                    try {
                        Gson gson = new Gson();

                        FanplusTransaction errorObject = gson.fromJson(response.errorBody().charStream(), FanplusTransaction.class);
                        Error error = new Error();
                        error.setMessage(String.valueOf(errorObject.getResults().getError()));
                        error.setCode(String.valueOf(errorObject.getResults().getError()));
                        callbackListener.onError(error);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callbackListener.onFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<FanplusTransaction> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void putBuyTicket(String userId, String transId, CallbackListener<BuyTicket.Result> callbackListener) {
        // Uses the general Retrofit instance from API.getRetrofit(), not the Fanplus one, and this
        // reply carries an Error object in the body rather than an integer code.
        FanplusAPI fanplusAPI = API.getRetrofit().create(FanplusAPI.class);
        fanplusAPI.putBuyTicket(userId,transId).enqueue(new Callback<BuyTicket>() {
            @Override
            public void onResponse(Call<BuyTicket> call, Response<BuyTicket> response) {
                // Any 2xx status counts as success here, unlike the exact-200 check above.
                // Anything else is onFailed rather than onError, so the HTTP code is not passed
                // on.
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                } else {
                    // A non-null Error in the body is handed to onError as is; only when it is
                    // absent is the result checked and passed on.
                    if (response.body().getError() != null) {
                        callbackListener.onError(response.body().getError());
                    } else {
                        if (response.body().getResult() == null) {
                            callbackListener.onFailed();
                        } else {
                            callbackListener.onSuccess(response.body().getResult());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BuyTicket> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getFanplusMediaId(String userId, CallbackListener<FanplusID.Result> callbackListener) {
        // Same Retrofit instance and status handling as putBuyTicket, but the body's error part is
        // never read, so this call never reports onError.
        FanplusAPI fanplusAPI = API.getRetrofit().create(FanplusAPI.class);
        fanplusAPI.getFanplusMediaId(userId).enqueue(new Callback<FanplusID>() {
            @Override
            public void onResponse(Call<FanplusID> call, Response<FanplusID> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                } else {
                    // A missing result or a missing sub-media id both end in onFailed.
                    if (response.body().getResult() == null) {
                        callbackListener.onFailed();
                    } else {
                        if (response.body().getResult().getSubMediaId() == null || response.body().getResult().getSubMediaId() == null) {
                            callbackListener.onFailed();
                        } else {
                            callbackListener.onSuccess(response.body().getResult());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FanplusID> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }
}
