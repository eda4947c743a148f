/*
 * Defines the modal pager's tabs and their labels, and makes them Parcelable by writing the
 * constant's name.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager

import android.os.Parcel
import android.os.Parcelable

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

/**
 * Each tabName is resolved through ResourceUtils once, when the enum class is first loaded. It is
 * not resolved again later.
 */
enum class ShoppingLiveViewerModalPagerTab(
    val tabName: String,
) : Parcelable {
    PRODUCT(ResourceUtils.getString(R.string.shopping_live_viewer_modal_product)),
    COUPON(ResourceUtils.getString(R.string.shopping_live_viewer_modal_coupon)),
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // Only the constant's name is written, so the value read back is the same singleton enum
        // constant.
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ShoppingLiveViewerModalPagerTab> {
        /**
         * Throws if the string read is null, because of !!. valueOf also throws
         * IllegalArgumentException if the name matches no constant.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<ShoppingLiveViewerModalPagerTab>(size)
    }
}
