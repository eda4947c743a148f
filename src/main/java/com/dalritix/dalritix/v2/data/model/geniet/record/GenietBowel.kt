/*
 * Holds a date string with an integer pee value.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

data class GenietBowel(
    val date: String,
    val pee: Int
)
