/*
 * Issues the user-account requests over Retrofit and converts each asynchronous reply into one
 * call on a CallbackListener. Every method builds a UserAPI proxy from either API.getRetrofit() or
 * API.getRetrofitV2() and enqueues a single call. Most then apply the same triage: a non-2xx
 * status, a missing or empty body, or a transport exception becomes onFailed, a body carrying an
 * error becomes onError, and the rest becomes onSuccess. Logout reports nothing, and the city list
 * skips the error check. The class holds no state and is created by UserRepo.
 */
package com.dalritix.util.network.data.source.user;

import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.UserAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.City;
import com.dalritix.util.network.model.DormantUserInfo;
import com.dalritix.util.network.model.History;
import com.dalritix.util.network.model.Merge;
import com.dalritix.util.network.model.ReturnBoolean;
import com.dalritix.util.network.model.User;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UserRemoteDataSource implements UserSource {

    UserRemoteDataSource() {
    }

    @Override
    public void postUserAPI(String authToken, Map<String, String> params, CallbackListener<User> callbackListener) {
        UserAPI userAPI = API.getRetrofit().create(UserAPI.class);
        // A null or empty token picks the params-only endpoint variant, so one method serves both
        // signed-in and anonymous requests; UserRepo.postUserAPI(params, listener) relies on this
        // by passing null.
        Call<User> call = authToken != null && !authToken.isEmpty() ? userAPI.postUserAPI(authToken, params) : userAPI.postUserAPI(params);

        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // Retrofit calls onResponse for every HTTP reply, including 4xx and 5xx, so the
                // status has to be checked here; only 2xx continues.
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                } else {
                    User user = response.body();
                    // ObjectUtils.isEmpty decides the empty case here, while several later methods
                    // compare the body with null directly; both end in onFailed.
                    if (ObjectUtils.isEmpty(user)) {
                        callbackListener.onFailed();
                    } else {
                        // A server-side error in the body takes priority, so a User that also
                        // holds data is still reported through onError.
                        if (user.getError() != null) {
                            callbackListener.onError(user.getError());
                        } else {
                            callbackListener.onSuccess(user);
                        }
                    }
                }
            }

            // Reached for network failures and for bodies that cannot be converted, so the caller
            // sees the same onFailed as for a bad status.
            @Override
            public void onFailure(Call<User> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Deprecated
    @Override
    public void getUserAPI(String authToken, String userId, CallbackListener<User> callbackListener) {
        UserAPI userAPI = API.getRetrofit().create(UserAPI.class);
        // Same token rule as postUserAPI: without a token the userId-only variant is called.
        Call<User> call = authToken != null && !authToken.isEmpty() ? userAPI.getUserAPI(authToken, userId) : userAPI.getUserAPI(userId);

        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                } else {
                    User user = response.body();
                    if (ObjectUtils.isEmpty(user)) {
                        callbackListener.onFailed();
                    } else {
                        if (user.getError() != null) {
                            callbackListener.onError(user.getError());
                        } else {
                            callbackListener.onSuccess(user);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getUserEncIdAPI(String authToken, CallbackListener<User> callbackListener) {
        UserAPI userAPI = API.getRetrofit().create(UserAPI.class);
        // The token is passed as given, with no empty check, unlike the two methods above.
        Call<User> call = userAPI.getUserEncIdAPI(authToken);

        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                } else {
                    User user = response.body();
                    if (ObjectUtils.isEmpty(user)) {
                        callbackListener.onFailed();
                    } else {
                        if (user.getError() != null) {
                            callbackListener.onError(user.getError());
                        } else {
                            callbackListener.onSuccess(user);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void putUser(Map<String, String> params, CallbackListener<User> callbackListener) {
        UserAPI userAPI = API.getRetrofit().create(UserAPI.class);
        // This request takes no token argument and carries only params.
        Call<User> call = userAPI.putUserAPI(params);

        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                } else {
                    User user = response.body();
                    if (ObjectUtils.isEmpty(user)) {
                        callbackListener.onFailed();
                    } else {
                        if (user.getError() != null) {
                            callbackListener.onError(user.getError());
                        } else {
                            callbackListener.onSuccess(user);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void postUserLogOutAPI(String authToken) {
        UserAPI userLogOutAPI = API.getRetrofit().create(UserAPI.class);
        Call<User> call = userLogOutAPI.postUserLogOutAPI(authToken);

        // Both callbacks are empty: the request is sent, its result is discarded whether it
        // succeeds or fails, and callers get no confirmation.
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
            }
        });
    }

    @Override
    public void getCities(CallbackListener<City> callbackListener) {
        UserAPI citiesAPI = API.getRetrofit().create(UserAPI.class);
        Call<City> call = citiesAPI.getCities();
        // enqueue returns immediately, so getCities returns before any result exists, and the
        // listener is invoked later from Retrofit's callback.
        call.enqueue(new Callback<City>() {
            @Override
            public void onResponse(Call<City> call, Response<City> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                } else {
                    City city = response.body();
                    // A City body goes straight to onSuccess; unlike the other replies, it is not
                    // checked for an error field.
                    if (ObjectUtils.isEmpty(city)) {
                        callbackListener.onFailed();
                    } else {
                        callbackListener.onSuccess(city);
                    }
                }
            }

            @Override
            public void onFailure(Call<City> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getHistoryFromLogin(String authToken, String androidID, String phone, CallbackListener<History> callbackListener) {
        // The login history query is assembled locally: type is fixed to login, and androidID and
        // phone are put into the map even when null.
        Map<String, String> params = new HashMap<>();
        params.put("type", "login");
        params.put("androidID", androidID);
        params.put("phone", phone);

        // History, merge and dormant-account requests go through the getRetrofitV2() instance
        // instead of getRetrofit().
        UserAPI historyAPI = API.getRetrofitV2().create(UserAPI.class);
        Call<History> call = historyAPI.getHistory(authToken, params);

        call.enqueue(new Callback<History>() {
            @Override
            public void onResponse(Call<History> call, Response<History> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                } else {
                    // The History body is compared directly with null rather than through
                    // ObjectUtils.isEmpty.
                    History history = response.body();
                    if (history == null) {
                        callbackListener.onFailed();
                    } else {
                        if (history.getError() != null) {
                            callbackListener.onError(history.getError());
                        } else {
                            callbackListener.onSuccess(history);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<History> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getHistoryFromShopping(String authToken, String kakaoId, String fbId, CallbackListener<History> callbackListener) {
        Map<String, String> params = new HashMap<>();
        // type is fixed to sns, and each account id is added only when non-null; passing only
        // kakaoId yields a two-entry map of type and kakao.
        params.put("type", "sns");
        if (kakaoId != null) {
            params.put("kakao", kakaoId);
        }
        if (fbId != null) {
            params.put("fb", fbId);
        }

        UserAPI historyAPI = API.getRetrofitV2().create(UserAPI.class);
        // Same endpoint as the login history; only the map contents differ.
        Call<History> call = historyAPI.getHistory(authToken, params);

        call.enqueue(new Callback<History>() {
            @Override
            public void onResponse(Call<History> call, Response<History> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                } else {
                    History history = response.body();
                    if (history == null) {
                        callbackListener.onFailed();
                    } else {
                        if (history.getError() != null) {
                            callbackListener.onError(history.getError());
                        } else {
                            callbackListener.onSuccess(history);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<History> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void putMerge(String authToken, String kakao, String fb, CallbackListener<Merge.Result> callbackListener) {
        UserAPI mergetAPI = API.getRetrofitV2().create(UserAPI.class);
        // The kakao and fb ids are handed to putMerge unchanged, null included.
        Call<Merge> call = mergetAPI.putMerge(authToken, kakao, fb);

        call.enqueue(new Callback<Merge>() {
            @Override
            public void onResponse(Call<Merge> call, Response<Merge> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                } else {
                    Merge merge = response.body();
                    if (merge == null) {
                        callbackListener.onFailed();
                    } else {
                        if (merge.getError() != null) {
                            callbackListener.onError(merge.getError());
                        } else {
                            // Only the inner result reaches the listener, matching its
                            // Merge.Result type; a null result is passed on as is, because
                            // UserRepo adds no null check for this call.
                            callbackListener.onSuccess(merge.getResult());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Merge> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void postDormantUserAPI(Map<String, String> params, CallbackListener<DormantUserInfo> callbackListener) {
        UserAPI dormantUserAPI = API.getRetrofitV2().create(UserAPI.class);
        // No token is sent for the dormant-account lookup; only params travel with the call.
        Call<DormantUserInfo> call = dormantUserAPI.postDormantUserAPI(params);

        call.enqueue(new Callback<DormantUserInfo>() {
            @Override
            public void onResponse(Call<DormantUserInfo> call, Response<DormantUserInfo> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                } else {
                    DormantUserInfo dormantUserInfo = response.body();
                    if (dormantUserInfo == null) {
                        callbackListener.onFailed();
                    } else {
                        if (dormantUserInfo.getError() != null) {
                            // A body with an error goes to onError even if it also describes a
                            // dormant user.
                            callbackListener.onError(dormantUserInfo.getError());
                        } else {
                            callbackListener.onSuccess(dormantUserInfo);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DormantUserInfo> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void postResolveUserAPI(Map<String, String> params, CallbackListener<ReturnBoolean> callbackListener) {
        // Resolving a dormant account also sends only params, through the second Retrofit
        // instance, and reports the ReturnBoolean whole.
        Call<ReturnBoolean> call = API.getRetrofitV2().create(UserAPI.class).postResolveDormantUserAPI(params);
        call.enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                } else {
                    ReturnBoolean rb = response.body();
                    if (rb == null) {
                        callbackListener.onFailed();
                    } else {
                        if (rb.getError() != null) {
                            callbackListener.onError(rb.getError());
                        } else {
                            callbackListener.onSuccess(rb);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getDormantAuthSmsCodeAPI(String authToken, String phoneNumber, CallbackListener<ReturnBoolean> callbackListener) {
        // The token and phone number go directly as call arguments, not in a map.
        Call<ReturnBoolean> call = API.getRetrofitV2().create(UserAPI.class).getDormantAuthSmsCodeAPI(authToken, phoneNumber);

        call.enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                // As elsewhere, any error description the server sends with a non-2xx status sits
                // in the error body, which is not read, so such a reply ends in onFailed, not
                // onError.
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                } else {
                    ReturnBoolean rb = response.body();
                    if (ObjectUtils.isEmpty(rb)) {
                        callbackListener.onFailed();
                    } else {
                        // This is the one request here whose error is tested with
                        // ObjectUtils.isEmpty instead of a null check, so an error that isEmpty
                        // reports as empty leads to onSuccess rather than onError.
                        if (!ObjectUtils.isEmpty(rb.getError())) {
                            callbackListener.onError(rb.getError());
                        } else {
                            callbackListener.onSuccess(rb);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

}
