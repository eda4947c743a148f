/*
 * Declares the screen-opening actions a shop web page can trigger, each taking a nullable Context
 * to start from.
 */
package com.dalritix.dalritix.v2.view.main.shop.webview

import android.content.Context

interface MainShopBridge {

    fun sendToCategoryActivity(context: Context?, categoryId: Int)

    fun sendToBestShoppingActivity(context: Context?)

    fun sendToShopItemDetailActivity(context: Context?, shopItemId: String, isFirebaseEventEnable: Boolean?)

    fun bannerClickEvent(context: Context?, url: String, webViewLink: String?)
}
