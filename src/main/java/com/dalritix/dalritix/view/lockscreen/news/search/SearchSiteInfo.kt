/*
 * Holds one search site: its key, title, drawable resource id and query prefix, where the activity
 * appends the URL-encoded word to the prefix. Parcelable is written by hand, so writeToParcel and
 * the Parcel constructor must keep the same order: key, title, image, query. The constructor's !!
 * throws if a string reads back null.
 */
package com.dalritix.dalritix.view.lockscreen.news.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

data class SearchSiteInfo(
  val key: String,
  val title: String,
  @DrawableRes
  val image: Int,
  val query: String
) : Parcelable {
  constructor(parcel: Parcel) : this(
    parcel.readString()!!,
    parcel.readString()!!,
    parcel.readInt(),
    parcel.readString()!!
  ) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(key)
    parcel.writeString(title)
    parcel.writeInt(image)
    parcel.writeString(query)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<SearchSiteInfo> {
    override fun createFromParcel(parcel: Parcel): SearchSiteInfo {
      return SearchSiteInfo(parcel)
    }

    override fun newArray(size: Int): Array<SearchSiteInfo?> {
      return arrayOfNulls(size)
    }
  }

}
