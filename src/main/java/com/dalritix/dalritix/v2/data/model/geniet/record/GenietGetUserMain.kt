/*
 * Holds a response code and three integer point fields.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

data class GenietGetUserMain(
    val code: Int,
    val mealsIsPoint: Int,
    val weightIsPoint: Int,
    val canbePoint: Int
)
