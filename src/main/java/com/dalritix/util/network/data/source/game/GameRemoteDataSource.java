/*
 * Requests a game id for a user by building the game API from the shared Retrofit accessor and
 * queueing the call. It then turns the reply into exactly one success or failure callback on the
 * caller's listener.
 */
package com.dalritix.util.network.data.source.game;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.GameAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.ReturnString;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameRemoteDataSource implements GameSource {

  public GameRemoteDataSource() {
  }

  @Override
  public void getMoviGameId(String userId, CallbackListener<String> listener) {
    // Asynchronous call; the listener receives the body's result when the response is successful
    // and has a body, and onFailed otherwise.
    API.getRetrofit().create(GameAPI.class).getMovigameId(userId).enqueue(new Callback<ReturnString>() {
      @Override
      public void onResponse(Call<ReturnString> call, Response<ReturnString> response) {
        if (response.isSuccessful() && response.body() != null) {
          listener.onSuccess(response.body().getResult());
        } else {
          listener.onFailed();
        }
      }

      @Override
      public void onFailure(Call<ReturnString> call, Throwable t) {
        listener.onFailed();
      }
    });
  }
}
