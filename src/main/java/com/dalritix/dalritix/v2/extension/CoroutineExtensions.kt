/*
 * Turns Android view callbacks for text, focus, scrolling, RecyclerView item offsets and touch
 * interception into callbackFlow streams. Each awaitClose block undoes the listener or decoration
 * it registered. The RecyclerView helpers collect their own flow in the owner's lifecycleScope
 * through the launchIn overload here, so the decoration or touch listener stays attached until the
 * returned Job or that scope is cancelled. onStart emits a single Unit, and collect() discards it;
 * the registration itself is the effect. awaitOrDefault swaps a failed Deferred result for a
 * fallback.
 */
package com.dalritix.dalritix.v2.extension

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.widget.NestedScrollView
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

// 글자 변경을 Flow로 변환하는 함수
fun EditText.textChangedToFlow(): Flow<CharSequence?> {
    // trySend does not suspend, so it can run inside the listener callback; the returned watcher
    // is kept so awaitClose removes exactly that one.
    return callbackFlow {
        val watcher = addTextChangedListener(onTextChanged = { text, _, _, _ ->
            trySend(text)
        })
        awaitClose {
            removeTextChangedListener(watcher)
        }
    }
}

// 포커스 변경을 Flow 형태로 변환하는 함수
fun EditText.textFocusChangeToFlow(): Flow<Pair<String, Boolean>> = callbackFlow {
    // Flow가 수집 시작될 때 최초 상태를 즉시 전송
    trySend(text.toString() to hasFocus())

    // Assigning the property replaces any focus listener already on the view, and closing the flow
    // clears it to null.
    onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        trySend(text.toString() to hasFocus)
    }

    // 리스너 해제
    awaitClose { onFocusChangeListener = null }
}

/**
 * With a null owner nothing is collected and null is returned; collect() with no action just runs
 * the flow until the scope is cancelled.
 */
fun <T> Flow<T>.launchIn(lifecycleOwner: LifecycleOwner?): Job? {
    return lifecycleOwner?.lifecycleScope?.launch {
        collect()
    }
}

/**
 * ensureActive rethrows if the calling coroutine itself was cancelled, so only failures of this
 * Deferred become defaultValue.
 */
suspend fun <T> Deferred<T>.awaitOrDefault(defaultValue: T): T {
    return try {
        await()
    } catch (e: Exception) {
        currentCoroutineContext().ensureActive()
        defaultValue
    }
}

fun RecyclerView.initItemDecoration(
    lifecycleOwner: LifecycleOwner?,
    insideDp: Int,
    anotherStartDp: Int = 0,
    anotherEndDp: Int = 0
): Job? {
    // Example: insideDp 8 gives a leading gap of 0, 8 after every item but the last, and 0 after
    // the last.
    return initItemDecoration(lifecycleOwner, 0, insideDp, 0, anotherStartDp, anotherEndDp)
}

fun RecyclerView.initItemDecoration(
    lifecycleOwner: LifecycleOwner?,
    outSideDp: Int,
    insideDp: Int,
    anotherStartDp: Int = 0,
    anotherEndDp: Int = 0
): Job? {
    // outSideDp is used twice, both before the first item and after the last.
    return initItemDecoration(lifecycleOwner, outSideDp, insideDp, outSideDp, anotherStartDp, anotherEndDp)
}

fun RecyclerView.initItemDecoration(
    lifecycleOwner: LifecycleOwner?,
    startDp: Int,
    insideDp: Int,
    endDp: Int,
    anotherStartDp: Int = 0,
    anotherEndDp: Int = 0
): Job? {
    return callbackFlow<Unit> {
        val itemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // density converts dp to pixels, truncated by toInt; for example 8dp at density
                // 2.75 gives 22px.
                val density = this@initItemDecoration.resources.displayMetrics.density
                val position = parent.getChildAdapterPosition(view)
                val lastPosition = (parent.adapter?.itemCount ?: 0) - 1

                // 스크롤 방향 기준 앞/뒤 간격
                val before = ((if (position == 0) startDp else 0) * density).toInt()
                // Example with 3 items, startDp 16, insideDp 8, endDp 16: item 0 gets 16 before
                // and 8 after, item 1 gets 0 and 8, item 2 gets 0 and 16.
                val after = ((if (position == lastPosition) endDp else insideDp) * density).toInt()

                // 스크롤 방향과 수직인 축의 간격
                val crossStart = (anotherStartDp * density).toInt()
                val crossEnd = (anotherEndDp * density).toInt()

                // When scrolling horizontally, before/after go to left/right and the cross gaps go
                // to top/bottom; otherwise, including with no layout manager, they are swapped.
                if (parent.layoutManager?.canScrollHorizontally() == true) {
                    outRect.set(before, crossStart, after, crossEnd)
                } else {
                    outRect.set(crossStart, before, crossEnd, after)
                }
            }
        }

        addItemDecoration(itemDecoration)

        awaitClose {
            // Removal is only posted while the lifecycle is at least CREATED.
            if (lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true) {
                post { removeItemDecoration(itemDecoration) }
            }
        }
    }
        .onStart { emit(Unit) }
        .launchIn(lifecycleOwner)
}

/**
 *  # RecyclerView 스크롤시 다른 뷰 터치 되지 않도록
 */
fun RecyclerView.initHighScrollPriority(lifecycleOwner: LifecycleOwner?): Job? {
    return callbackFlow<Unit> {
        val touchListener = object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // 터치 시작 시 부모 뷰가 터치를 가로채지 않도록 요청
                if (e.action == MotionEvent.ACTION_DOWN) {
                    rv.parent?.requestDisallowInterceptTouchEvent(true)
                }
                // Returning false never steals the gesture, so the RecyclerView handles events as
                // usual.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        }
        addOnItemTouchListener(touchListener)
        awaitClose { removeOnItemTouchListener(touchListener) }
    }.onStart { emit(Unit) }.launchIn(lifecycleOwner)
}

fun NestedScrollView.initChildVisibleListener(childView: View?): Flow<Pair<Boolean, Boolean>> {
    val scrollView = this

    return callbackFlow {
        var childJob: Job? = null

        setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
            childJob?.cancel()
            childJob = null;

            // true marks an emission during scrolling; the delayed emission below carries false.
            trySend(isViewVisibleInScrollView(scrollView, childView) to true)

            // 스크롤이 멈춘 뒤 최종 노출 상태 전송
            childJob = CoroutineScope(Dispatchers.Main).launch {
                // Each scroll event cancels the pending job, so the false emission fires only 300
                // ms after the last scroll event.
                delay(300L)
                this@callbackFlow.trySend(isViewVisibleInScrollView(scrollView, childView) to false)
            }
        })

        awaitClose {
            // The cast selects the View overload, which is the same one used to register.
            setOnScrollChangeListener(null as View.OnScrollChangeListener?)
        }
    }
}

private fun isViewVisibleInScrollView(scrollView: NestedScrollView, childView: View?): Boolean {
    if (childView == null) return false

    val scrollBounds = Rect()
    scrollView.getDrawingRect(scrollBounds)

    // y is relative to the child's parent, while the drawing rect is the scrolled window.
    val top = childView.y
    val bottom = top + childView.height

    // Any partial overlap counts; a child whose top equals the window's bottom is not visible.
    return scrollBounds.top < bottom && scrollBounds.bottom > top
}
