/*
 * Contract for looking up a user's game id asynchronously through a listener.
 */
package com.dalritix.util.network.data.source.game;

import com.dalritix.util.network.callback.CallbackListener;

public interface GameSource {
  void getMoviGameId(String userId, CallbackListener<String> listener);
}
