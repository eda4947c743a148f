package com.dalritix.dalritix.view.raffle

import com.dalritix.dalritix.view.BaseContract

interface EventContract {
    interface View: BaseContract.View{

    }

    interface Presenter: BaseContract.Presenter<View>{

    }
}
