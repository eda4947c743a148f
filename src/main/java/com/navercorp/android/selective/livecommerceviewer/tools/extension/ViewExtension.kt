/*
 * Extension helpers for Android views: visibility switches, layout-parameter edits, keyboard
 * control through InputMethodManager, fade, slide, pulse and move animations, debounced clicks,
 * gesture routing, RecyclerView centring, and reflective touch-slop scaling. Several fade helpers
 * share the single ViewPropertyAnimator that animate() returns for a view, and its listener is
 * attached by one helper and cleared when that animation ends. A later helper can therefore
 * replace an earlier helper's listener. onClickIfKeyboardHidden combines setOnClickDebounced with
 * hideKeyboard, and showTooltipIfNeeded combines playMoveInOutAnimation with hideIfVisible.
 * DEFAULT_DURATION and SHORT_DURATION at the bottom supply the default timings.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.os.Build
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Property
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.customview.widget.ViewDragHelper
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomOverlayLayout
import com.navercorp.android.selective.livecommerceviewer.tools.AndroidVersion
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerKeyboardHelper
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AnimUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.LayoutUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.GestureDetectHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.listener.DefaultAnimationListener
import com.navercorp.android.selective.livecommerceviewer.ui.common.listener.DefaultAnimatorListener
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.ShoppingLiveViewerPlayerViewModel

internal fun View.hide() {
    visibility = View.GONE
}

internal fun View.setVisibleOrGone(visible: Boolean?) {
    // A null flag leaves visibility untouched; otherwise the elvis falls back to GONE whenever
    // valueIfTrue yields null for false.
    visible ?: return
    visibility = valueIfTrue(visible, View.VISIBLE) ?: View.GONE
}

internal fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

internal fun View.setHeight(height: Int) {
    // Reassigning the mutated params through setLayoutParams requests a new layout; when the view
    // has no params yet, nothing changes.
    layoutParams = layoutParams?.apply {
        this.height = height
    }
}

internal fun View.setSize(size: Int) {
    layoutParams = layoutParams?.apply {
        this.width = size
        this.height = size
    }
}

internal fun View.setSizeFromDimen(@DimenRes dimenResId: Int) {
    // The dimension resource is resolved once and the same pixel value is used for both width and
    // height.
    val newSize = context.getDimensionSize(dimenResId)
    setSize(size = newSize)
}

internal fun View.setWidth(width: Int) {
    layoutParams = layoutParams?.apply {
        this.width = width
    }
}

/**
 * Setting any click listener makes the view clickable, so taps are consumed here and do not fall
 * through to views behind it.
 */
internal fun View.setNoOpClickListener() {
    setOnClickListener { }
}

internal fun View.setHeightToSystemBar() {
    setHeight(LayoutUtils.statusBarHeight)
}

internal fun View.setMarginTopToSystemBar() {
    // Only the top margin changes; the null defaults of setMargins keep the start, end and bottom
    // margins.
    setMargins(marginTop = LayoutUtils.statusBarHeight)
}

internal fun View.setPaddingTopToSystemBar() {
    setPadding(paddingStart, LayoutUtils.statusBarHeight, paddingEnd, paddingBottom)
}

/**
 * A null receiver returns false; otherwise the result of showSoftInput is returned, and any
 * exception (including a failed service cast) is logged and mapped to false.
 */
internal fun View?.showKeyboard(): Boolean {
    if (this == null) {
        return false
    }

    return runCatching {
        val im = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.showSoftInput(this, InputMethodManager.SHOW_FORCED)
    }.onFailure { error ->
        Logger.error(TAG, "error while show keyboard", error)
    }.getOrElse { false }
}

internal fun View.show() {
    visibility = View.VISIBLE
}

internal fun View.setMargins(
    marginStart: Int? = null,
    marginTop: Int? = null,
    marginEnd: Int? = null,
    marginBottom: Int? = null,
) {
    // Views without MarginLayoutParams are skipped; each null argument keeps its current margin,
    // so setMargins(marginTop = 24) on margins (8, 0, 8, 0) yields (8, 24, 8, 0).
    val layoutParams = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    layoutParams.setMargins(
        marginStart ?: layoutParams.marginStart,
        marginTop ?: layoutParams.topMargin,
        marginEnd ?: layoutParams.marginEnd,
        marginBottom ?: layoutParams.bottomMargin,
    )
}

internal fun View.setVisibleOrInvisible(visible: Boolean?) {
    visible ?: return
    visibility = valueIfTrue(visible, View.VISIBLE) ?: View.INVISIBLE
}

internal fun View.setMatchConstraintMaxWidth(maxWidth: Int) {
    (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
        matchConstraintMaxWidth = maxWidth
    }
}

internal fun View.setInvisibleOrVisible(visible: Boolean?) {
    visible ?: return
    visibility = valueIfTrue(visible, View.VISIBLE) ?: View.INVISIBLE
}

internal fun View.fadeInTo(endAlpha: Float = 1f) {
    // Delegates to fadeIn, which first resets alpha to 0, so the fade always starts from fully
    // transparent.
    fadeIn(duration = DEFAULT_DURATION, endAlpha = endAlpha)
}

internal fun View.clearAnimatorListener() {
    // Detaches whatever listener the shared ViewPropertyAnimator still holds, so a later animate()
    // call on this view does not rerun an earlier end callback.
    animate().setListener(null)
}

internal fun View.setDisallowParentInterceptOnTouch() {
    // Each touch asks the parent chain not to intercept the gesture; returning false lets the view
    // still process the event normally.
    setOnTouchListener { v, _ ->
        v.parent.requestDisallowInterceptTouchEvent(true)
        return@setOnTouchListener false
    }
}

internal fun View.setConstraintWidth(value: Int) {
    // Unlike the other constraint setters, this cast throws ClassCastException when the view is
    // not laid out in a ConstraintLayout.
    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
        width = value
    }
}

/**
 * Returns the receiver so the call can be chained on the view.
 */
internal fun <T : View> T.setClickAction(block: () -> Unit): T {
    setOnClickListener {
        block()
    }
    return this
}

internal fun View.setHorizontalBias(bias: Float) {
    (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
        horizontalBias = bias
    }
}

internal fun View.setMatchConstraintMinWidth(minWidth: Int) {
    (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
        matchConstraintMinWidth = minWidth
    }
}

internal fun View.canScrollHorizontallyAny(): Boolean {
    // Direction 1 checks scrolling towards the end and -1 towards the start; either being possible
    // yields true.
    return canScrollHorizontally(1) || canScrollHorizontally(-1)
}

internal fun LottieAnimationView.setLoaderAnimation(isPlaying: Boolean) {
    // The animation asset is set again on every call, before it is played or paused.
    setAnimation("viewerLoader.json")
    if (isPlaying) {
        visibility = View.VISIBLE
        playAnimation()
    } else {
        pauseAnimation()
        visibility = View.GONE
    }
}

internal fun View.onClickIfKeyboardHidden(clickAction: () -> Unit) {
    // Clicks are debounced by the default 500 ms; a tap that actually dismisses the keyboard is
    // consumed and does not run clickAction.
    setOnClickDebounced {
        if (hideKeyboard()) {
            return@setOnClickDebounced
        }
        clickAction()
    }
}

internal fun View.setVerticalBias(bias: Float) {
    (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
        verticalBias = bias
    }
}

internal fun View.showTooltipIfNeeded(notify: (() -> Unit)? = null) {
    // The view slides and fades in if it is not yet visible, holds for about 4 s, then fades out;
    // at the end hideIfVisible makes it INVISIBLE and calls notify.
    playMoveInOutAnimation(
        type = MoveDirection.TOP,
        onStart = { show() },
        onEnd = { this.hideIfVisible(notify) }
    )
}

internal fun View?.hideKeyboard(): Boolean {
    if (this == null) {
        return false
    }

    // Focus is dropped before the hide request, so it is cleared even if the request later fails.
    this.clearFocus()

    // Returns the result of hideSoftInputFromWindow for this view's application window token; a
    // null receiver or any exception yields false.
    return runCatching {
        val im = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.hideSoftInputFromWindow(this.applicationWindowToken, 0)
    }.onFailure { error ->
        Logger.error(TAG, "error while hide keyboard", error)
    }.getOrElse { false }
}

internal fun View.setOnReleaseAction(onClickAction: () -> Unit) {
    // Every event is consumed by returning true, so the view's own click handling is bypassed and
    // the action fires on any ACTION_UP, even one outside the view's bounds.
    setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            onClickAction()
        }
        return@setOnTouchListener true
    }
}

fun View.canScrollVerticallyAny(): Boolean {
    return canScrollVertically(1) || canScrollVertically(-1)
}

internal fun View.fadeIn(
    duration: Long = DEFAULT_DURATION,
    endAlpha: Float = 1f,
) {
    // Alpha is reset to 0 before the view is shown, so calling this on an already opaque view
    // makes it blink from transparent.
    alpha = 0f
    visibility = View.VISIBLE

    // No listener is set here, which is why fadeOut clears its own listener; otherwise that
    // listener would hide the view again when this fade finishes.
    animate()
        .alpha(endAlpha)
        .setDuration(duration)
        .start()
}

internal fun View.setMatchConstraintPercentWidth(percent: Float) {
    (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
        matchConstraintPercentWidth = percent
    }
}

/**
 * View.NO_ID (-1) short-circuits to an empty string without a resource lookup.
 */
internal fun View.getStringOrEmpty(@StringRes resId: Int): String =
    if (resId != View.NO_ID) context.getString(resId) else ""

internal fun View.slideUpIn(
    animateLength: Long = DEFAULT_DURATION,
) {
    visibility = View.VISIBLE

    // X stays fixed while Y starts one full height of the view below its place (1f relative to
    // self) and ends at its layout position.
    val slideUp: Animation =
        TranslateAnimation(
            Animation.RELATIVE_TO_PARENT,
            0f,
            Animation.RELATIVE_TO_PARENT,
            0f,
            Animation.RELATIVE_TO_SELF,
            1f,
            Animation.RELATIVE_TO_SELF,
            0f
        )
    slideUp.duration = animateLength

    startAnimation(slideUp)
}

internal fun ImageView.setVolumeIcon(isVolume: Boolean) {
    setImageResource(
        if (isVolume) {
            R.drawable.ic_shopping_live_viewer_card_volume_on
        } else {
            R.drawable.ic_shopping_live_viewer_card_volume_off
        }
    )
}

internal fun View.setHeightToKeyboardIfVisible(isKeyboardVisible: Boolean) {
    // A keyboard-height spacer: the view takes the stored keyboard height while the keyboard is
    // shown and collapses to 0 when it is hidden.
    setHeight(if (isKeyboardVisible) ShoppingLiveViewerKeyboardHelper.getKeyboardHeight() else 0)
}

internal fun View.fadeOut(
    duration: Long = DEFAULT_DURATION,
    invisibleMode: Boolean = false,
    onEnd: (() -> Unit)? = null,
) {
    // Visibility changes only when the fade ends, and alpha stays at 0 afterwards, so a later
    // plain show() leaves the view transparent unless alpha is restored.
    animate()
        .alpha(0f)
        .setDuration(duration)
        .setListener(object : DefaultAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = if (invisibleMode) {
                    View.INVISIBLE
                } else {
                    View.GONE
                }
                onEnd?.invoke()
                // Clears the listener after onEnd so that a following animate() call, such as the
                // listener-less fadeIn, does not hide the view again when it ends.
                clearAnimatorListener()
            }
        })
        .start()
}

// 리사이클러뷰의 아이템을 중앙으로 옮기는 데 필요한 스크롤 거리 계산으로 계산값이 int 범위를 넘을 일이 없으므로 Int 처리
internal fun RecyclerView.scrollItemToScreenCenterX(selectedIndex: Int) {
    // When the target item is not laid out, jump to it first so that a view holder exists by the
    // time the posted block runs.
    if (findViewHolderForAdapterPosition(selectedIndex) == null) {
        scrollToPosition(selectedIndex)
    }

    // Posting defers the measurement until after the layout pass caused by scrollToPosition.
    post {
        val context = context ?: return@post

        // Despite its name, this holds half the screen width, which is the screen's horizontal
        // centre.
        val screenWidthPx = LayoutUtils.getScreenWidthPxOf(context) / 2

        val currentViewHolder = findViewHolderForAdapterPosition(selectedIndex)
        currentViewHolder?.itemView?.let {
            // Item centre = RecyclerView x in its parent + item x inside the list + half the item
            // width; for example, 0 + 500 + 100 = 600 against a centre of 540 on a 1080 px screen
            // gives a shift of 60 px to the right.
            val distanceForMiddle = x + it.x + (it.width / 2) // currentViewHolder 의 중앙 위치 계산
            val shift = (distanceForMiddle - screenWidthPx).toInt()
            // If the holder is still missing after the post, no scroll happens.
            smoothScrollBy(shift, 0)
        }
    }
}

/**
 * A null flag does nothing; without animation, visibility is set directly, where invisibleMode
 * picks INVISIBLE rather than GONE for hiding.
 */
internal fun View.setVisibleAnimated(
    visible: Boolean?,
    invisibleMode: Boolean = false,
    animated: Boolean = false,
    animDuration: Long = DEFAULT_DURATION,
) {
    visible ?: return
    if (!animated) {
        if (invisibleMode) {
            setInvisibleOrVisible(visible)
        } else {
            setVisibleOrGone(visible)
        }
    } else if (visible) {
        // An already visible view is not faded in again, which avoids the reset to alpha 0 that
        // fadeIn performs.
        if (this.visibility == View.VISIBLE) {
            return
        }
        fadeIn(animDuration)
    } else {
        // Only a visible view fades out; views that are already hidden keep their current state.
        if (this.visibility == View.VISIBLE) {
            fadeOut(animDuration, invisibleMode)
        }
    }
}

internal fun View.setGoneOrVisible(visible: Boolean?) {
    visible ?: return
    // The mapping is inverted: true hides the view with GONE, and false makes it VISIBLE.
    visibility = valueIfTrue(visible, View.GONE) ?: View.VISIBLE
}

internal fun View.getDimenPixelSize(@DimenRes dimenRes: Int): Int {
    // A missing context yields 0 pixels instead of a resource lookup.
    if (context == null) {
        return 0
    }
    return context.resources.getDimensionPixelSize(dimenRes)
}

internal fun vibrateShort(context: Context? = ShoppingLiveViewerSdkManager.getApplicationContext()) {
    context ?: return
    // A missing context or Vibrator service returns silently.
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
    // API 26 and above use a 100 ms one-shot VibrationEffect at default amplitude; older releases
    // use the plain duration overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val durationMs = 100
        val vibrationEffect = VibrationEffect.createOneShot(durationMs.toLong(), VibrationEffect.DEFAULT_AMPLITUDE)
        vibrator.vibrate(vibrationEffect)
    } else {
        val durationMs: Long = 100
        vibrator.vibrate(durationMs)
    }
}

internal fun View.fadeTo(
    interpolator: Interpolator,
    endAlpha: Float = 1f,
    duration: Long = 300L,
    defaultAnimatorListener: Animator.AnimatorListener? = null,
) {
    // Alpha is not reset, so the fade runs from the current alpha; the given listener replaces the
    // shared one, and passing null clears it.
    animate()
        .alpha(endAlpha)
        .setDuration(duration)
        .setInterpolator(interpolator)
        .setListener(defaultAnimatorListener)
}

internal fun LottieAnimationView.setLottiePlaying(isPlaying: Boolean?) {
    // A null flag changes nothing; unlike setLoaderAnimation, the current animation asset is kept.
    isPlaying ?: return
    if (isPlaying) {
        visibility = View.VISIBLE
        playAnimation()
    } else {
        pauseAnimation()
        visibility = View.GONE
    }
}

internal fun ViewGroup.setBindingView(
    viewBinding: ViewBinding,
    isSameWithParentSize: Boolean = true,
) {
    // Every existing child is removed, so the binding root becomes the only child.
    removeAllViews()
    addView(viewBinding.root)
    if (isSameWithParentSize) {
        // After addView, the root's params must be MarginLayoutParams; for a parent that produces
        // any other type, this cast throws.
        viewBinding.root.layoutParams = (viewBinding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}

internal fun ViewGroup.inflateChild(
    @LayoutRes res: Int,
    attachToRoot: Boolean = false,
): View {
    // Existing children are removed, and the layout is inflated with this group as parent, so its
    // root gets params generated by this group before it is added.
    removeAllViews()
    return LayoutInflater.from(context).inflate(res, this, attachToRoot)
        .also { inflawtedView -> addView(inflawtedView) }
}

internal fun ViewGroup.inflateChildAt(
    @LayoutRes res: Int,
    index: Int,
): View {
    // Existing children are kept; the new view is inserted at index, which must be within
    // 0..childCount.
    return LayoutInflater.from(context).inflate(res, this, false)
        .also { inflawtedView -> addView(inflawtedView, index) }
}

internal fun View?.getVisibleRect(): Rect {
    // A null receiver yields an empty Rect; the Boolean result of getGlobalVisibleRect is ignored,
    // so a hidden view is not reported separately.
    return Rect().also {
        this?.getGlobalVisibleRect(it)
    }
}

/**
 * Cubic Bézier easing with control points (0.47, 0) and (0.17, 1): a slow start, a fast middle and
 * a gentle settle.
 */
private val DEFAULT_INTERPOLATOR: Interpolator = PathInterpolatorCompat.create(0.47f, 0f, 0.17f, 1f)
internal fun View.fadeToWithCallback(
    interpolator: Interpolator = DEFAULT_INTERPOLATOR,
    duration: Long = SHORT_DURATION,
    endAlpha: Float = 1f,
    onEnd: (() -> Unit)? = null,
) {
    // Alpha is reset to 0, so the fade always starts from transparent; SHORT_DURATION (150 ms) is
    // the default length.
    alpha = 0f

    animate()
        .alpha(endAlpha)
        .setDuration(duration)
        .setInterpolator(interpolator)
        .setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
            // Cancel and end both detach this listener from the shared animator; onEnd runs only
            // from onAnimationEnd.
            override fun onAnimationCancel(animation: Animator) {
                animate().setListener(null)
            }

            override fun onAnimationEnd(animation: Animator) {
                animate().setListener(null)
                onEnd?.invoke()
            }

        })
        .start()
}

/**
 * Exposes the same curve used as the default by the fade, slide and float-animator helpers.
 */
internal fun getDefaultInterpolator(): Interpolator = DEFAULT_INTERPOLATOR

internal fun View.slideYIn(
    startY: Float,
    interpolator: Interpolator = DEFAULT_INTERPOLATOR,
    duration: Long = DEFAULT_DURATION,
    startDelay: Long = 0L,
) {
    // The view jumps to the startY offset and then animates back to translation 0; for example,
    // startY = 300f slides it up by 300 px.
    translationY = startY

    animate()
        .translationY(0f)
        .setDuration(duration)
        .setInterpolator(interpolator)
        .setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) {
                animate().setListener(null)
            }

            override fun onAnimationEnd(animation: Animator) {
                animate().setListener(null)
            }
        })
        .also {
            // The start delay is applied only when positive.
            if (startDelay > 0L) {
                it.setStartDelay(startDelay)
            }
        }
        .start()
}

internal fun View?.playPulseAnimation(
    scaleUpDuration: Long = 100L,
    scaleDownDuration: Long = 180L,
) {
    this ?: return

    // Passing true makes every child animation use the set's interpolator, which is assigned
    // below.
    val animationSet = AnimationSet(true)

    // Both scales pivot at the view's centre (0.5 relative to self), so the view grows and shrinks
    // around its middle.
    val scaleUpAnim =
        ScaleAnimation(
            0f, 1.15f,
            0f, 1.15f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = scaleUpDuration
        }

    val scaleDownAnim =
        ScaleAnimation(
            1.15f, 1f,
            1.15f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = scaleDownDuration
        }

    animationSet.apply {
        addAnimation(scaleUpAnim)
        addAnimation(scaleDownAnim)
        interpolator = AccelerateDecelerateInterpolator()
    }

    startAnimation(animationSet)
}

internal fun View?.playMoveInOutAnimation(
    type: MoveDirection,
    inDurationMillis: Long = 300L,
    outDurationMillis: Long = 300L,
    onStart: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null,
) {
    this ?: return
    // The four-argument TranslateAnimation constructor moves by absolute pixels, so each direction
    // shifts the view by 10 px.
    val animationSet = AnimationSet(true)

    val moveInAnim: Animation =
        when (type) {
            MoveDirection.LEFT -> TranslateAnimation(
                0f, -10f * 1f, 0f, 0f
            )
            MoveDirection.TOP -> TranslateAnimation(
                0f, 0f, 10f * 1f, 0f
            )
            MoveDirection.RIGHT -> TranslateAnimation(
                0f, 10f * 1f, 0f, 0f
            )
            MoveDirection.BOTTOM -> TranslateAnimation(
                0f, 0f, -10f * 1f, 0f
            )
        }
    moveInAnim.duration = inDurationMillis

    val alphaInAnim: Animation = AlphaAnimation(0f, 1f)
    alphaInAnim.duration = inDurationMillis

    val moveOutAnim: Animation =
        when (type) {
            MoveDirection.LEFT -> TranslateAnimation(
                -10f * 1f, 0f, 0f, 0f
            )
            MoveDirection.TOP -> TranslateAnimation(
                0f, 0f, 0f, 10f * 1f
            )
            MoveDirection.RIGHT -> TranslateAnimation(
                10f * 1f, 0f, 0f, 0f
            )
            MoveDirection.BOTTOM -> TranslateAnimation(
                0f, 0f, 0f, -10f * 1f
            )
        }
    // The exit starts after the entry duration plus a 4000 ms hold; with the defaults it begins at
    // 4300 ms and ends at 4600 ms, and the offset still applies when the entry is skipped.
    moveOutAnim.startOffset = inDurationMillis + 4000L
    moveOutAnim.duration = outDurationMillis

    val alphaOutAnim: Animation = AlphaAnimation(1.0f, 0.0f)
    alphaOutAnim.startOffset = inDurationMillis + 4000L
    alphaOutAnim.duration = outDurationMillis

    // fillAfter keeps the final faded-out frame until the animation is cleared, as hideIfVisible
    // does.
    animationSet.fillAfter = true

    animationSet.apply {
        if (inDurationMillis > 0L) {
            // The slide-in and fade-in are added only when the view is not visible at composition
            // time; onStart, which calls show(), runs later.
            if (this@playMoveInOutAnimation.visibility != View.VISIBLE) {
                addAnimation(moveInAnim)
                addAnimation(alphaInAnim)
            }
        }
        if (outDurationMillis > 0L) {
            addAnimation(moveOutAnim)
            addAnimation(alphaOutAnim)
        }
    }
    animationSet.setAnimationListener(object : DefaultAnimationListener() {
        override fun onAnimationStart(animation: Animation) {
            onStart?.invoke()
        }

        override fun onAnimationEnd(animation: Animation) {
            // Also detaches any ViewPropertyAnimator listener on this view before the caller's
            // onEnd runs.
            this@playMoveInOutAnimation.clearAnimatorListener()
            onEnd?.invoke()
        }
    })
    animationSet.interpolator = LinearInterpolator()
    startAnimation(animationSet)
}

/**
 * 특정 코너만 둥근 View Outline 설정
 */
fun View.setRoundCorners(radius: Int, roundStyle: RoundStyle = RoundStyle.TOP_ONLY) {
    // Outline bounds are computed on each getOutline call from the view's current size and the
    // radius converted from dp.
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            val viewWidth = view?.width ?: 0
            val viewHeight = view?.height ?: 0
            val r = radius.fromDpToPx()

            when (roundStyle) {
                // The rect extends r past the bottom, so with clipping the bottom corners fall
                // outside the view and only the top corners appear rounded.
                RoundStyle.TOP_ONLY -> {
                    outline?.setRoundRect(
                        0,
                        0,
                        viewWidth,
                        viewHeight + r,
                        r.toFloat()
                    )
                }
                RoundStyle.ALL -> {
                    outline?.setRoundRect(
                        0,
                        0,
                        viewWidth,
                        viewHeight,
                        r.toFloat()
                    )
                }

                else -> Unit
            }
        }
    }
    clipToOutline = true
}

internal fun View.animateAlphaAndVisibility(endAlpha: Float) {
    val animator = animate()
    // Any running animation on the shared animator is cancelled before the new listener and target
    // are installed.
    animator.cancel()
    animator.setListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) = Unit
        override fun onAnimationCancel(animation: Animator) = Unit
        override fun onAnimationRepeat(animation: Animator) = Unit

        override fun onAnimationEnd(animation: Animator) {
            // Visibility is updated only when the animation ends, and only for exactly 1f (show)
            // or 0f (GONE); intermediate alphas leave it as it was.
            if (endAlpha == 1f) {
                show()
            } else if (endAlpha == 0f) {
                hide()
            }
        }

    })
    animator.alpha(endAlpha)
    animator.start()
}

internal fun View.setOnClickDebounced(
    debounceTime: Long = 500L,
    action: () -> Unit)
{
    this.setOnClickListener(object : View.OnClickListener {
        // Each listener instance keeps its own timestamp, so debouncing is per view.
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            // Taps inside the window neither run the action nor move the timestamp; with a 500 ms
            // window, taps at 1000, 1300 and 1600 ms run, are dropped, and run.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                return
            }
            else {
                action()
            }

            // The timestamp is taken after the action returns, so a slow action pushes the window
            // forward by its own running time.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}

internal fun setOnClickDebouncedAll(
    vararg viewList: View,
    debounceTime: Long = 500L,
    action: () -> Unit)
{
    for(view in viewList) {
        // Each view gets a separate listener and timer, so tapping two of the views in quick
        // succession runs the action twice.
        view.setOnClickDebounced(debounceTime, action)
    }
}

fun ViewPager2.setViewPagerSensitivity(adjustFactor: Int) {
    runCatching {
        // The first child of ViewPager2 is taken as its internal RecyclerView; if it is not one,
        // the function returns.
        val recyclerView = getChildAt(0) as? RecyclerView ?: return
        val recyclerViewClass = RecyclerView::class.java
        val touchSlopField = recyclerViewClass.getDeclaredField("mTouchSlop") ?: return
        touchSlopField.isAccessible = true
        // The private mTouchSlop is multiplied by adjustFactor, so a larger factor requires a
        // longer drag before paging starts; because the current value is read, repeated calls
        // compound, so two calls with a factor of 2 give 4 times the slop.
        val touchSlop = touchSlopField.get(recyclerView) as? Int ?: return
        touchSlopField.set(recyclerView, touchSlop * adjustFactor)
    }.onFailure { error ->
        ShoppingLiveViewerLogger.error("ViewExtension", "setViewPagerSensitivity > message:${error.message}", error)
    }
}

/**
 * The touch slop of both edge draggers is scaled through reflection; any Throwable is logged, and
 * the drawer keeps whatever values were already written.
 */
fun DrawerLayout.setDrawerLayoutSensitivity(adjustFactor: Int) {
    try {
        val leftDraggerField = DrawerLayout::class.java.getDeclaredField("mLeftDragger")
        leftDraggerField.isAccessible = true

        val rightDraggerField = DrawerLayout::class.java.getDeclaredField("mRightDragger")
        rightDraggerField.isAccessible = true

        val touchSlopField = ViewDragHelper::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true

        val leftDragger = leftDraggerField.get(this)
        val rightDragger = rightDraggerField.get(this)

        // The left dragger's slop is used as the base for both sides, so the right dragger ends up
        // with the same adjusted value.
        val touchSlop = touchSlopField.get(leftDragger) as? Int ?: return
        val adjustedTouchSlop = touchSlop * adjustFactor

        touchSlopField.set(leftDragger, adjustedTouchSlop)
        touchSlopField.set(rightDragger, adjustedTouchSlop)
    } catch (error: Throwable) {
        ShoppingLiveViewerLogger.error("ViewExtension", "setDrawerLayoutSensitivity > message:${error.message}", error)
    }
}

internal fun ImageView.setImageResourceIfValid(@DrawableRes resId: Int) {
    // A resource id of -1 leaves the current image unchanged.
    if (resId != -1) {
        setImageResource(resId)
    }
}

internal fun LottieAnimationView.setLottiePlayOrCancel(isPlay: Boolean) {
    if (isPlay) {
        playAnimation()
    } else {
        // After cancelling, progress is set to 1f, so the view rests on the animation's final
        // frame rather than where it stopped.
        cancelAnimation()
        progress = 1f
    }
}

internal fun ImageView.setImageSizeForOrientation(isLandscapeVideo: Boolean) {
    // Landscape uses a 120×80 dp box and portrait a 100×150 dp box.
    if (isLandscapeVideo) {
        setWidth(120.fromDpToPx())
        setHeight(80.fromDpToPx())
    } else {
        setWidth(100.fromDpToPx())
        setHeight(150.fromDpToPx())
    }
}

internal fun View.findFirstMatchingView(predicate: (View) -> Boolean): View? {
    // Depth-first pre-order search: the receiver is tested first, then each child subtree in index
    // order, and the first match wins.
    if (predicate(this)) {
        return this
    }

    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)?.findFirstMatchingView(predicate)
            if (child != null) {
                return child
            }
        }
    }

    return null
}

internal fun View.setGestureListeners(
    isEventConsumed: Boolean = true,
    onDown: (() -> Unit)? = null,
    onMove: ((dx: Float, dy: Float) -> Unit)? = null,
    onUp: (() -> Unit)? = null,
    onSingleTap: (() -> Unit)? = null,
) {
    val listener = object : GestureDetectHelper.GestureDetectHelperListener {

        // Raw screen coordinates from the previous event, so reported deltas are incremental
        // rather than totals since the finger went down.
        var lastX = 0F
        var lastY = 0F

        override fun onTouch(event: MotionEvent) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    onDown?.invoke()
                    lastX = event.rawX
                    lastY = event.rawY
                    Logger.debug("initGestureDetectHelper", "onTouch > down > lastX:$lastX lastY:$lastY")
                }
                MotionEvent.ACTION_MOVE -> {
                    val newX = event.rawX
                    val newY = event.rawY

                    // For example, down at (100, 200) then a move to (110, 195) gives onMove(10,
                    // -5); a further move to (115, 195) gives (5, 0).
                    val deltaX = newX - lastX
                    val deltaY = newY - lastY

                    Logger.debug("initGestureDetectHelper", "onTouch > move > newX:$newX newY:$newY > deltaX:$deltaX deltaY:$deltaY")

                    onMove?.invoke(deltaX, deltaY)

                    lastX = newX
                    lastY = newY
                }
                // Only ACTION_UP triggers onUp; ACTION_CANCEL and multi-pointer actions go to the
                // logging branch.
                MotionEvent.ACTION_UP -> {
                    Logger.debug("initGestureDetectHelper", "onTouch > up")
                    onUp?.invoke()
                }
                else -> {
                    Logger.debug("initGestureDetectHelper", "onTouch > action:${event.action}")
                }
            }
        }

        override fun onSingleTapConfirmed() {
            Logger.debug("initGestureDetectHelper", "onSingleTapConfirmed")
            onSingleTap?.invoke()
        }
    }

    // One helper is created per call and captured by the touch listener below.
    val gestureDetectHelper = GestureDetectHelper(context, listener)

    setOnTouchListener { _, event ->
        gestureDetectHelper.dispatchTouchEvent(event)
        // Every event is passed to the helper first; returning false lets the view's own touch
        // handling run as well.
        return@setOnTouchListener isEventConsumed
    }
}

internal fun View.createFloatAnimator(
    durationMs: Long,
    startDelayMs: Long = 0L,
    property: Property<View, Float>,
    values: FloatArray,
    onStart: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null,
): ObjectAnimator {
    // The animator is returned unstarted with the default curve; the caller must start it or add
    // it to a set, and the listener is added next to any existing ones.
    return ObjectAnimator.ofFloat(this, property, *values)
        .apply {
            interpolator = DEFAULT_INTERPOLATOR
            duration = durationMs
            startDelay = startDelayMs
            addListener(object : DefaultAnimatorListener() {
                override fun onAnimationStart(animation: Animator) {
                    onStart?.invoke()
                }

                override fun onAnimationEnd(animation: Animator) {
                    onEnd?.invoke()
                }
            })
        }
}

internal fun ImageView.setCardPlayButtonImage(type: ShoppingLiveViewerPlayerViewModel.CardPlayBtnType) {
    when (type) {
        ShoppingLiveViewerPlayerViewModel.CardPlayBtnType.PLAY -> setImageResource(R.drawable.ic_shopping_live_viewer_card_play)
        ShoppingLiveViewerPlayerViewModel.CardPlayBtnType.PAUSE -> setImageResource(R.drawable.ic_shopping_live_viewer_card_pause)
        ShoppingLiveViewerPlayerViewModel.CardPlayBtnType.REPLAY -> setImageResource(R.drawable.ic_shopping_live_viewer_card_replay)
        else -> Unit
    }
}

internal fun ShoppingLiveCustomOverlayLayout.setOverlayVisible(visible: Boolean) {
    if (visible) {
        // The overlay is switched immediately without its animation.
        show(animate = false)
    } else {
        hide(animate = false)
    }
}

internal fun View.setLiveDotBackground(isPlayingInLiveEdge: Boolean) {
    setBackgroundResource(
        if (isPlayingInLiveEdge) {
            // The drawable depends on whether playback is at the live edge.
            R.drawable.shape_shopping_live_dot_bottom_real_time_valid
        } else {
            R.drawable.shape_shopping_live_dot_bottom_real_time_invalid
        }
    )
}

/**
 * 특정 인덱스 아이템의 중앙이 스크린 가로 중앙보다 오른쪽에 있는지 확인합니다.
 *
 * @param position 확인하고자 하는 아이템의 인덱스
 * @return 아이템 중앙이 스크린 중앙을 넘으면 true 입니다. 만약 해당 포지션에 뷰가 없다면 true 입니다.
 */
internal fun RecyclerView.isItemPastScreenCenterX(position: Int): Boolean {
    val viewHolder = findViewHolderForAdapterPosition(position)

    if (viewHolder != null) {
        val itemView = viewHolder.itemView
        // Uses the same centre calculation as scrollItemToScreenCenterX; a null context returns
        // false, unlike the missing-holder case.
        val screenWidthPx = LayoutUtils.getScreenWidthPxOf(context ?: return false) / 2
        val itemCenterX = x + itemView.x + (itemView.width / 2)

        return screenWidthPx < itemCenterX
    } else {
        return true
    }
}

internal fun View.isPointInVisibleRect(eventX: Float?, eventY: Float?): Boolean {
    if (visibility != View.VISIBLE) {
        return false
    }

    // Missing coordinates count as outside, just like a view that is not visible.
    if (eventX == null || eventY == null) {
        return false
    }

    val rect = Rect()
    getGlobalVisibleRect(rect)

    // The point must be in the same coordinate space as getGlobalVisibleRect; floats are truncated
    // toward zero before the test.
    return rect.contains(eventX.toInt(), eventY.toInt())
}

internal fun View.hideIfVisible(notify: (() -> Unit)? = null) {
    if (visibility == View.VISIBLE) {
        // Clearing the view animation removes any fillAfter state, such as the faded frame left by
        // playMoveInOutAnimation.
        if (animation != null) {
            clearAnimation()
        }
        // Only a visible view is hidden and reported; otherwise notify is not called.
        makeInvisible()
        notify?.invoke()
    }
}

internal fun TextView.setTextConstraintsForOrientation(isLandscapeVideo: Boolean) {
    // Landscape pins the text to the parent's top-end with 7 dp top and 6 dp end margins; portrait
    // pins it to the bottom-start with 8 dp start and 7 dp bottom margins.
    if (isLandscapeVideo) {
        (layoutParams as ConstraintLayout.LayoutParams).apply {
            startToStart = ConstraintLayout.LayoutParams.UNSET
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            topMargin = 7.fromDpToPx()
            marginEnd = 6.fromDpToPx()
        }
        // The mutated params are assigned back so that setLayoutParams triggers a new layout.
        layoutParams = layoutParams as ConstraintLayout.LayoutParams
    } else {
        (layoutParams as ConstraintLayout.LayoutParams).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.UNSET
            topToTop = ConstraintLayout.LayoutParams.UNSET
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            marginStart = 8.fromDpToPx()
            bottomMargin = 7.fromDpToPx()
        }
        layoutParams = layoutParams as ConstraintLayout.LayoutParams
    }
}

private const val TAG = "ViewExtension"
/**
 * Durations are in milliseconds; this is the default for fadeToWithCallback.
 */
const val SHORT_DURATION = 150L
/**
 * Default length in milliseconds for fadeIn, fadeOut, slideUpIn, slideYIn and setVisibleAnimated.
 */
const val DEFAULT_DURATION = 200L
