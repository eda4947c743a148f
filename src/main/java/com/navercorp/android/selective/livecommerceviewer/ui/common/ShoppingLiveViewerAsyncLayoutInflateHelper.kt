package com.navercorp.android.selective.livecommerceviewer.ui.common

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.view.doOnAttach
import androidx.core.view.doOnDetach

class ShoppingLiveViewerAsyncLayoutInflateHelper {

    private var isInflated: Boolean = false
    private var isAttached: Boolean = false
    private val pendingActions: ArrayList<() -> Unit> = arrayListOf()

    private fun isReady(): Boolean {
        return isInflated && isAttached
    }

    /**
     * Runs the action at once when the layout is both inflated and attached; otherwise it is
     * queued in pendingActions.
     */
    fun runWhenReady(action: () -> Unit) {
        if (isReady()) {
            action()
        } else {
            pendingActions.add(action)
        }
    }

    fun inflate(
        @LayoutRes resId: Int,
        parent: ViewGroup?,
        onInflated: ((View) -> Unit)? = null,
    ) {
        parent?.doOnAttach { view ->
            isAttached = true
            // A layout inflated before the attach is set up here, with the actions queued since.
            if (isReady()) {
                pendingActions.forEach { it.invoke() }
                pendingActions.clear()
            }
            view.doOnDetach {
                isAttached = false
            }
        }

        // A null parent skips inflation, so isInflated stays false and queued actions stay queued.
        val context = parent?.context ?: return
        AsyncLayoutInflater(context).inflate(
            resId,
            parent
        ) { layoutView, _, rootView ->
            rootView?.addView(layoutView)
            isInflated = true
            // onInflated runs before the queued actions, here when the parent is attached, else on
            // its attach, and the queue is emptied afterwards.
            pendingActions.add(0) { onInflated?.invoke(layoutView) }
            if (isReady()) {
                pendingActions.forEach { it.invoke() }
                pendingActions.clear()
            }
        }
    }
}
