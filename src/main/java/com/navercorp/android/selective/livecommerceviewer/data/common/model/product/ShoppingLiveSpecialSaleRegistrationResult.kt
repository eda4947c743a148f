/*
 * Carries special-sale registration data across Android parcels, with the parcel writing and
 * reading done by hand.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product

import android.os.Parcel
import android.os.Parcelable

data class ShoppingLiveSpecialSaleRegistrationResult(
    val specialSale: Boolean,
    val discountRate: Int,
    val discountPrice: Int
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The boolean is written as 1 or 0, and the fields are written in the order
        // createFromParcel reads them; changing the order on either side mixes up the values.
        dest.writeInt(if (specialSale) 1 else 0)
        dest.writeInt(discountRate)
        dest.writeInt(discountPrice)
    }

    companion object CREATOR : Parcelable.Creator<ShoppingLiveSpecialSaleRegistrationResult> {
        override fun createFromParcel(parcel: Parcel): ShoppingLiveSpecialSaleRegistrationResult {
            return ShoppingLiveSpecialSaleRegistrationResult(
                specialSale = parcel.readInt() != 0,
                discountRate = parcel.readInt(),
                discountPrice = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ShoppingLiveSpecialSaleRegistrationResult?> {
            return arrayOfNulls(size)
        }
    }
}
