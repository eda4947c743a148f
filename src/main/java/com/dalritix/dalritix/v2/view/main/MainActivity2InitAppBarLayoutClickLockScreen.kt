/*
 * Wraps the view model's clickLockScreenOn as a no-argument click callback.
 */
package com.dalritix.dalritix.v2.view.main

internal class MainActivity2InitAppBarLayoutClickLockScreen(
    private val viewModel: MainViewModel
) : () -> Unit {
    override fun invoke() = viewModel.clickLockScreenOn()
}
