/*
 * Shares the shop item to Band. It gets an image file path from the activity and builds a message
 * from the goods text, the common sub-message and a fixed link. It then passes both to Share.
 */
package com.dalritix.dalritix.view.main.shop.detail

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.Share
import com.dalritix.util.network.model.ShopItemInfo

class ShareBandAction(
    private val activity: ShopItemDetailActivity,
    private val result: ShopItemInfo.Result
) {
    suspend operator fun invoke() {
        val imagePath = activity.getShareImagePath(activity)
        val text = """
                        ${result.getGoodsText()}
                    
                        ${DalriTixApp.string(R.string.share_common_sub_message)}
                        https://links.example/share/band
                    """.trimIndent()
        Share(activity).toBandIntentImageAndText(imagePath, text)
    }
}
