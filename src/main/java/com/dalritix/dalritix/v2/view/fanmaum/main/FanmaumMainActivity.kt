/*
 * Hosts the fan-side screens as ViewPager2 pages, one per FanmaumTab entry, with a bottom
 * TabLayout as the only way to switch pages, since swiping is turned off. Tab moves come from
 * moveTabEvent on the view model, and a new intent carrying a tab tag is first passed to
 * viewModel.moveTabAndLoad. Vote dialog events go to VoteDialogEventHandler, which calls
 * viewModel.buyTicket and is released in onDestroy. Back presses go to a visible fragment that
 * implements FragmentBackPress, and the activity finishes only when there is none.
 */
package com.dalritix.dalritix.v2.view.fanmaum.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityFanmaumMainBinding
import com.dalritix.dalritix.databinding.ListitemFanMaumTabBinding
import com.dalritix.dalritix.v2.base.FragmentBackPress
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.util.livedata.EventObserver
import com.dalritix.dalritix.v2.view.fanmaum.common.model.FanmaumTab
import com.dalritix.dalritix.v2.view.fanmaum.common.util.VoteDialogEventHandler
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.google.android.material.tabs.TabLayoutMediator

class FanmaumMainActivity : BindViewModelActivity<ActivityFanmaumMainBinding, FanmaumMainViewModel>(), StatusBarLayout, HandleEdgeToEdgeWithColor {
    override val viewModel: FanmaumMainViewModel by viewModels()

    @LayoutRes
    override val layoutId: Int = R.layout.activity_fanmaum_main

    /**
     * On legacy system bar styling this reuses initStatusBarLayout, so the status bar is painted
     * white there too.
     */
    override val applyLegacySystemBarStyle: () -> Unit = ::initStatusBarLayout

    @ColorRes
    override val statusBarColorResId = R.color.white

    override val isStatusBarLight = true

    /**
     * Created on first access, which happens when initObserve binds handleViewEvent, so onDestroy
     * releases that same instance.
     */
    private val voteDialogEventHandler by lazy {
        VoteDialogEventHandler(this, viewModel::buyTicket)
    }

    /**
     * This is read from the activity's intent on every call and is false when the extra is absent.
     * onNewIntent does not call setIntent, so it keeps reflecting the launching intent.
     */
    private val isOpenDrawer: Boolean
        get() = intent.getBooleanExtra("EXTRA_IS_OPENED_DRAWER", false)

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A missing extra or a tag that fromTag does not recognise does nothing. loadUrl may be
        // null and is still passed along with the tab.
        intent.getStringExtra(EXTRA_MOVE_TAB_PARAM)?.let { tabTag ->
            FanmaumTab.fromTag(tabTag)?.let { tab ->
                val loadUrl = intent.getStringExtra(EXTRA_LOAD_URL_PARAM)
                viewModel.moveTabAndLoad(tab, loadUrl)
            }
        }
    }

    override fun initView() {
        initViewPager()
        initBackPress()
    }

    override fun initStatusBarLayout() {
        setStatusBarColorWhite(this, window)
    }

    override fun initObserve() = with(viewModel) {
        moveTabEvent.observe(
            this@FanmaumMainActivity,
            EventObserver(::moveTab)
        )
        voteDetailEvent.observe(
            this@FanmaumMainActivity,
            EventObserver(voteDialogEventHandler::handleViewEvent)
        )
    }

    private fun moveTab(tab: FanmaumTab) {
        // The page index is the enum ordinal, so the adapter's page order must match
        // FanmaumTab.entries. Passing false jumps to the page without a scroll animation.
        binding.vpMain.setCurrentItem(tab.ordinal, false)
    }

    private fun initViewPager() {
        // ViewPager 설정
        binding.vpMain.apply {
            // This keeps every page alive. With 4 tabs the limit is 3, so pages 1 to 3 stay
            // attached on either side of page 0.
            offscreenPageLimit = FanmaumTab.entries.size - 1
            // Users cannot swipe between pages, so pages change only through tab taps or moveTab.
            isUserInputEnabled = false
            adapter = FanmaumPagerAdapter(this@FanmaumMainActivity)
        }
        // TabLayout과 ViewPager2 연결
        TabLayoutMediator(binding.tlBottom, binding.vpMain, false, false) { tab, position ->
            val tabBinding = ListitemFanMaumTabBinding.inflate(layoutInflater)
            tabBinding.apply {
                // Each tab view is built from the enum entry at its position. The mediator is
                // created with autoRefresh and smoothScroll both false.
                tvTabName.setText(FanmaumTab.entries[position].tabTitleResId)
                ivTabIcon.setImageResource(FanmaumTab.entries[position].tabImageResId)
            }
            tab.customView = tabBinding.root
        }.attach()
        binding.vpMain.setCurrentItem(0, false)


    }

    override fun finish() {
        // A caller that opened this screen with the drawer extra receives RESULT_OK on any finish,
        // including the back-press path.
        if (isOpenDrawer) setResult(Activity.RESULT_OK)
        super.finish()
    }

    // region Back Press 처리
    @SuppressLint("CommitTransaction")
    private fun initBackPress() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // The fragment list can hold pages that are retained but not shown. Only a
                // fragment whose menu is visible and that implements FragmentBackPress gets the
                // back press.
                override fun handleOnBackPressed() {
                    // 1. FragmentManager에서 현재 Visible 상태인 프래그먼트 찾기
                    val visibleFragment = supportFragmentManager.fragments
                        .firstOrNull { it.isMenuVisible && it is FragmentBackPress }

                    // 2. 해당 프래그먼트가 FragmentBackPress라면 onBackPress() 호출
                    if (visibleFragment is FragmentBackPress) {
                        visibleFragment.onBackPress()
                    } else {
                        // 3. 그렇지 않다면 액티비티 종료
                        finish()
                    }
                }
            }
        )
    }

    override fun onDestroy() {
        // The handler is released before super.onDestroy tears the activity down.
        voteDialogEventHandler.onDestroy()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_LOAD_URL_PARAM = "EXTRA_LOAD_URL_PARAM"
        /**
         * The key's value differs from the constant's name, so senders must use the constant
         * rather than a literal.
         */
        const val EXTRA_MOVE_TAB_PARAM = "EXTRA_MOVE_TAB"
    }
}
