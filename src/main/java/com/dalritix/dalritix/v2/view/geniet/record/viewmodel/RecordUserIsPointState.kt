/*
 * Sealed set of user point outcomes: idle start, point put success, a random point result, user
 * record data, or an integer error code. Unlike the sibling state classes, it has no Loading case.
 */
package com.dalritix.dalritix.v2.view.geniet.record.viewmodel

import com.dalritix.dalritix.v2.data.model.geniet.record.GenietGetRandomPoint
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietGetUserMain

sealed class RecordUserIsPointState {
    object UnInitialized : RecordUserIsPointState()
    object SuccessUserPutPoint : RecordUserIsPointState()
    data class SuccessUserRandomPoint(val randomPoint: GenietGetRandomPoint) : RecordUserIsPointState()
    /**
     * The two strings and the user main model are packed positionally, so readers must unpack them
     * in this order.
     */
    data class SuccessUserRecordData(val userMainData: Triple<String,String, GenietGetUserMain>) : RecordUserIsPointState()
    data class Error(val errorCode: Int) : RecordUserIsPointState()
}
