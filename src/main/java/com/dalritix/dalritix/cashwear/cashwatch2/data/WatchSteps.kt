package com.dalritix.dalritix.cashwear.cashwatch2.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The day's activity that the watch reported in real time. */
@Parcelize
data class WatchSteps(val steps: Int, val distance: Float, val calorie: Int) : Parcelable
