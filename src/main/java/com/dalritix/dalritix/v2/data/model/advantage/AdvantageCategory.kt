/*
 * Groups a list of advantages under one category id and title.
 */
package com.dalritix.dalritix.v2.data.model.advantage

data class AdvantageCategory(
    val id: Int,
    val title: String,
    val advantages: List<Advantage>
)
