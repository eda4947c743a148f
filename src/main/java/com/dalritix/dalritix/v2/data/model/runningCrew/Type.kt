/*
 * Holds one running-type entry from the API and converts a whole response into a list of entries.
 */
package com.dalritix.dalritix.v2.data.model.runningCrew

import com.dalritix.dalritix.v2.data.api.runningCrew.response.RunningTypeResponse

data class Type(
    var id: Int,
    var type: String,
    var typeDetail: String?
) {
    companion object {
        /**
         * A null response or a null result gives an empty list.
         */
        fun toRunningTypes(response: RunningTypeResponse?): List<Type> = response?.result?.map {
            Type(
                id = it.id,
                type = it.type,
                typeDetail = it.typeDetail
            )
        } ?: emptyList()
    }
}
