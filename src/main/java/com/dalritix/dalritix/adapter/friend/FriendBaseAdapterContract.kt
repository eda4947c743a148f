/*
 * Groups the friend alarm adapter's Model and View roles, each adding nothing beyond
 * BaseAdapterContract.
 */
package com.dalritix.dalritix.adapter.friend

import com.dalritix.dalritix.adapter.BaseAdapterContract

interface FriendBaseAdapterContract {
    interface Model : BaseAdapterContract.Model {

    }

    interface View : BaseAdapterContract.View {

    }
}
