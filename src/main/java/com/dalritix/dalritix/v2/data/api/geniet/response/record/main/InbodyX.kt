/*
 * Holds three integer fields, canbePoint, earnType and isPoint, with no key mapping.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response.record.main

data class InbodyX(
    val canbePoint: Int,
    val earnType: Int,
    val isPoint: Int
)
