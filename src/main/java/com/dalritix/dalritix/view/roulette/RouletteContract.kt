/*
 * Defines the roulette screen's view and presenter roles. The presenter starts spins, winner-list
 * loads and sold-out checks. It reports back through View callbacks for the spin result, errors,
 * sold-out and reset state, the winners list, points and the mediation fallback.
 */
package com.dalritix.dalritix.view.roulette

import com.dalritix.dalritix.base.BaseContract
import com.dalritix.util.network.model.RouletteWinner

import java.util.ArrayList

interface RouletteContract {
    interface View : BaseContract.View {
        fun rouletteResult(tag: Int, rewardPoint: Int)

        fun rouletteError()

        fun rouletteCountError()

        fun showMediation()

        fun setRouletteChanceReset(isReset: Boolean)

        fun setRouletteSoldOut(soldOut: Boolean)

        fun setRouletteWinnerData(list: ArrayList<RouletteWinner.Result>)

        fun updatePoint(point: Int)
    }

    interface Presenter : BaseContract.Presenter<View> {

        fun loadRouletteResult()

        fun loadRouletteWinners()

        fun loadRouletteSoldOutResult()
    }
}
