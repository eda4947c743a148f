/*
 * Non-null period list built from MenstruationListResponse, with code defaulting to 0.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response.record

data class MenstruationList(
    var code: Int = 0,
    var list: List<NewMenstruation>
)
