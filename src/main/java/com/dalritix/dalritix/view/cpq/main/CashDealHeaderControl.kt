/*
 * Show and hide target for CalcHeaderScrollImpl, taken from the context or set explicitly.
 */
package com.dalritix.dalritix.view.cpq.main

interface CashDealHeaderControl {

    fun showHeader()

    fun hideHeader()
}
