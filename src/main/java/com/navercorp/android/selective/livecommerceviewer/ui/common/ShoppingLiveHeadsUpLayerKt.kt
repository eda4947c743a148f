/*
 * Shows a heads-up view inside a layer ViewGroup: the child is built from a
 * ShoppingLiveHeadsUpLayer, and the layer slides down, holds for four seconds, then slides up,
 * hides and reports onHeadsUpGone. A module-level weak map ties each layer to its running
 * AnimatorSet. A new call uses it to cancel the previous set, and a swipe dismissal uses it to act
 * only if its own set is still the current one. Starting the animation waits for layout when
 * needed, because the slide distance is the child's measured height. Touch pauses the set and lets
 * the user drag the layer upward; releasing it dismisses the layer, and full-width layers also
 * underline the first URL in their text and send it on a single tap.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import android.animation.AnimatorSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.navercorp.android.selective.livecommerceviewer.tools.extension.createFloatAnimator
import com.navercorp.android.selective.livecommerceviewer.tools.extension.findFirstMatchingView
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.makeUnderLine
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setGestureListeners
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setMatchConstraintMaxWidth
import com.navercorp.android.selective.livecommerceviewer.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.LayoutUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.UrlUtils
import java.util.WeakHashMap

// The animation set currently driving each heads-up layer, so a newer heads-up can stop it.
private val runningHeadsUpAnimators = WeakHashMap<View, AnimatorSet>()

fun ViewGroup.showShoppingLiveViewerHeadsUp(
    headsUpLayer: ShoppingLiveHeadsUpLayer,
    linkClickAction: ((url: String) -> Unit)? = null,
    onTouchDown: () -> Unit,
    onTouchUp: () -> Unit,
    onSingleTapConfirmed: (() -> Unit)? = null,
    onHeadsUpGone: () -> Unit,
) {
    // Listeners on the old set's children are removed before cancelling, so that cancelling cannot
    // run their end callbacks, which would hide the layer and call onHeadsUpGone for the heads-up
    // being replaced.
    runningHeadsUpAnimators.remove(this)?.let { previous ->
        previous.childAnimations.forEach { it.removeAllListeners() }
        previous.cancel()
    }
    val headsUpView = headsUpLayer.createView(this)
    removeAllViews()
    addView(headsUpView)
    show()

    // A child that has not been laid out, or has a layout pending, has no reliable height yet, so
    // setup waits for its first layout pass; otherwise it runs at once.
    if (!ViewCompat.isLaidOut(headsUpView) || headsUpView.isLayoutRequested) {
        headsUpView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // The listener is one-shot; if it stayed registered, every later layout change
                // would start another animation and install more gesture listeners.
                v.removeOnLayoutChangeListener(this)
                val animatorSet by lazy { AnimatorSet() }
                // The whole layer is moved, not the child: for a child 120 px tall, the layer goes
                // from -120 to 0 in 200 ms and later back to -120.
                val translationDistance = headsUpView.height.toFloat()
                val downAnim = this@showShoppingLiveViewerHeadsUp.createFloatAnimator(
                    durationMs = 200,
                    startDelayMs = 0,
                    property = View.TRANSLATION_Y,
                    values = floatArrayOf(-translationDistance, 0f),
                    onEnd = {
                        Logger.log("showShoppingLiveViewerHeadsUp", "downAnim end")
                    },
                )
                val upAnim = this@showShoppingLiveViewerHeadsUp.createFloatAnimator(
                    durationMs = 200,
                    startDelayMs = 4000,
                    property = View.TRANSLATION_Y,
                    values = floatArrayOf(0f, -translationDistance),
                    onEnd = {
                        Logger.log("showShoppingLiveViewerHeadsUp", "upAnim end")
                        runningHeadsUpAnimators.remove(this@showShoppingLiveViewerHeadsUp)
                        this@showShoppingLiveViewerHeadsUp.hide()
                        onHeadsUpGone()
                    },
                )
                // Playing the animators in sequence makes upAnim's 4000 ms delay count from the
                // end of downAnim, so the heads-up stays visible for about 4.4 s in total.
                animatorSet.playSequentially(downAnim, upAnim)
                animatorSet.start()
                // The set is recorded so that the next call can cancel it and the swipe-dismissal
                // end check can tell whether it is still current.
                runningHeadsUpAnimators[this@showShoppingLiveViewerHeadsUp] = animatorSet
                initHeadsUpGesture(
                    layerView = this@showShoppingLiveViewerHeadsUp,
                    headsUpLayer = headsUpLayer,
                    childView = headsUpView,
                    translationDistance = translationDistance,
                    animatorSet = animatorSet,
                    linkClickAction = linkClickAction,
                    onTouchDown = onTouchDown,
                    onTouchUp = onTouchUp,
                    onSingleTapConfirmed = onSingleTapConfirmed,
                    onHeadsUpGone = onHeadsUpGone,
                )
            }
        })
    } else {
        // This is the same sequence as the deferred branch, run immediately because the child's
        // height is already valid.
        val animatorSet by lazy { AnimatorSet() }
        val translationDistance = headsUpView.height.toFloat()
        val downAnim = createFloatAnimator(
            durationMs = 200,
            startDelayMs = 0,
            property = View.TRANSLATION_Y,
            values = floatArrayOf(-translationDistance, 0f),
            onEnd = {
                Logger.log("showShoppingLiveViewerHeadsUp", "downAnim end")
            },
        )
        val upAnim = createFloatAnimator(
            durationMs = 200,
            startDelayMs = 4000,
            property = View.TRANSLATION_Y,
            values = floatArrayOf(0f, -translationDistance),
            onEnd = {
                Logger.log("showShoppingLiveViewerHeadsUp", "upAnim end")
                runningHeadsUpAnimators.remove(this)
                hide()
                onHeadsUpGone()
            },
        )
        animatorSet.playSequentially(downAnim, upAnim)
        animatorSet.start()
        runningHeadsUpAnimators[this] = animatorSet

        initHeadsUpGesture(
            layerView = this,
            headsUpLayer = headsUpLayer,
            childView = headsUpView,
            translationDistance = translationDistance,
            animatorSet = animatorSet,
            linkClickAction = linkClickAction,
            onTouchDown = onTouchDown,
            onTouchUp = onTouchUp,
            onSingleTapConfirmed = onSingleTapConfirmed,
            onHeadsUpGone = onHeadsUpGone,
        )
    }
}

/**
 * HeadsUp Gesture 설정
 */
private fun initHeadsUpGesture(
    layerView: View,
    headsUpLayer: ShoppingLiveHeadsUpLayer,
    childView: View,
    translationDistance: Float,
    animatorSet: AnimatorSet,
    linkClickAction: ((url: String) -> Unit)?,
    onTouchDown: () -> Unit,
    onTouchUp: () -> Unit,
    onSingleTapConfirmed: (() -> Unit)?,
    onHeadsUpGone: () -> Unit,
) {
    // Pausing the set freezes the pending slide-up while the finger is down; it is not resumed
    // here, so after a touch the dismissal comes from touchUpAction.
    val touchDownAction = {
        onTouchDown()
        animatorSet.pause()
        Unit
    }
    // y is added as a delta to the current offset, and the move is applied only while the result
    // stays negative. The layer can be dragged up but never below its rest position: from -10, a y
    // of +15 gives 5 and is ignored.
    val touchMoveAction = { _: Float, y: Float ->
        val translationY = layerView.translationY + y
        if (translationY < 0f) {
            layerView.translationY = translationY
        }
        Unit
    }
    // From wherever the drag left it, the layer slides a further translationDistance up in 200 ms;
    // if it is released at -30 with a height of 120, it animates from -30 to -150.
    val touchUpAction = {
        onTouchUp()
        val y = layerView.translationY
        val upAnimAfterTouchUp = layerView.createFloatAnimator(
            durationMs = 200,
            startDelayMs = 0,
            property = View.TRANSLATION_Y,
            values = floatArrayOf(y, y - translationDistance),
            onEnd = {
                Logger.log("initHeadsUpGesture", "upAnimAfterTouchUp end")
                // A newer heads-up has taken the layer when its set is no longer the one held.
                if (runningHeadsUpAnimators[layerView] === animatorSet) {
                    runningHeadsUpAnimators.remove(layerView)
                    layerView.hide()
                    onHeadsUpGone()
                }
            },
        )
        upAnimAfterTouchUp.start()
        Unit
    }

    // linkUrl stays null for layers that are not full width or that have no TextView; a single tap
    // then only invokes onSingleTapConfirmed.
    var linkUrl: String? = null
    if (headsUpLayer.isFullWidth) {
        val textView = childView.findFirstMatchingView { it is TextView } as? TextView
        if (textView != null) {
            linkUrl = UrlUtils.findFirstUrl(textView.text.toString())
            textView.makeUnderLine(linkUrl)
        }
    }
    childView.setGestureListeners(
        onDown = touchDownAction,
        onMove = touchMoveAction,
        onUp = touchUpAction,
        onSingleTap = {
            linkUrl?.let { linkClickAction?.invoke(it) }
            onSingleTapConfirmed?.invoke()
        },
    )
}

/**
 * In landscape the max width is 49% of the screen width, truncated, so a 2000 px screen gives 980;
 * portrait passes 0.
 */
fun View.setLandscapeOffset(isLandscape: Boolean) {
    val offset = if (isLandscape) {
        (LayoutUtils.getScreenWidthPxOf(context) * .49f).toInt()
    } else {
        0
    }
    setMatchConstraintMaxWidth(offset)
}
