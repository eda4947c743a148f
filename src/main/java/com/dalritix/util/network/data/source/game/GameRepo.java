/*
 * Shared entry point for the game id lookup. One lazily created instance owns a single remote data
 * source and forwards each request to it unchanged.
 */
package com.dalritix.util.network.data.source.game;

import com.dalritix.util.network.callback.CallbackListener;

public class GameRepo implements GameSource {

  private GameRemoteDataSource mGameRemoteDataSource;
  private static GameRepo mInstance = null;

  public static GameRepo getInstance() {
    if (mInstance == null) mInstance = new GameRepo();
    return mInstance;
  }

  /**
   * Private, so callers must go through getInstance.
   */
  private GameRepo() {
    this.mGameRemoteDataSource = new GameRemoteDataSource();
  }

  @Override
  public void getMoviGameId(String userId, CallbackListener<String> listener) {
    mGameRemoteDataSource.getMoviGameId(userId, listener);
  }
}
