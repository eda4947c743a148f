/*
 * Pairs an already-recorded flag with a receivable point count.
 */
package com.dalritix.dalritix.v2.data.model.healthcare

data class DailyFoodPointReceivable(val isAlreadyRecorded: Boolean, val receivablePoint: Int)
