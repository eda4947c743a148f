/*
 * Holds a record's code, owner and four timestamp strings; only code has a default, zero.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response.record

data class NextMenstruation(
    var code : Int = 0,
    var owner : String,
    var startAt : String,
    var endAt : String,
    var createdAt : String,
    var updatedAt : String
)
