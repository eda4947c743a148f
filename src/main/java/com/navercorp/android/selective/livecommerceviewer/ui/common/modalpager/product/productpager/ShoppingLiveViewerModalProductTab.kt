/*
 * Lists the modal product pager's tabs, each with a display name and an attachment type string. A
 * tab is written to a Parcel as its constant name and read back with valueOf, so the name that was
 * written must still match a constant when the parcel is read. getTabName lets short clips relabel
 * the live product tab.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

enum class ShoppingLiveViewerModalProductTab(
    private val tabName: String,
    val attachmentType: String,
) : Parcelable {
    /**
     * The label is resolved from resources once, when the enum is first initialized, so it does
     * not follow later resource changes.
     */
    LIVE_PRODUCT(
        ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_modal_live_product),
        "MAIN"
    ),
    OTHER_PRODUCT(
        ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_modal_other_product),
        "SUB"
    );

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShoppingLiveViewerModalProductTab> =
            object : Parcelable.Creator<ShoppingLiveViewerModalProductTab> {
                override fun createFromParcel(parcel: Parcel): ShoppingLiveViewerModalProductTab {
                    // Throws if the parcel holds null or a string that is not a constant name.
                    return ShoppingLiveViewerModalProductTab.valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<ShoppingLiveViewerModalProductTab?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    fun isLiveProductTab() = this == LIVE_PRODUCT
    fun isOtherProductTab() = this == OTHER_PRODUCT

    /**
     * For example, getTabName(true) on LIVE_PRODUCT returns the short clip product label, while
     * OTHER_PRODUCT returns its own tabName for either argument.
     */
    fun getTabName(isShortClip: Boolean): String {
        return when {
            isShortClip && isLiveProductTab() -> ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_modal_short_clip_product)
            else -> tabName
        }
    }
}
