/*
 * Defines the best-goods screen roles: the presenter loads data for a lifecycle owner, and the
 * view shows it or an error.
 */
package com.dalritix.dalritix.view.main.shop.best

import androidx.lifecycle.LifecycleOwner

import com.dalritix.dalritix.view.main.shop.best.model.BestGoods

interface BestShoppingContract {
    interface View {
        fun initViewData(bestGoods: BestGoods)
        fun showErrorToast()
    }

    interface Presenter {
        fun getBestGoodsData(lifecycleOwner: LifecycleOwner)
    }
}
