/*
 * Configures a Material BottomSheetBehavior for one of three sizing modes. applyMode sets the
 * frame height, then isFitToContents, then halfExpandedRatio. FULLY_EXPAND works out its ratio
 * from the sheet's height relative to its parent screen, while the other modes use 0.5. The
 * companion wraps a sheet view in a background layout; needsExpandedBackground says which modes
 * call for that layout.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomsheetexapndmode

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.dalritix.dalritix.databinding.LayoutAroundWalkExpandBackgroundWrapperBinding
import com.dalritix.dalritix.v2.util.CLog
import com.google.android.material.bottomsheet.BottomSheetBehavior

private const val DEFAULT_HALF_EXPANDED_RATIO = 0.5f

/**
 * EXPAND and FULLY_EXPAND share the same target state and differ only in the ratio they set.
 */
enum class AroundWalkBottomSheetExpandMode(val expandTargetState: Int) {

    /**
     * 기본 상태의 바텀시트의 크기
     */
    NORMAL(BottomSheetBehavior.STATE_EXPANDED),

    /**
     * 전체화면 일부를 차지하는 형태로 바텀시트가 열린 상태
     */
    EXPAND(BottomSheetBehavior.STATE_HALF_EXPANDED),

    /**
     * 컨텐츠의 높이에 따라 동적으로 크기가 결정되는 상태
     */
    FULLY_EXPAND(BottomSheetBehavior.STATE_HALF_EXPANDED);

    /**
     * The heights used for the FULLY_EXPAND ratio come from the last completed layout pass.
     * requestLayout does not remeasure synchronously.
     */
    fun applyMode(
        bottomSheetBehavior: BottomSheetBehavior<FrameLayout>,
        bottomSheetView: View,
        bottomSheetParentScreen: View?,
        bottomSheetFrame: FrameLayout
    ) {
        setLayoutParams(bottomSheetFrame)
        setIsFitContents(bottomSheetBehavior)
        setHalfExpandedRatio(bottomSheetBehavior, bottomSheetView, bottomSheetParentScreen)
    }

    private fun setIsFitContents(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
       // Only NORMAL fits to contents. The other modes turn it off so that the half-expanded state
       // and its ratio take effect.
       val isFitContents = when (this) {
            NORMAL -> true
            EXPAND -> false
            FULLY_EXPAND -> false
        }

        bottomSheetBehavior.isFitToContents = isFitContents
    }

    private fun setHalfExpandedRatio(
        bottomSheetBehavior: BottomSheetBehavior<FrameLayout>,
        bottomSheetView: View,
        bottomSheetParentScreen: View?
    ) {
        val ratio = when (this) {
            NORMAL -> DEFAULT_HALF_EXPANDED_RATIO
            EXPAND -> DEFAULT_HALF_EXPANDED_RATIO
            FULLY_EXPAND -> getRatioByBottomSheetHeight(bottomSheetView, bottomSheetParentScreen)
        }
        bottomSheetBehavior.halfExpandedRatio = ratio
    }

    /**
     * For example, a 600px sheet in a 1500px parent gives 0.4. A null parent, a zero sheet height,
     * a sheet at least as tall as its parent, or a zero parent height (which gives Infinity or
     * NaN) all fall back to 0.5.
     */
    private fun getRatioByBottomSheetHeight(bottomSheetView: View, bottomSheetParentScreen: View?): Float {
        if (bottomSheetParentScreen == null) return DEFAULT_HALF_EXPANDED_RATIO
        val ratio: Float = bottomSheetView.height.toFloat() / bottomSheetParentScreen.height.toFloat()
        if (!(0f < ratio && ratio < 1f)) {
            CLog.e("바텀시트 높이 ratio 가 0~1 사이 값이 아닙니다. 계산 로직을 확인하세요")
            return DEFAULT_HALF_EXPANDED_RATIO
        }
        return ratio
    }

    private fun setLayoutParams(bottomSheetFrame: FrameLayout) {
        // MATCH_PARENT lets the expanded modes use the parent's full height; NORMAL wraps its
        // content.
        bottomSheetFrame.layoutParams.height = when (this) {
            NORMAL -> ViewGroup.LayoutParams.WRAP_CONTENT
            EXPAND -> ViewGroup.LayoutParams.MATCH_PARENT
            FULLY_EXPAND -> ViewGroup.LayoutParams.MATCH_PARENT
        }
        bottomSheetFrame.requestLayout()
    }

    fun needsExpandedBackground(): Boolean {
        return this == EXPAND || this == FULLY_EXPAND
    }

    companion object {
        /**
         * The wrapper is inflated without a parent. bottomSheetView must not already have a
         * parent, or addView throws IllegalStateException.
         */
        fun convertToExpandedBackgroundWrapper(
            bottomSheetView: View,
            context: Context
        ): LayoutAroundWalkExpandBackgroundWrapperBinding {
            val wrapperBinding = LayoutAroundWalkExpandBackgroundWrapperBinding.inflate(LayoutInflater.from(context))
            wrapperBinding.clActualBottomSheet.addView(bottomSheetView)
            return wrapperBinding
        }
    }
}
