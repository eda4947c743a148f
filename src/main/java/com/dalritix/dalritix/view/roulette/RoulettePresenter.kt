/*
 * Drives the roulette screen by calling the RouletteRepo singleton with the user's access token
 * and turning each callback into View calls. A spin maps the reward type to a slot index and
 * reports sold-out state and points. Loading winners forwards the list. The sold-out check reports
 * availability and whether chances were reset, and falls back to showMediation on failure. The
 * presenter keeps no screen state of its own, only the view and the user repository.
 */
package com.dalritix.dalritix.view.roulette

import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.ReviewManager
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.roulette.raffle.RouletteRepo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.Roulette
import com.dalritix.util.network.model.RouletteSoldOut
import com.dalritix.util.network.model.RouletteWinner

import java.util.ArrayList

class RoulettePresenter(mainView: RouletteContract.View) : RouletteContract.Presenter {
    override val view = mainView
    /**
     * This is fetched once at construction. getAccessToken reads the token from it again for each
     * request.
     */
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    private fun getAccessToken() = userRepository.accessToken

    override fun loadRouletteResult() {
        RouletteRepo.getInstance().postRoulette(KotlinUtils.getVersionName(), getAccessToken(), object: CallbackListener<Roulette.Result>() {
            override fun onSuccess(result: Roulette.Result?) {
                result?.let { result ->
                    when (result.type) {
                        "reward_1" -> view.rouletteResult(0, result.point)
                        "reward_10000" -> view.rouletteResult(1, result.point)
                        "reward_5000" -> view.rouletteResult(2, result.point)
                        "reward_1000" -> view.rouletteResult(3, result.point)
                        "reward_100" -> view.rouletteResult(4, result.point)
                    }

                    // A canPlay of 0 marks the roulette sold out. Any other value, such as 3,
                    // marks it available.
                    view.setRouletteSoldOut(result.canPlay == 0)
                    view.updatePoint(result.point)
                    ReviewManager.enableWithPoint(result.point)
                }
            }

            override fun onFailed() {
                view.rouletteError()
            }

            // onFailed shows a general error. onError is always treated as the spin-count error,
            // and the Error's content is not inspected.
            override fun onError(error: Error) {
                view.rouletteCountError()
            }
        })
    }

    override fun loadRouletteWinners() {
        RouletteRepo.getInstance().getRouletteWinners(getAccessToken(), object : CallbackListener<ArrayList<RouletteWinner.Result>>() {
            override fun onSuccess(result: ArrayList<RouletteWinner.Result>?) {
                // A null list leaves the view unchanged. No failure handlers are overridden for
                // this call.
                result?.let {
                    view.setRouletteWinnerData(result)
                }
            }
        })
    }

    override fun loadRouletteSoldOutResult() {
        RouletteRepo.getInstance().getRouletteSoldOutResult(getAccessToken(), object: CallbackListener<RouletteSoldOut.Result>() {
            override fun onSuccess(result: RouletteSoldOut.Result?) {
                val isReset = result?.isReset ?: false
                if (result?.canPlay ?: 1 == 0) {
                    view.setRouletteSoldOut(true)
                } else {
                    view.setRouletteSoldOut(false)
                }

                view.setRouletteChanceReset(isReset)
            }

            // Both failure paths show mediation and leave the sold-out and reset state as they
            // were.
            override fun onFailed() {
                view.showMediation()
            }

            override fun onError(error: Error) {
                view.showMediation()
            }

        })

    }
}
