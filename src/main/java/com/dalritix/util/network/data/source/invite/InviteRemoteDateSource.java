/*
 * Sends the three invite requests through Retrofit and turns each asynchronous reply into exactly
 * one call on the caller's CallbackListener. Every request builds a fresh InviteAPI proxy from
 * API.getRetrofit(), enqueues it and returns at once, so outcomes arrive later in onResponse or
 * onFailure. Transport errors, non-2xx statuses and empty bodies all become onFailed. An error
 * object in the body becomes onError, and only an error-free, usable body reaches onSuccess. The
 * class is package-private and is reached through InviteRepo.
 */
package com.dalritix.util.network.data.source.invite;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.InviteAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Invite;
import com.dalritix.util.network.model.ReturnBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class InviteRemoteDateSource implements InviteSource {

    @Override
    public void getInvite(String token, final CallbackListener<Invite.Result> callbackListener) {

        // enqueue returns immediately and the listener is notified later, so a caller must not
        // expect a result to be ready when getInvite returns.
        API.getRetrofit().create(InviteAPI.class).getInvite(token).enqueue(new Callback<Invite>() {
            @Override
            public void onResponse(Call<Invite> call, Response<Invite> response) {
                // For a non-2xx status the body is never read, so a 500 goes to onFailed even if
                // the server sent an error payload with it.
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                } else {
                    Invite body = response.body();
                    if (body == null) {
                        callbackListener.onFailed();
                    } else {
                        // The error field is checked before the result, so a body carrying both an
                        // error and a result is reported only through onError.
                        if (body.getError() != null) {
                            callbackListener.onError(body.getError());
                        } else if (body.getResult() != null) {
                            callbackListener.onSuccess(body.getResult());
                        } else {
                            // A 2xx body with neither an error nor a result is treated as a
                            // failure, so onSuccess is never called with null.
                            callbackListener.onFailed();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<Invite> call, Throwable t) {
                // Network errors, and exceptions while building the request or parsing the reply,
                // land here; the Throwable is not passed on to the listener.
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void putInvite(String token, String code, final CallbackListener<ReturnBoolean> callbackListener) {

        API.getRetrofit().create(InviteAPI.class).putInvite(token, code).enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                } else {
                    ReturnBoolean body = response.body();
                    if (body == null) {
                        callbackListener.onFailed();
                    } else {
                        // Unlike getInvite, no result field is checked here: any error-free body
                        // is handed over whole, so the caller must read the ReturnBoolean itself
                        // to learn the outcome.
                        if (body.getError() != null) {
                            callbackListener.onError(body.getError());
                        } else {
                            callbackListener.onSuccess(body);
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
    public void putInviteEvent(String token, String code, String inviteEventType,
            final CallbackListener<ReturnBoolean> callbackListener) {

        // Uses the same outcome mapping as putInvite; inviteEventType is sent unchanged along with
        // the token and code.
        API.getRetrofit().create(InviteAPI.class).putInviteEvent(token, code, inviteEventType).enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                } else {
                    ReturnBoolean body = response.body();
                    if (body == null) {
                        callbackListener.onFailed();
                    } else {
                        if (body.getError() != null) {
                            callbackListener.onError(body.getError());
                        } else {
                            callbackListener.onSuccess(body);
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
