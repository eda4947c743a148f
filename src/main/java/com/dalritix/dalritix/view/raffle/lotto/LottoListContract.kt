/*
 * Contract between the lotto list screen and its presenter: the presenter loads prizes and
 * winners, and the view receives each list to show.
 */
package com.dalritix.dalritix.view.raffle.lotto

import com.dalritix.dalritix.base.BaseContract
import com.dalritix.util.network.model.RafflePrize
import com.dalritix.util.network.model.RaffleWinner

interface LottoListContract {
    interface View : BaseContract.View {
        fun setLottoData(lottoList: ArrayList<RafflePrize.Result>)

        fun setLottoWinnerData(winners: ArrayList<RaffleWinner.Result>)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun loadRaffleList()

        fun loadWinnerList()
    }
}
