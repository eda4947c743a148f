/*
 * A ConstraintLayout that shows one view at a time from a supplied list and swaps in the next one
 * on a timer, using caller-supplied exit and enter animations. startRolling cancels any earlier
 * run and keeps the views for tag lookup. With one view it binds that view once; with more it
 * launches a loop in the view tree's lifecycle scope that calls bindChildView every interval.
 * bindChildView adds the incoming view and removes the old child at index 0. stopRolling, which
 * also runs on detach, removes children, clears the kept list and cancels the loop.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.core.view.forEach
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.selective.livecommerceviewer.tools.extension.fadeToWithCallback
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShoppingLiveViewerRollingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the views from the latest startRolling only so findChildByTag can search them;
     * stopRolling empties it.
     */
    private val childViewList by lazy { mutableListOf<View>() }

    /**
     * Looked up on every read; when no lifecycle owner is attached to the view tree it is null, so
     * the loop is not launched and rollingJob stays null.
     */
    private val lifecycleScope: LifecycleCoroutineScope?
        get() = this.findViewTreeLifecycleOwner()?.lifecycleScope

    private var rollingJob: Job? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the loop on detach so it stops adding views to a layout that is no longer on
        // screen.
        stopRolling()
    }

    @Suppress("unused")
    fun startRolling(
        viewList: List<View>,
        width: Int? = null,
        height: Int? = null,
        startIndex: Int = 0,
        onCurrentIndexChanged: ((currentIndex: Int) -> Unit)? = null,
        removeAnimAction: View.(onAnimationEnd: () -> Unit) -> Unit = { onAnimationEnd ->
            onAnimationEnd()
        },
        addAnimAction: View.(onAnimationEnd: () -> Unit) -> Unit = { onAnimationEnd ->
            fadeToWithCallback(
                onEnd = onAnimationEnd
            )
        },
        isAddAfterRemove: Boolean,
        onNewViewLaidOut: (() -> Unit)? = null,
        rollingIntervalMs: Long = DEFAULT_ROLLING_INTERVAL_MS
    ) {
        // Runs first so the previous job is cancelled and its children are removed; otherwise
        // addAll below would append to the previous run's views.
        stopRolling()
        val size = viewList.size
        if (size == 0) {
            return
        }
        Logger.log(TAG, "$TAG > startRolling > hashcode:${hashCode()} > size:$size")
        childViewList.addAll(viewList)

        // A single view is bound once as the first view, with no animation, no job and no delay.
        if (size == 1) {
            bindChildView(
                isFirst = true,
                childView = viewList[0],
                childWidth = width,
                childHeight = height,
                currentIndex = 0,
                onCurrentIndexChanged = onCurrentIndexChanged,
                removeViewAnimAction = removeAnimAction,
                addViewAnimAction = addAnimAction,
                isAddAfterRemove = isAddAfterRemove,
                onNewViewLaidOut = onNewViewLaidOut
            )
            return
        }

        // Shows the views one after another, wrapping back to the first after the last.
        rollingJob = lifecycleScope?.launch {
            // startIndex is not range-checked. For example, with size 3 and startIndex 5, the
            // check below resets it to 0. A negative value makes getOrNull return null, so the
            // loop ends at once.
            var currentIndex = startIndex
            var isFirst = true
            while (true) {
                if (currentIndex >= size) {
                    currentIndex = 0
                }
                val view = viewList.getOrNull(currentIndex) ?: break
                bindChildView(
                    isFirst = isFirst,
                    childView = view,
                    childWidth = width,
                    childHeight = height,
                    currentIndex = currentIndex,
                    onCurrentIndexChanged = onCurrentIndexChanged,
                    removeViewAnimAction = removeAnimAction,
                    addViewAnimAction = addAnimAction,
                    isAddAfterRemove = isAddAfterRemove,
                    onNewViewLaidOut = onNewViewLaidOut
                )
                currentIndex++
                delay(rollingIntervalMs)
                // Cleared only after the first delay, so only the first bind adds its view without
                // swapping out an old one.
                isFirst = false
            }
        }
    }

    @Suppress("unused")
    fun stopRolling(
        viewForKeep: View? = null
    ) {
        Logger.log(TAG, "$TAG > stopRolling > hashcode:${hashCode()}")
        // With no view to keep, every child is removed; otherwise every child except viewForKeep
        // is removed, so it stays on screen.
        if (viewForKeep == null) {
            removeAllViews()
        } else {
            try {
                ShoppingLiveViewerLogger.log(
                    TAG,
                    "stopRolling > childCount:$childCount, indexOfViewForKeep:${
                        indexOfChild(viewForKeep)
                    }"
                )
                // Copies the children first because removeView changes the child list being
                // walked.
                children.toList().forEach { view ->
                    if (view != viewForKeep) {
                        removeView(view)
                    }
                }
            } catch (throwable: Throwable) {
                ShoppingLiveViewerLogger.logError(TAG, "$TAG > stopRolling > message:${throwable.message}", throwable)
            }
        }
        childViewList.clear()
        rollingJob?.cancel()
        rollingJob = null
    }

    fun findChildByTag(tag: String): View? {
        val size = childViewList.size
        if (size <= 0) {
            return null
        }
        Logger.log(TAG, "$TAG > getChild > hashcode:${hashCode()} > tag:$tag")
        // Compares each tag with equals and returns the first match, or null.
        return childViewList.find { it.tag == tag }
    }

    private fun bindChildView(
        isFirst: Boolean,
        childView: View,
        childWidth: Int?,
        childHeight: Int?,
        currentIndex: Int,
        onCurrentIndexChanged: ((currentIndex: Int) -> Unit)?,
        removeViewAnimAction: View.(onAnimationEnd: () -> Unit) -> Unit,
        addViewAnimAction: View.(onAnimationEnd: () -> Unit) -> Unit,
        isAddAfterRemove: Boolean,
        onNewViewLaidOut: (() -> Unit)?
    ) {
        // The labelled return skips adding when childView is already a child here, since adding a
        // view that already has a parent throws.
        val addViewAction = action@{
            children.forEach { view ->
                if (view == childView) {
                    return@action
                }
            }
            // Only the first bind registers the laid-out callback, and doOnLayout runs it once
            // after that view is laid out.
            if (isFirst) {
                onNewViewLaidOut?.let { onViewLaidOut ->
                    childView.doOnLayout {
                        Logger.log(TAG, "$TAG > newView on laid out > hashcode:${hashCode()}")
                        onViewLaidOut()
                    }
                }
            }
            // A null width or height falls back to WRAP_CONTENT.
            addView(
                childView,
                childWidth ?: ViewGroup.LayoutParams.WRAP_CONTENT,
                childHeight ?: ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        if (isFirst) {
            addViewAction()
        } else {
            // The current view is taken from index 0. With no child, it returns before
            // onCurrentIndexChanged, so the index is not reported.
            val oldView = getChildAt(0) ?: return
            // In sequential mode the new view is added only inside the exit callback. With the
            // default remove action, which calls back at once, the swap is therefore immediate.
            if (isAddAfterRemove) {
                removeViewAnimAction(oldView) {
                    removeView(oldView)
                    addViewAction()
                    addViewAnimAction(childView) {}
                }
            } else {
                // In overlapping mode the new view is added and animated in first, and the old
                // view is removed when that enter animation ends. The old view's exit animation
                // runs at the same time.
                addViewAction()
                addViewAnimAction(childView) {
                    removeView(oldView)
                }
                removeViewAnimAction(oldView) {}
            }
        }
        // Reported as soon as the swap starts, not after the animations finish.
        onCurrentIndexChanged?.invoke(currentIndex)
        Logger.log(TAG, "$TAG > onCurrentIndexChanged > hashcode:${hashCode()} > currentIndex:$currentIndex")
    }

    companion object {
        private val TAG = ShoppingLiveViewerRollingView::class.java.simpleName
        /**
         * Pause in milliseconds between binds when the caller passes no interval.
         */
        private const val DEFAULT_ROLLING_INTERVAL_MS = 4_000L
    }
}
