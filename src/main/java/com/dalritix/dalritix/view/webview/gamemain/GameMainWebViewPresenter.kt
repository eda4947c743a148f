/*
 * Fetches the game id with the current access token. A non-empty id is stored in SSP under
 * MOVI_GAME_ID, and the view is then asked to load its data. A null id or a failed request shows
 * the game id error instead.
 */
package com.dalritix.dalritix.view.webview.gamemain

import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.game.GameRepo

class GameMainWebViewPresenter(
    override val view: GameMainWebViewContract.View
) : GameMainWebViewContract.Presenter {

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    /**
     * The getter reads the repository on each access, so every loadGameId call sends the token
     * held at that moment.
     */
    private val accessToken: String
        get() = userRepository.accessToken

    override fun loadGameId() {
        GameRepo.getInstance().getMoviGameId(
            accessToken,
            object : CallbackListener<String>() {
                override fun onSuccess(id: String?) {
                    if (id != null) {
                        // An empty id is neither stored nor reported as an error, so the view gets
                        // no callback at all.
                        if (id.isNotEmpty()) {
                            SSP.edit().put(
                                "MOVI_GAME_ID",
                                id
                            ).apply()

                            view.loadData()
                        }
                    } else {
                        onFailed()
                    }
                }

                override fun onFailed() {
                    view.showErrorGameId()
                }
            }
        )
    }
}
