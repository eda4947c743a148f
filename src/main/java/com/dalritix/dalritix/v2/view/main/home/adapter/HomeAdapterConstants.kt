/*
 * Defines integer view-type IDs for home screen cards, each a distinct multiple of 1000, plus
 * three fixed lists that group six of those IDs into stages. The five-minute banner adapter in
 * this document returns one of these IDs from getItemViewType.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter

object HomeAdapterConstants {
    const val TYPE_STEP_CARD: Int = 1000
    const val TYPE_HOME_TOP_AD_BANNER_CARD: Int = 2000
    const val TYPE_MENU_LIST_CARD: Int = 3000

    const val TYPE_INVITE_FRIENDS_CARD: Int = 4000

    const val TYPE_MOBILE_VOUCHER_CARD: Int = 5000
    const val TYPE_FIVE_MINUTES_AD_BANNER_CARD: Int = 6000
    const val TYPE_LIVE_BROADCAST_CARD: Int = 7000
    const val TYPE_QUIZ_CARD: Int = 8000
    const val TYPE_CASH_DEAL_CARD: Int = 9000
    const val TYPE_COMMUNITY: Int = 10000
    const val TYPE_HOME_BOTTOM_AD_BANNER_CARD: Int = 11000
    const val TYPE_MY_STOCK: Int = 12000

    /**
     * Stage lists hold only type IDs; types in no list, such as TYPE_STEP_CARD, belong to no
     * stage.
     */
    val API_CALL_STAGE_ONE: List<Int> = listOf(
        TYPE_MENU_LIST_CARD,
        TYPE_INVITE_FRIENDS_CARD
    )

    val API_CALL_STAGE_TWO: List<Int> = listOf(
        TYPE_MOBILE_VOUCHER_CARD,
        TYPE_FIVE_MINUTES_AD_BANNER_CARD
    )

    val API_CALL_STAGE_THREE: List<Int> = listOf(
        TYPE_LIVE_BROADCAST_CARD,
        TYPE_QUIZ_CARD
    )
}
