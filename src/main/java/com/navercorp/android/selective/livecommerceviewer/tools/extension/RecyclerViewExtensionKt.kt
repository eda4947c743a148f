/*
 * Adds RecyclerView helpers. One is a scroll listener that calls an action while the last visible
 * item is within ten of the end. Others remove every item decoration, look up a color through a
 * holder's item view context, and set an item animator that keeps the same holder for change
 * updates.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlin.math.max

/**
 * The action is not debounced. It runs on every non-upward scroll callback while the list is near
 * the end, so it can fire many times in a row.
 */
fun RecyclerView.addOnScrolledToEndListener(action: () -> Unit) {
    val recyclerViewOnScrolledToEndListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only upward scrolls are skipped; a dy of zero still goes through the check.
                if (dy < 0) return

                // Despite its name, this holds the last visible adapter position. For staggered
                // grids, only the first and last span entries are compared.
                val firstVisibleItemIndex: Int = when (layoutManager) {
                    is StaggeredGridLayoutManager -> {
                        val layoutManager = layoutManager as StaggeredGridLayoutManager
                        val lastVisibleItemPositions =
                            IntArray(layoutManager.spanCount)
                        layoutManager.findLastVisibleItemPositions(lastVisibleItemPositions)
                        max(
                            lastVisibleItemPositions[0],
                            lastVisibleItemPositions[layoutManager.spanCount - 1]
                        )
                    }

                    is LinearLayoutManager -> {
                        val layoutManager = layoutManager as LinearLayoutManager
                        layoutManager.findLastVisibleItemPosition()
                    }

                    else -> {
                        // 알 수 없는 타입의 Layout Manager
                        this@addOnScrolledToEndListener.removeOnScrollListener(this)
                        -1
                    }
                }
                // A value of -1 comes either from an unknown layout manager, whose listener was
                // just removed, or from no visible position being reported.
                if (firstVisibleItemIndex == -1) {
                    return
                }

                recyclerView.adapter?.let {
                    // With 50 items, a last visible position of 40 gives 10, which fires; position
                    // 39 gives 11, which does not.
                    if (it.itemCount - firstVisibleItemIndex <= 10f) {
                        action()
                    }
                }
            }
        }

    addOnScrollListener(recyclerViewOnScrolledToEndListener)
}

fun RecyclerView.clearItemDecorations() {
    // Removing shifts the remaining decorations down, so always remove the first one
    repeat(itemDecorationCount) {
        removeItemDecorationAt(0)
    }
}

@ColorInt
fun RecyclerView.ViewHolder.getItemViewColor(@ColorRes resId: Int) =
    ContextCompat.getColor(itemView.context, resId)

fun RecyclerView.disableItemChangeAnimation() {
    itemAnimator = object : DefaultItemAnimator() {
        // Returning true reuses the existing holder for change updates, so no cross-fade runs
        // between old and new holders.
        override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder) = true
    }
}
