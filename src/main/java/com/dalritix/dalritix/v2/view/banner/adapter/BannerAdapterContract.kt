package com.dalritix.dalritix.v2.view.banner.adapter

import com.dalritix.dalritix.v2.data.model.banner.Banner

/**
 * Separates the banner pager's data side (Model) from its refresh side (View), so the view model
 * fills and refreshes the pager without holding the adapter type.
 */
interface BannerAdapterContract {
    interface Model {
        fun setList(list: List<Banner>)
    }

    interface View {
        fun notifyAdapter()
    }
}
