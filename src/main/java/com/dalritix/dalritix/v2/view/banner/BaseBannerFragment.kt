/*
 * Banner fragment that binds the fragment_banner layout to a BannerViewModel, with empty view and
 * observer setup. Position maps each banner placement to its string value.
 */
package com.dalritix.dalritix.v2.view.banner

import androidx.fragment.app.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentBannerBinding
import com.dalritix.dalritix.v2.base.fragment.BindViewModelFragment
import com.dalritix.preference.SSP

open class BaseBannerFragment : BindViewModelFragment<FragmentBannerBinding, BannerViewModel>() {
    override val layoutId: Int = R.layout.fragment_banner

    enum class Position(val value: String) {
        RUNNINGCREW("runningcrew"),
        QUIZ("quiz"),
        CASHWATCH("cashwatch"),
        CASHWATCH2("cashwatch2"),
        CASHINBODY("cashinbody"),
        SHOP("shop"),
        DRAWER("drawer")
    }

    /**
     * viewModels() scopes the BannerViewModel to this fragment and creates it lazily on first
     * access.
     */
    override val viewModel: BannerViewModel by viewModels()

    override fun initView() {
    }

    override fun initObserve() {
    }

    // Remote-configured banner duration in seconds, converted to milliseconds; 5000 if missing or invalid
    private val bannerAnimationDurationTime: Int by lazy {
        // A stored "3" yields 3000 ms, while a non-numeric value throws from toInt and lands in
        // the catch.
        try {
            (SSP.getString("RC_DRAWER_BANNER_TIME", "5")!!.toInt())
                .times(1000)
        } catch (e: Throwable) {
            5000
        }
    }
}
