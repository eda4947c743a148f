/*
 * Pairs an empty raffle-event View and Presenter, both built on BaseContract.
 */
package com.dalritix.dalritix.view.raffle

import com.dalritix.dalritix.base.BaseContract

interface EventContract {
    interface View: BaseContract.View{

    }

    interface Presenter: BaseContract.Presenter<View>{

    }
}
