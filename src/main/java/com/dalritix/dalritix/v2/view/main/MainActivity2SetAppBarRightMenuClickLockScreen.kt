/*
 * Right-menu callback that only calls the view model's clickLockScreenOn.
 */
package com.dalritix.dalritix.v2.view.main

internal class MainActivity2SetAppBarRightMenuClickLockScreen(
    private val viewModel: MainViewModel
) : () -> Unit {
    override fun invoke() = viewModel.clickLockScreenOn()
}
