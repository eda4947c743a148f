/*
 * Wraps ConstraintSet.connect in helpers that each link one edge of viewId to one edge of
 * targetViewId, so the function name fixes the anchor pair and only the ids and margin vary. The
 * margin defaults to 0. The JvmName gives Java callers the class ConstraintSetExtensions for these
 * static functions. Calls only edit the set, and views change once it is applied.
 */
@file:JvmName("ConstraintSetExtensions")

package com.dalritix.dalritix.v2.extension

import androidx.constraintlayout.widget.ConstraintSet

fun ConstraintSet.connectStartToStart(viewId: Int, targetViewId: Int, margin: Int = 0) {
    connect(viewId, ConstraintSet.START, targetViewId, ConstraintSet.START, margin)
}

fun ConstraintSet.connectStartToEnd(viewId: Int, targetViewId: Int, margin: Int = 0) {
    connect(viewId, ConstraintSet.START, targetViewId, ConstraintSet.END, margin)
}

fun ConstraintSet.connectEndToStart(viewId: Int, targetViewId: Int, margin: Int = 0) {
    connect(viewId, ConstraintSet.END, targetViewId, ConstraintSet.START, margin)
}

fun ConstraintSet.connectEndToEnd(viewId: Int, targetViewId: Int, margin: Int = 0) {
    connect(viewId, ConstraintSet.END, targetViewId, ConstraintSet.END, margin)
}

fun ConstraintSet.connectTopToTop(viewId: Int, targetViewId: Int, margin: Int = 0) {
    connect(viewId, ConstraintSet.TOP, targetViewId, ConstraintSet.TOP, margin)
}

/**
 * Places viewId below targetViewId, with its top margin pixels under the target's bottom.
 */
fun ConstraintSet.connectTopToBottom(viewId: Int, targetViewId: Int, margin: Int = 0) {
    connect(viewId, ConstraintSet.TOP, targetViewId, ConstraintSet.BOTTOM, margin)
}

fun ConstraintSet.connectBottomToTop(viewId: Int, targetViewId: Int, margin: Int = 0) {
    connect(viewId, ConstraintSet.BOTTOM, targetViewId, ConstraintSet.TOP, margin)
}

fun ConstraintSet.connectBottomToBottom(viewId: Int, targetViewId: Int, margin: Int = 0) {
    connect(viewId, ConstraintSet.BOTTOM, targetViewId, ConstraintSet.BOTTOM, margin)
}
