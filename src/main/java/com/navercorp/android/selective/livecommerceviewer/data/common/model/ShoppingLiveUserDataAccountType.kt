/*
 * Enumerates four user account types as plain constants without behavior.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

enum class ShoppingLiveUserDataAccountType {
    NAVER,
    EXTERNAL,
    NON_LOGIN,
    ANONYMOUS;
}
