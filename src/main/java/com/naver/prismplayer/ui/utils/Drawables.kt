/*
 * Builds drawables from colours: rounded rectangles with an optional stroke, ripples over a solid
 * colour, and state lists that choose a drawable by view state.
 */
package com.naver.prismplayer.ui.utils

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RoundRectShape

fun rectDrawableOf(
    solidColor: Int,
    strokeColor: Int,
    strokeWidth: Int,
    cornerRadius: Float = 0f
): Drawable = GradientDrawable().apply {
    shape = GradientDrawable.RECTANGLE

    // Equal solid and stroke colours skip the stroke, so no border width is drawn.
    if (strokeColor != solidColor) {
        setStroke(strokeWidth, strokeColor)
    }
    setCornerRadius(cornerRadius)

    setColor(solidColor)
}

fun rippleDrawableOf(
    normalColor: Int,
    pressedColor: Int
): Drawable = RippleDrawable(
    ColorStateList.valueOf(pressedColor),
    ColorDrawable(normalColor),
    rippleMaskOf(pressedColor)
)

/**
 * The mask shape has all eight corner radii set to 3 px; only its shape bounds the ripple.
 */
private fun rippleMaskOf(color: Int): Drawable = ShapeDrawable(
    RoundRectShape(FloatArray(8) { 3f }, null, null)
).apply {
    paint.color = color
}

fun stateListDrawableOf(normalColor: Int, pressedColor: Int) = StateListDrawable().apply {
    // Pressed, focused and activated all share pressedColor.
    addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(pressedColor))
    addState(intArrayOf(android.R.attr.state_focused), ColorDrawable(pressedColor))
    addState(intArrayOf(android.R.attr.state_activated), ColorDrawable(pressedColor))
    // The empty state set matches every state, and StateListDrawable picks the first match, so
    // this default must be added last.
    addState(intArrayOf(), ColorDrawable(normalColor))
}

fun stateListDrawableOf(
    normal: Drawable,
    pressed: Drawable? = null,
    focused: Drawable? = null,
    selected: Drawable? = null,
    activated: Drawable? = null,
    checked: Drawable? = null
) = StateListDrawable().apply {
    // Only the states given a drawable are registered, in this fixed priority order.
    pressed?.let { addState(intArrayOf(android.R.attr.state_pressed), it) }
    focused?.let { addState(intArrayOf(android.R.attr.state_focused), it) }
    selected?.let { addState(intArrayOf(android.R.attr.state_selected), it) }
    activated?.let { addState(intArrayOf(android.R.attr.state_activated), it) }
    checked?.let { addState(intArrayOf(android.R.attr.state_checked), it) }

    addState(intArrayOf(), normal)
}
