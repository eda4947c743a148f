/*
 * Groups the quiz-list adapter's Model and View roles, each adding nothing beyond
 * BaseAdapterContract.
 */
package com.dalritix.dalritix.adapter.cpq.freecash

import com.dalritix.dalritix.adapter.BaseAdapterContract

interface FreeCashCpqQuizListAdapterContract {
    interface Model : BaseAdapterContract.Model {

    }

    interface View : BaseAdapterContract.View {

    }
}
