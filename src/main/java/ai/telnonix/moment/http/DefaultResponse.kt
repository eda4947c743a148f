/*
 * Parcelable wrapper around a response body kept as text.
 */
package ai.telnonix.moment.http

import android.os.Parcel
import android.os.Parcelable

data class DefaultResponse(val rawBody: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rawBody)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DefaultResponse> {
        override fun createFromParcel(parcel: Parcel): DefaultResponse {
            // The assertion relies on writeToParcel having written the non-null rawBody string. A
            // parcel holding a null string at this position throws here.
            return DefaultResponse(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DefaultResponse?> {
            return arrayOfNulls(size)
        }
    }
}
