/*
 * Lists the bottom navigation tabs, each pairing a label string resource with an icon drawable.
 */
package com.dalritix.dalritix.v2.view.main.tab

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalritix.dalritix.R

/**
 * MainActivity 하단 bottom navigation
 */
enum class MainTabItem(@StringRes val tabLabel: Int,  @DrawableRes val tabIcon: Int) {
    HOME(R.string.main_home, R.drawable.selector_main_tab_home),
    /**
     * CASHTALK has no page in MainTabAdapter2, whose position lookup returns -1 for it.
     */
    CASHTALK(R.string.main_cashtalk, R.drawable.ic_cashtalk_gray),
    ADVANTAGE(R.string.main_advantage, R.drawable.selector_main_tab_advantage),
    SHOP(R.string.main_store, R.drawable.selector_main_tab_shop),
    SETTING(R.string.main_setting, R.drawable.selector_main_tab_setting),
}
