/*
 * Shares the shop item through Share's generic toEtcIntent. It uses an image path from the
 * activity and a text made of the goods text, the common sub-message and a fixed link.
 */
package com.dalritix.dalritix.view.main.shop.detail

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.Share
import com.dalritix.util.network.model.ShopItemInfo

class ShareEtcAction(
    private val activity: ShopItemDetailActivity,
    private val result: ShopItemInfo.Result
) {
    suspend operator fun invoke() {
        val imagePath = activity.getShareImagePath(activity)
        // trimIndent removes the shared leading whitespace and keeps a blank line between the
        // goods text and the sub-message.
        val text = """
                        ${result.getGoodsText()}
                    
                        ${DalriTixApp.string(R.string.share_common_sub_message)}
                        https://links.example/share/etc
                    """.trimIndent()
        Share(activity).toEtcIntent(imagePath, text)
    }
}
