package com.dalritix.dalritix.v2.data.api.geniet.response.record

/**
 * One recorded period: both dates are "yyyy-MM-dd".
 */
data class NewMenstruation(
    var startAt: String = "",
    var endAt: String = ""
)
