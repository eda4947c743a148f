/*
 * Carries out the shop bridge actions by starting native screens from the given Context. Each
 * method does nothing when the Context is null. Otherwise it builds an Intent carrying the extras
 * the target screen reads, or hands a banner URL to LinkUtil.
 */
package com.dalritix.dalritix.v2.view.main.shop.webview

import android.content.Context
import android.content.Intent
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.view.main.shop.best.BestShoppingActivity
import com.dalritix.dalritix.view.main.shop.category.CategoryActivity
import com.dalritix.dalritix.view.main.shop.detail.ShopItemDetailActivity
import java.io.Serializable

class MainShopBridgeDelegate : MainShopBridge {
    override fun sendToCategoryActivity(context: Context?, categoryId: Int) {
        context?.let {
            val intent = Intent(it, CategoryActivity::class.java).apply {
                this.putExtra("EXTRA_CATEGORY_ID", categoryId)
            }
            it.startActivity(intent)
        }
    }

    override fun sendToBestShoppingActivity(context: Context?) {
        context?.let { it.startActivity(Intent(it, BestShoppingActivity::class.java)) }
    }

    override fun sendToShopItemDetailActivity(context: Context?, shopItemId: String, isFirebaseEventEnable: Boolean?) {
        context?.let {
            val intent = Intent(it, ShopItemDetailActivity::class.java).apply {
                this.putExtra("EXTRA_SHOP_ITEM_ID", shopItemId)
                // The cast selects the Serializable overload of putExtra. That lets a null flag be
                // stored, which the Boolean overload would not accept.
                this.putExtra("EXTRA_SHOULD_TRACK_FIREBASE_EVENT", isFirebaseEventEnable as Serializable?)
            }
            it.startActivity(intent)
        }
    }

    override fun bannerClickEvent(context: Context?, url: String, webViewLink: String?) {
        context?.let {
            // webViewLink is passed by name next to the URL, and LinkUtil decides which screen
            // opens.
            LinkUtil(it).startActivityForUrl(url, webViewLink = webViewLink)
        }
    }
}
