/*
 * Holds the title and icon resource id that describe one main tab.
 */
package com.dalritix.dalritix.v2.view.mindkey.model

data class MainTab(
    val title: String,
    val iconId: Int
)
