/*
 * Performs the same delegation as the non-Alt variant: invoking it calls clickLockScreenOn.
 */
package com.dalritix.dalritix.v2.view.main

internal class MainActivity2SetAppBarRightMenuClickLockScreenAlt(
    private val viewModel: MainViewModel
) : () -> Unit {
    override fun invoke() = viewModel.clickLockScreenOn()
}
