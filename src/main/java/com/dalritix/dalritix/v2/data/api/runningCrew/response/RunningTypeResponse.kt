/*
 * Carries a list of running types, each with an integer id, a type name and an optional detail.
 */
package com.dalritix.dalritix.v2.data.api.runningCrew.response

import com.dalritix.dalritix.v2.base.BaseResponse

data class RunningTypeResponse (
    var result: ArrayList<Result>
):BaseResponse(){
    data class Result(
        var id: Int,
        var type: String,
        var typeDetail: String?
    )
}
