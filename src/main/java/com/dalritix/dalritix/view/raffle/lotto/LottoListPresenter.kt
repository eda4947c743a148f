/*
 * Fetches lotto prizes and winners through RaffleRepo with the current access token and pushes the
 * results to the view. Failures are ignored, so the view keeps whatever it already showed.
 */
package com.dalritix.dalritix.view.raffle.lotto

import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.raffle.RaffleRepo
import com.dalritix.util.network.model.RafflePrize
import com.dalritix.util.network.model.RaffleWinner

class LottoListPresenter(override val view: LottoListContract.View) : LottoListContract.Presenter {

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    /**
     * Re-read on each call, so requests use the repository's current token.
     */
    private val accessToken: String get() = userRepository.accessToken

    override fun loadWinnerList() {
        RaffleRepo.getInstance().getWinnerList(accessToken, object : CallbackListener<ArrayList<RaffleWinner.Result>>() {
            override fun onSuccess(results: ArrayList<RaffleWinner.Result>) {
                view.setLottoWinnerData(results)
            }

            override fun onFailed() {}
        })
    }

    override fun loadRaffleList() {
        RaffleRepo.getInstance().getPrizeList(accessToken, true, object : CallbackListener<ArrayList<RafflePrize.Result>>() {
            override fun onSuccess(prizes: ArrayList<RafflePrize.Result>) {
                // Sorted ascending by point, so points 300, 100 and 200 arrive as 100, 200 and
                // 300. The result is wrapped in an ArrayList because the view takes one.
                val list = prizes.sortedBy { it.point }
                view.setLottoData(ArrayList(list))
            }

            override fun onFailed() {}
        })
    }

}
