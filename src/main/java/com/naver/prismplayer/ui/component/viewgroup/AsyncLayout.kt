/*
 * A FrameLayout that inflates the layout named by its prismplayer_layoutId attribute off the main
 * thread and holds back work until that content is added and the layout is attached to a window.
 * runWhenReady runs an action at once or queues it, and both the inflate callback and
 * onAttachedToWindow drain the queue when both flags are true. bind and unbind only set a flag
 * that decides whether the inflated content is bound to the enclosing PrismPlayerView when
 * inflation ends.
 */
package com.naver.prismplayer.ui.component.viewgroup

import com.naver.prismplayer.utils.findParent
import com.naver.prismplayer.utils.forEach
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
/**
 * 레이아웃 파일을 async로 inflate 할 내부 레이아웃
 */
class AsyncLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PrismPlayerUi {
    /**
     * Actions waiting for both inflation and attachment; they run in the order they were added.
     */
    private val pendingActions = ArrayList<() -> Unit>()
    private var isInflated = false
    private var isAttached = false
    private var isBind = false

    init {
        context.obtainStyledAttributes(attrs, R.styleable.AsyncLayout).run {
            if (hasValue(R.styleable.AsyncLayout_prismplayer_layoutId)) {
                val layoutId = getResourceId(R.styleable.AsyncLayout_prismplayer_layoutId, 0)
                // The callback runs after the attribute array is recycled and does not use it.
                AsyncLayoutInflater(context).inflate(layoutId, this@AsyncLayout) { view, _, _ ->
                    val parent = (this@AsyncLayout).findParent(PrismPlayerView::class.java)
                    // Binding happens here only if bind came before inflation finished; a later
                    // bind just sets the flag.
                    if (isBind) {
                        view.forEach() {
                            parent?.bind(it)
                        }
                    }
                    addView(view)
                    isInflated = true
                    // Covers the case where the view attached before inflation finished.
                    runPendingActions()
                }
            }
            recycle()
        }
    }

    /**
     * Both conditions are required; attachment alone or inflation alone keeps actions queued.
     */
    private val isReady: Boolean
        get() = isInflated && isAttached

    override fun bind(uiContext: PrismUiContext) {
        isBind = true
    }

    override fun unbind(uiContext: PrismUiContext) {
        isBind = false
    }

    fun runWhenReady(action: () -> Unit) {
        if (isReady) action()
        else pendingActions.add(action)
    }

    /**
     * Drops queued actions without running them.
     */
    fun reset() {
        pendingActions.clear()
    }

    private fun runPendingActions() {
        if (isReady) {
            pendingActions.forEach { it() }
            // Cleared after running so a later drain does not repeat them.
            pendingActions.clear()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isAttached = true
        runPendingActions()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Later runWhenReady calls queue again until the next attach; actions already queued stay
        // queued.
        isAttached = false
    }
}
