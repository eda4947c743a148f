/*
 * Gives the quiz list adapter the shared base model and view contract roles.
 */
package com.dalritix.dalritix.adapter.cpq.list

import com.dalritix.dalritix.base.BaseAdapterContract

interface CpqQuizListAdapterContract {
    interface Model : BaseAdapterContract.Model
    interface View : BaseAdapterContract.View
}
