/*
 * Declares the six health-care tabs in display order, each with a host string, and converts a tab
 * to and from its position, enum name or host; a tab is parceled by its enum name.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import android.os.Parcel
import android.os.Parcelable

enum class HealthCarePage(private val host: String, val lowerName: String) : Parcelable {
    HOME("health_care_home", "home"),
    RECORD("health_care_record", "record"),
    ANALYSIS("health_care_stats", "analysis"),
    COMMUNITY("health_care_community", "community"),
    RUNNING("health_care_runningcrew", "running"),
    HOMT("health_care_homt", "homt");

    fun getHost() = host

    override fun describeContents() = 0

    /**
     * Only the constant name is written, so createFromParcel can rebuild the tab with valueOf, and
     * a parcel holding a renamed constant's old name fails to restore.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<HealthCarePage> {
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<HealthCarePage>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HealthCarePage> = Creator()

        /**
         * Positions 0 to 4 match by ordinal; any other value, including 5, a negative number or
         * one past the end, gives HOMT.
         */
        fun toPage(position: Int) = when (position) {
            HOME.ordinal -> HOME
            RECORD.ordinal -> RECORD
            ANALYSIS.ordinal -> ANALYSIS
            COMMUNITY.ordinal -> COMMUNITY
            RUNNING.ordinal -> RUNNING
            else -> HOMT
        }

        /**
         * Compares names ignoring case, so "Record" gives RECORD, and an unknown string gives HOMT
         * instead of null.
         */
        fun toPage(page: String) = entries.find { it.name.lowercase() == page.lowercase() } ?: HOMT

        /**
         * Needs an exact host match and, unlike both toPage overloads, returns null when none
         * matches.
         */
        fun toPageFromHost(host: String?) = entries.find { it.getHost() == host }
    }
}
