/*
 * Turns a condition API response into a plain emotion and contents pair.
 */
package com.dalritix.dalritix.v2.data.model.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareConditionResponse

data class HealthCondition(
    val emotion: String,
    val contents: String
) {
    companion object {
        /**
         * A null response, a null result or a null field each become an empty string, so this
         * never returns null.
         */
        fun toHealthCondition(response: HealthCareConditionResponse?): HealthCondition {
            val result = response?.result
            val emotion = result?.emotion ?: ""
            val contents = result?.contents ?: ""

            return HealthCondition(emotion, contents)
        }
    }
}
