/*
 * Where an ad was clicked, as truncated percentages of the view's width and height.
 */
package com.dalritix.dalritix.view.lockscreen.main

data class ClickPosition(
    val adName: String,
    val percentX: Int,
    val percentY: Int,
)
