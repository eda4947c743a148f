/*
 * Holds a binary response body that can be passed through a Parcel as a Parcelable.
 */
package ai.telnonix.moment.http

import android.os.Parcel
import android.os.Parcelable

data class ByteArrayResponse(val rawBody: ByteArray) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(rawBody)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Overridden because the data-class defaults would compare the array by reference. Two
     * responses with equal bytes are equal here and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ByteArrayResponse) return false
        return rawBody.contentEquals(other.rawBody)
    }

    override fun hashCode(): Int {
        return rawBody.contentHashCode()
    }

    companion object CREATOR : Parcelable.Creator<ByteArrayResponse> {
        override fun createFromParcel(parcel: Parcel): ByteArrayResponse {
            // The non-null assertion relies on writeToParcel having written the non-null rawBody
            // array.
            return ByteArrayResponse(parcel.createByteArray()!!)
        }

        override fun newArray(size: Int): Array<ByteArrayResponse?> {
            return arrayOfNulls(size)
        }
    }
}
