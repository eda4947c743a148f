/*
 * Contract for cash deal items: each exposes its view type.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.cashdeal

interface HomeCashDealItem {
    val viewType: Int
}
