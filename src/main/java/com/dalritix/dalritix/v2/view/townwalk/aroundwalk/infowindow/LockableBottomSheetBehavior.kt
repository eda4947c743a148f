package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A bottom sheet behavior whose drag gestures are turned off while it moves to a state that the
 * code asks for, and which reports the sheet's top position as it moves.
 */
class LockableBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var onYPositionChanged: ((y: Float) -> Unit)? = null
    private var pendingState: Int? = null
    private var onStateReached: (() -> Unit)? = null

    init {
        addBottomSheetCallback(object : BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == pendingState) finishStateChange()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                onYPositionChanged?.invoke(bottomSheet.y)
            }
        })
    }

    /**
     * Moves to state with dragging off; dragging comes back and onFinish runs once it is reached
     * (at once when the sheet is already there).
     */
    fun changeStateGestureDisabled(state: Int, onFinish: (() -> Unit)? = null) {
        isDraggable = false
        pendingState = state
        onStateReached = onFinish
        if (this.state == state) {
            finishStateChange()
        } else {
            this.state = state
        }
    }

    private fun finishStateChange() {
        val callback = onStateReached
        pendingState = null
        onStateReached = null
        isDraggable = true
        callback?.invoke()
    }

    fun setOnYPositionChangedListener(listener: ((y: Float) -> Unit)?) {
        onYPositionChanged = listener
    }
}
