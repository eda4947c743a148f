/*
 * Right-menu callback that delegates to the view model's coupon navigation.
 */
package com.dalritix.dalritix.v2.view.main

internal class MainActivity2SetAppBarRightMenuCoupon(
    private val viewModel: MainViewModel
) : () -> Unit {
    override fun invoke() = viewModel.moveToCouponActivity()
}
