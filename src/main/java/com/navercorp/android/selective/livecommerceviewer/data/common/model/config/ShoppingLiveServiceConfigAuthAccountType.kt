/*
 * Lists the account types that ShoppingLiveServiceConfigResult matches authAccountType against by
 * name.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

enum class ShoppingLiveServiceConfigAuthAccountType {
    NONE,
    EXTERNAL,
    NAVER,
}
