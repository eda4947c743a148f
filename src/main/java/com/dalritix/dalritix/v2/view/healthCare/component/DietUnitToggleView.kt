/*
 * A two-option toggle between gram and milliliter where tapping a label selects its unit, recolors
 * both labels and slides a thumb view under the selected one. setCountUnit is the path that both
 * stores the unit, which fires the change callback, and redraws; the initial state is drawn
 * without animation.
 */
package com.dalritix.dalritix.v2.view.healthCare.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.LayoutDietUnitToggleBinding

class DietUnitToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    companion object {
        private const val ANIMATION_DURATION = 300L
    }

    private val binding =
        LayoutDietUnitToggleBinding.inflate(LayoutInflater.from(context), this, true)

    private var onCountUnitChanged: ((CountUnit) -> Unit)? = null

    /**
     * Assigning this directly fires the callback on a real change but leaves label colors and the
     * thumb as they were; setCountUnit also redraws.
     */
    var countUnit = CountUnit.GRAM
        set(value) {
            if (field == value) return
            field = value
            onCountUnitChanged?.invoke(value)
        }

    init {
        initViews()
        // Initial placement jumps the thumb instead of animating it.
        updateUI(animator = false)
    }

    private fun initViews() {
        binding.tvGram.setOnClickListener { setCountUnit(CountUnit.GRAM) }
        binding.tvMilliliter.setOnClickListener { setCountUnit(CountUnit.MILLILITER) }
    }

    // 선택된 타입 UI
    private fun updateUI(animator: Boolean = true) {
        setSelected(binding.tvGram, countUnit == CountUnit.GRAM, animator)
        setSelected(binding.tvMilliliter, countUnit == CountUnit.MILLILITER, animator)
    }

    /**
     * Both labels get their color, but only the selected one moves the thumb, to that label's
     * current x.
     */
    private fun setSelected(textView: TextView, isSelected: Boolean, animator: Boolean = true) {
        textView.setTextColor(
            textView.context.getColor(
                if (isSelected) R.color.c_111111 else R.color.c_999999
            )
        )
        if (!isSelected) return
        updateThumbXPosition(textView.x, animator = animator)
    }

    // 엄지 손가락 X축 위치 업데이트
    private fun updateThumbXPosition(x: Float, animator: Boolean = true) {
        if (animator) {
            // Slides over 300 ms to the label's x.
            binding.vThumb.animate()
                .x(x)
                .setDuration(ANIMATION_DURATION)
                .start()
        } else {
            binding.vThumb.x = x
        }
    }

    // ================== PUBLIC METHODS ==================

    /** 타입 설정 */
    fun setCountUnit(countUnit: CountUnit, animator: Boolean = true) {
        // Repeated taps on the already selected label return here, so no callback or animation
        // runs.
        if (this.countUnit == countUnit) return
        this.countUnit = countUnit
        updateUI(animator)
    }

    /** 단위 변경 시 콜백을 설정 */
    fun setOnCountUnitChangedListener(listener: ((CountUnit) -> Unit)?) {
        onCountUnitChanged = listener
    }
}
