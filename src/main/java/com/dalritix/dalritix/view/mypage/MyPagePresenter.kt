/*
 * Sends user fields to the server and passes the returned city back to the view. setUser adds the
 * player id and access token to the given map, then hands it to UserRepo.putUser. Only a
 * successful response reaches the view, and all three callback outcomes are logged.
 */
package com.dalritix.dalritix.view.mypage

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.user.UserRepo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.User

class MyPagePresenter(val view: MyPageContract.View) : MyPageContract.Presenter {

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    /**
     * Read from the repository on every access, so each request carries the current token.
     */
    private val accessToken: String get() = userRepository.accessToken

    /**
     * The passed map is changed in place, so the caller sees the added keys afterwards.
     */
    override fun setUser(params: HashMap<String, String>) {
        DalriTixApp.PLAYER_ID?.let {
            params["playerId"] = it
        }
        // An empty token is left out rather than sent as a blank field.
        if (accessToken.isNotEmpty()) {
            params["access_token"] = accessToken
        }
        UserRepo.getInstance().putUser(params, object : CallbackListener<User>() {
            override fun onSuccess(response: User?) {
                // The view is told of a city only when the response, its result and the city are
                // all non-null.
                response?.result?.city?.let { view.setUserCity(it) }
                CLog.e("setUser, onSuccess")
            }

            override fun onFailed() {
                CLog.e("setUser, onFailed")
            }

            override fun onError(error: Error) {
                CLog.e("setUser, onError: ${error.message}")
            }
        })
    }
}
