/*
 * The kinds of web benefit banner that the banner result's type field can hold.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

enum class ShoppingLiveViewerWebBenefitType {
    PAY_LINK,
    LOUNGE_JOIN,
    LOUNGE_MEMBER,
    BRANDDAY_LINK,
    CUSTOM_IMAGE,
    CUSTOM_TEMPLATE,
    ;
}
