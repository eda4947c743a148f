/*
 * Lazy singleton that requests one event popup and maps the outcome onto CallbackListener's three
 * results. onFailed covers transport errors, a non-2xx status and an empty body. onError gets the
 * body's error object. onSuccess gets the body's result in every other case.
 */
package com.dalritix.util.network.data.source.event;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.EventAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.RafflePopup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The event popups (the coin box raffle's prize), answered through the callback as the raffle calls are. */
public class EventRepo {
    private static EventRepo mInstance = null;

    public static EventRepo getInstance() {
        if (mInstance == null) {
            mInstance = new EventRepo();
        }
        return mInstance;
    }

    private EventRepo() {}

    public void getEventPopup(String token, String eventType, String ids, final CallbackListener<RafflePopup.Result> callback) {
        // Each call builds a fresh EventAPI proxy from the shared API.getRetrofit() client.
        API.getRetrofit().create(EventAPI.class).getEventPopup(token, eventType, ids).enqueue(new Callback<RafflePopup>() {
            @Override
            public void onResponse(Call<RafflePopup> call, Response<RafflePopup> response) {
                RafflePopup model = response.body();
                // Checked first so that model is known to be non-null before its error is read
                // below.
                if (!response.isSuccessful() || model == null) {
                    callback.onFailed();
                } else if (model.getError() != null) {
                    callback.onError(model.getError());
                } else {
                    // The result is passed on as the body held it, so it may be null when the
                    // server sent none.
                    callback.onSuccess(model.getResult());
                }
            }

            @Override
            public void onFailure(Call<RafflePopup> call, Throwable t) {
                // Network or parsing failures give the same onFailed as a bad status, and the
                // Throwable is dropped.
                callback.onFailed();
            }
        });
    }
}
