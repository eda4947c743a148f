/*
 * Shows a live broadcast screen with a styled app bar over a tab strip linked to a pager of
 * fragments. onCreate styles the app bar first and then calls initTab. initTab builds the pager
 * adapter, links the tabs to the pager through TabLayoutMediator and opens the page named by the
 * launching intent. The back button closes the screen and the menu button opens the FAQ activity.
 */
package com.dalritix.dalritix.view.livebroadcast

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.livebroadcast.LiveBroadcastListPagerAdapter
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivityLiveBroadcastListBinding
import com.dalritix.dalritix.view.livebroadcast.faq.LiveBroadcastFaqActivity
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class LiveBroadcastListActivity : BaseViewBindingActivity<ActivityLiveBroadcastListBinding>(),
    TabLayout.OnTabSelectedListener, HandleEdgeToEdgeWithColor {
    override val applyLegacySystemBarStyle = ::setWhiteStatusBar
    override val statusBarColorResId = R.color.white
    override val isStatusBarLight = true

    override fun setBinding(layoutInflater: LayoutInflater) =
        ActivityLiveBroadcastListBinding.inflate(layoutInflater)

    /**
     * Assigned in initTab, which onCreate calls, so it must not be read before onCreate runs.
     */
    private lateinit var pagerAdapter: LiveBroadcastListPagerAdapter

    companion object {
        /**
         * Intent key holding the index of the page to show first; initTab reads it.
         */
        const val EXTRA_TAP_POSITION = "EXTRA_TAP_POSITION"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAppBarBackgroundColor(R.color.c_ffffff)
        setAppBarTitle(DalriTixApp.string(R.string.live_broadcast))
        setAppBarTitleColor(R.color.c_383838)
        setBackButtonImage(R.drawable.ic_cd_back_black)
        setAppBarMenuImage(R.drawable.ic_cd_help_black)
        initTab()
    }

    private fun initTab() {
        pagerAdapter = LiveBroadcastListPagerAdapter(
            supportFragmentManager, lifecycle
        )
        // Keeps up to two pages on each side of the visible one built, so switching tabs does not
        // recreate their fragments.
        binding.vpLiveBroadcast.offscreenPageLimit = 2
        binding.vpLiveBroadcast.adapter = pagerAdapter

        // Position 0 gets the ready label and every other position gets the past label, so any
        // page after the first is labelled past.
        TabLayoutMediator(binding.tlLiveBroadcast, binding.vpLiveBroadcast) { tab, position ->
            tab.text = if (position == 0) DalriTixApp.string(R.string.live_broadcast_ready)
            else DalriTixApp.string(R.string.live_broadcast_past)
        }.attach()

        // A caller that omits EXTRA_TAP_POSITION lands on page 0, the ready tab; passing 1 opens
        // the past tab.
        binding.vpLiveBroadcast.currentItem = intent.getIntExtra(EXTRA_TAP_POSITION, 0)
    }

    override fun onClickAppBarBackBtn() {
        finish()
    }

    override fun onClickAppBarMenuBtn() {
        startActivity(Intent(this@LiveBroadcastListActivity, LiveBroadcastFaqActivity::class.java))
    }

    override fun onTabSelected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}

}
