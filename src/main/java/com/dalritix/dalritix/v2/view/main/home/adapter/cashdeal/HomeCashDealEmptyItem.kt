/*
 * Cash deal item whose view type is always 1.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.cashdeal

class HomeCashDealEmptyItem : HomeCashDealItem {
    override val viewType: Int = 1
}
