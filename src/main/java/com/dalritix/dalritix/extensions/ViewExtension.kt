/*
 * Extension helpers for Android views: visibility toggles, show-or-hide by content, span styling
 * of TextView text, debounced and press-and-hold touch handling, scrolling a RecyclerView so an
 * item lands at the top, and wrapping the window callback. The debounce helpers keep the last
 * accepted click time in the view's tag under the view's own id, so setOnSafeClickListener and
 * checkSafeClick on one view share that timestamp. The styling helpers rebuild spans from the
 * current text on each call, so repeated calls stack spans.
 */
package com.dalritix.dalritix.extensions

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.annotation.DrawableRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.v2.util.CustomTouchCallback
import kotlinx.coroutines.launch

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun visible(vararg views: View) = views.forEach { it.visible() }

fun gone(vararg views: View) = views.forEach { it.gone() }

fun View.visible(state: Boolean) = if (state) visible() else gone()

@JvmName("visibleOf")
fun visible(view: View, state: Boolean) = view.visible(state)

/**
 * Null maps to INVISIBLE, so the view keeps its layout space, while false removes it with GONE.
 */
fun View.visible(value: Boolean?) = when (value) {
        true -> visible()
        false -> gone()
        else -> invisible()
    }

fun View.isVisible(block: (() -> Unit)? = null) = (visibility == View.VISIBLE).ifTrue {
        block?.invoke()
    }

fun View.isInvisible(block: (() -> Unit)? = null) = (visibility == View.INVISIBLE).ifTrue {
        block?.invoke()
    }

fun View.isGone(block: (() -> Unit)? = null) = (visibility == View.GONE).ifTrue {
        block?.invoke()
    }

/**
 * Null and empty strings both hide the view and leave its previous text in place.
 */
fun TextView.checkEmptySetText(content: String?) {
    if (content.isNullOrEmpty()) {
        gone()
    } else {
        visible()
        text = content
    }
}

/**
 * Zero or negative ids hide the view without changing the drawable it already shows.
 */
fun ImageView.checkEmptySetImage(@DrawableRes resId: Int) {
    if (resId <= 0) {
        gone()
    } else {
        visible()
        setImageResource(resId)
    }
}

/**
 * Copies the current text into a Spannable and applies every requested span over the same range,
 * with end exclusive. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the
 * style. Indices outside the text length make setSpan throw.
 */
private fun TextView.procApplyStyle(typeface: Int? = null, textDpSize: Int? = null, color: Int? = null, useUnderline: Boolean = false, click: ClickableSpan? = null, startIdx: Int, endIdx: Int): Spannable {
    val spannable: Spannable = SpannableString.valueOf(text)
    val list = ArrayList<Pair<Any, Int>>()
    val flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    typeface?.let {
        list.add(StyleSpan(it) to flag)
    }
    textDpSize?.let {
        // The true argument makes the size count as dp, not pixels.
        list.add(AbsoluteSizeSpan(it, true) to flag)
    }
    color?.let {
        list.add(
            ForegroundColorSpan(it) to flag
        )
    }
    useUnderline.ifTrue {
        list.add(UnderlineSpan() to flag)
    }
    click?.let {
        list.add(it to flag)
    }
    list.forEach {
        spannable.setSpan(it.first, startIdx, endIdx, it.second)
    }
    return spannable
}

fun TextView.applyStyle(typeface: Int? = null, textDpSize: Int? = null, color: Int? = null, useUnderline: Boolean = false, click: ClickableSpan? = null, startIdx: Int, endIdx: Int) {
    text = procApplyStyle(typeface, textDpSize, color, useUnderline, click, startIdx, endIdx)
}

/**
 * Each style starts from the text left by the previous one, so spans accumulate. For example, bold
 * over 0..4 and then red over 2..6 leaves characters 2 and 3 both bold and red.
 */
fun TextView.applyStyle(vararg styles: SpannableStyle) {
    styles.forEach { spannableStyle ->
        text = procApplyStyle(spannableStyle.typeface, spannableStyle.textDpSize, spannableStyle.color, spannableStyle.useUnderline, spannableStyle.click, spannableStyle.startIdx, spannableStyle.endIdx)
    }
}

fun TextView.applyStyle(styles: ArrayList<SpannableStyle>) = applyStyle(*styles.toTypedArray())

fun View.setOnVeryLongClickListener(duration: Long, listener: OnVeryLongClickListener) =
        setOnVeryLongClickListener(Handler(Looper.getMainLooper()), duration, listener)

/**
 * On press, onTouchStart runs at once and onTouch is posted for duration ms later. Release or
 * cancel before then removes every pending callback and message on this handler, not only this
 * one. Returning true consumes each touch, so the view's ordinary click handling does not run.
 */
fun View.setOnVeryLongClickListener(handler: Handler, duration: Long, listener: OnVeryLongClickListener) {
    setOnTouchListener { view, motionEvent ->
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN ->  {
                listener.onTouchStart(view)
                handler.postDelayed({
                    listener.onTouch(view)
                }, duration)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> handler.removeCallbacksAndMessages(null)
        }
        true
    }
}

fun View.setOnSafeClickListener(clickListener: View.OnClickListener) {
    setOnSafeClickListener(500L, clickListener)
}

/**
 * With no stored tag, the start time defaults to time minus interval, so the first click always
 * passes. With interval 500 and a click accepted at 1000, a tap at 1300 is ignored (300 < 500) and
 * a tap at 1500 is accepted and becomes the new timestamp.
 */
fun View.setOnSafeClickListener(interval: Long = 500L, clickListener: View.OnClickListener) {
    setOnClickListener { view ->
        isClickable = false
        val time = SystemClock.elapsedRealtime()

        val elapsed = getTag(this@setOnSafeClickListener.id).let { prevClick ->
            if (prevClick is Long) prevClick else time - interval
        }

        if (time - elapsed >= interval) {
            setTag(this@setOnSafeClickListener.id, time)
            clickListener.onClick(view)
        }

        isClickable = true
    }
}

fun View.checkSafeClick(): Boolean {
    return checkSafeClick(500L)
}

fun View.checkSafeClick(interval: Long): Boolean {
    return checkSafeClick(interval) { }
}

fun View.checkSafeClick(clickListener: () -> Unit): Boolean {
    return checkSafeClick(500L, clickListener)
}

/**
 * Applies the same timing rule and tag key as setOnSafeClickListener and returns whether the click
 * was accepted and the block ran.
 */
fun View.checkSafeClick(interval: Long, clickListener: () -> Unit): Boolean {
    var isSafe = false
    isClickable = false

    val time = SystemClock.elapsedRealtime()

    val elapsed = getTag(id).let { prevClick ->
        if (prevClick is Long) prevClick else time - interval
    }

    if (time - elapsed >= interval) {
        isSafe = true
    }

    if (isSafe) {
        setTag(id, time)
        clickListener.invoke()
    }

    isClickable = true
    return isSafe
}

/**
 * A layout manager that is not a LinearLayoutManager (or a subclass) makes this a no-op.
 * SNAP_TO_START aligns the target item with the top edge instead of stopping once it is just
 * visible.
 */
fun RecyclerView.scrollToPositionTop(position: Int) {
    val linearLayoutManager = this.layoutManager as? LinearLayoutManager

    val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(this.context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    smoothScroller.targetPosition = position
    linearLayoutManager?.startSmoothScroll(smoothScroller)
}

/**
 * Null entries are skipped, and every view gets the same receiver listener.
 */
fun View.OnClickListener.initOnClickListener(vararg views: View?) {
    for (view in views) view?.apply {
        setOnClickListener(this@initOnClickListener)
    }
}

/**
 * Does nothing while the view has no layout params. Assigning the params back triggers a new
 * layout pass.
 */
fun View.setHeight(height: Int) {
    layoutParams?.let {
        it.height = height
        layoutParams = it
    }
}

/**
 * repeatOnLifecycle re-runs the block each time the activity reaches CREATED. The wrapper receives
 * the previous callback, and the type check keeps it from being wrapped twice.
 */
fun ComponentActivity.clearFocusOnTouchOutside() {
    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            window?.let {
                if (it.callback !is CustomTouchCallback) { // 다른 Callback객체가 셋팅이 되었는지 체크
                    it.callback = CustomTouchCallback(it.callback, context = this@clearFocusOnTouchOutside)
                }
            }
        }
    }
}
