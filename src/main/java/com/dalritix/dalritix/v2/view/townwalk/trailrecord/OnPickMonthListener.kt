/*
 * Declares one callback that receives a chosen year and month as integers.
 */
package com.dalritix.dalritix.v2.view.townwalk.trailrecord

interface OnPickMonthListener {

    fun onPickMonth(year: Int, month: Int)
}
