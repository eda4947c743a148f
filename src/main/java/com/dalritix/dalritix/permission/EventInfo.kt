/*
 * Describes a named event with the runtime permissions it needs, in a form that can be sent
 * through a Parcel. equals and hashCode compare the permissions array by content, so two instances
 * with the same name and the same permissions in the same order are equal. writeToParcel writes
 * the name and then the array, and Creator reads them back in that order.
 */
package com.dalritix.dalritix.permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Parcel
import android.os.Parcelable

import androidx.core.content.ContextCompat

data class EventInfo(val eventName: String, val permissions: Array<String>) : Parcelable{
  constructor(eventName: String, permission: String) : this(eventName, arrayOf(permission))

  /**
   * Returns true only if the platform reports every listed permission as granted, and also returns
   * true when the array is empty.
   */
  fun isGranted(ctx: Context): Boolean = permissions.all { ContextCompat.checkSelfPermission(ctx, it) == PackageManager.PERMISSION_GRANTED }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false

    other as EventInfo

    if (!permissions.contentEquals(other.permissions)) return false
    if (eventName != other.eventName) return false

    return true
  }

  override fun hashCode(): Int {
    var result = permissions.contentHashCode()
    result = 31 * result + eventName.hashCode()
    return result
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(eventName)
    dest.writeStringArray(permissions)
  }

  class Creator : Parcelable.Creator<EventInfo> {
    override fun createFromParcel(parcel: Parcel): EventInfo {
      // The !! calls throw if the parcel holds null where a name or array is expected.
      return EventInfo(parcel.readString()!!, parcel.createStringArray()!!)
    }

    override fun newArray(size: Int): Array<EventInfo?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<EventInfo> = Creator()
  }
}
