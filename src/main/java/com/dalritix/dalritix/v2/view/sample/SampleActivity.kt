/*
 * Builds a sample screen with an app bar, a white status bar and a three-page tab pager. The
 * activity fulfils the app-bar, status-bar and tab interfaces by pointing them at views in its
 * binding and by supplying the page adapter. initView sets up the app bar first and then the tabs.
 * Tab setup opens the pager on index 2 and registers a fragment-attach listener. That listener
 * hands this activity to each SampleFragment attached afterwards, so a web page inside a fragment
 * can switch pager swiping on and off.
 */
package com.dalritix.dalritix.v2.view.sample

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivitySampleV2Binding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.v2.base.activity.BindActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.component.ripple.RippleEffect
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.component.tab.TabLayout
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

class SampleActivity : BindActivity<ActivitySampleV2Binding>(), AppBarLayout, StatusBarLayout, TabLayout, HandleEdgeToEdgeWithColor {

    /**
     * Lazy, so the adapter is only built on first access, once supportFragmentManager and
     * lifecycle are available.
     */
    override val tabAdapter: RecyclerView.Adapter<*> by lazy {
        SampleTabAdapter(supportFragmentManager, lifecycle)
    }

    /**
     * The legacy system-bar callback reuses initStatusBarLayout, so both paths paint the status
     * bar white.
     */
    override val applyLegacySystemBarStyle: () -> Unit = ::initStatusBarLayout

    override val statusBarColorResId: Int? = R.color.white

    override val isStatusBarLight: Boolean? = true

    /**
     * These three getters read from binding on every access instead of storing the views.
     */
    override val appBarBinding: LayoutCommonAppbarBinding
        get() = binding.appBar

    override val tabLayout: com.google.android.material.tabs.TabLayout
        get() = binding.tlSample

    override val viewPager: ViewPager2
        get() = binding.vpSample

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override val layoutId: Int = R.layout.activity_sample_v2

    override fun initView() {
        initAppBarLayout()
        initTabLayout()
    }

    // back button + title + right menu
    override fun initAppBarLayout() {
        setAppBar(
            title = R.string.team_walk,
            onBackClick = { "뒤로가기".toToast(this) }
        )
        addOnAppBarTitleClickEvent { "타이틀".toToast(this) }

        addMenuToRight(AppBarMenu.TextStyle(
            text = R.string.report_btn,
            isBold = true,
            ripple = RippleEffect.Ripple,
            onClick = { "신고".toToast(this) }
        ))
    }

    override fun initStatusBarLayout() {
        setStatusBarColorWhite(this, window)
    }

    override fun initTabLayout() {
        // pageSelected gets the new page index. The badge is cleared everywhere before it is set,
        // so only the selected tab carries one.
        setTabLayout(
            tabNames = arrayOf<CharSequence>("1번", "2번", "3번"),
            // move the badge to the selected tab and toggle the right menu items
            pageSelected = { position ->
                removeAllBadgeInTabLayout(this)
                setTabLayoutBadge(this, position, true)

                if (position == 0) {
                    // Tab 0 shows right menu item 0 and hides item 1. Any other tab, for example 1
                    // or 2, hides item 0 and shows item 1.
                    showRightMenu(0)
                    hideRightMenu(1)
                } else {
                    hideRightMenu(0)
                    showRightMenu(1)
                }
            }
        )
        // opens on the third of the three tabs, the last index the adapter provides
        moveTab(2, false)

        // hand this tab layout to each attached sample fragment so it can toggle pager swiping
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is SampleFragment) {
                fragment.tabLayout = this
            }
        }
    }
}
