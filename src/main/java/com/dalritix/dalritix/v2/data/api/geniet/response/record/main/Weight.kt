/*
 * Holds three non-null integer fields, the same names as Walk's first three.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response.record.main

data class Weight(
    val canbePoint: Int,
    val earnType: Int,
    val isPoint: Int
)
