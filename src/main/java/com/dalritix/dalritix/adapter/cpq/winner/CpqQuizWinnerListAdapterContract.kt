/*
 * Gives the winner list adapter the shared base model and view contract roles.
 */
package com.dalritix.dalritix.adapter.cpq.winner

import com.dalritix.dalritix.base.BaseAdapterContract

interface CpqQuizWinnerListAdapterContract {
    interface Model : BaseAdapterContract.Model
    interface View : BaseAdapterContract.View
}
