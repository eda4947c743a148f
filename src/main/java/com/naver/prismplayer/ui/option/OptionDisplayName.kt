/*
 * Holds an option's main text plus up to three extra labels, each empty by default.
 */
package com.naver.prismplayer.ui.option

data class OptionDisplayName(
    val text: String,
    val label1: String = "",
    val label2: String = "",
    val label3: String = ""
)
