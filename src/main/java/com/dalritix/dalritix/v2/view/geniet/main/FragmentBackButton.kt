/*
 * Declares back-navigation hooks plus a fragment-type value and a mutable override flag.
 */
package com.dalritix.dalritix.v2.view.geniet.main

import com.dalritix.dalritix.v2.view.geniet.GenietPagerAdapter

interface FragmentBackButton {
    fun canGoBack(): Boolean
    fun goBack()
    val fragmentType: GenietPagerAdapter.GenietFragmentType
    var isOverrideBackButton: Boolean
}
