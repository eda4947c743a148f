/*
 * A horizontal stepper that shows a quantity between decrease and increase buttons and moves it by
 * stepValue within minValue..maxValue. Every write to currentValue, whether from the buttons, the
 * XML attributes or callers, goes through its setter. That setter clamps to the range, notifies
 * the listener only on a real change, and refreshes the text and the buttons' enabled states.
 * Construction reads the styleable attributes into the properties, whose setters push icons, size,
 * text style and background into the inflated views; the click listeners are wired last.
 */
package com.dalritix.dalritix.v2.view.healthCare.component

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ViewQuantityPickerBinding
import com.brilalio.core.extentions.toToast
import java.text.DecimalFormat

// 커스텀 수량 선택기(양, 횟수 등)
// 최소, 최대값 범위 내에서만 수량이 변경 가능
// 수량 변경 시 onValueChangeListener로 값을 전달 받을 수 있음
// 증가/감소 스텝 값 지정
// 아이콘 변경
// 텍스트 스타일 변경
// 픽커 배경 변경

class CustomQuantityPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    companion object {
        private const val DEFAULT_MIN_VALUE = 0f
        private const val DEFAULT_MAX_VALUE = 999f
        /**
         * Size in dp units; the attribute path multiplies it by screen density before use.
         */
        private const val DEFAULT_BUTTON_SIZE = 48f
        private val DEFAULT_MINUS_ICON_RES_ID = R.drawable.hc_ic_minus_black
        private val DEFAULT_PLUS_ICON_RES_ID = R.drawable.hc_ic_plus_black
        private val DEFAULT_TEXT_APPEARANCE_RES_ID = R.style.DietSearchAddStepperTextAppearance
        private val DEFAULT_BACKGROUND_RES_ID = R.drawable.shape_rect8_f5f5f5_2
        /**
         * Pattern 0.# prints at most one fraction digit and drops a zero fraction: 2.0 shows as 2,
         * 2.5 as 2.5, and 2.25 rounds half-even to 2.2, with the default locale's decimal
         * separator.
         */
        private val DECIMAL_FORMAT = DecimalFormat("0.#")
        private const val DEFAULT_STEP_VALUE = 0.5f
    }

    /**
     * Raising the minimum above the current value moves currentValue up first, which notifies the
     * listener, then stores the bound and refreshes the buttons.
     */
    var minValue: Float = DEFAULT_MIN_VALUE
        set(value) {
            if (value > currentValue) currentValue = value
            field = value
            updateUI()
        }

    /**
     * Lowering the maximum below the current value moves currentValue down first, so a listener
     * can fire from a range change, not only from taps.
     */
    var maxValue: Float = DEFAULT_MAX_VALUE
        set(value) {
            if (value < currentValue) currentValue = value
            field = value
            updateUI()
        }

    var stepValue: Float = DEFAULT_STEP_VALUE

    /**
     * Starts at the default minimum of 0; a field initializer bypasses the setter, so no listener
     * call or UI update happens here.
     */
    var currentValue: Float = minValue
        set(value) {
            // Clamps every write: with range 0..999 and step 0.5, 998.8 plus a step gives 999.3
            // and stores 999, and 0.3 minus a step gives -0.2 and stores 0.
            val coercedValue = value.coerceIn(minValue, maxValue)
            // Exact float comparison; writing a value that clamps to the current one fires nothing
            // and skips the refresh.
            if (field != coercedValue) {
                field = coercedValue
                onValueChangeListener?.invoke(coercedValue)
                updateUI()
            }
        }

    var buttonSize: Float = DEFAULT_BUTTON_SIZE
        set(value) {
            field = value
            applyButtonSize()
        }

    private var minusIconResId: Int = DEFAULT_MINUS_ICON_RES_ID
        set(value) {
            field = value
            applyIcons()
        }

    private var plusIconResId: Int = DEFAULT_PLUS_ICON_RES_ID
        set(value) {
            field = value
            applyIcons()
        }

    private var textAppearanceResId: Int = DEFAULT_TEXT_APPEARANCE_RES_ID
        set(value) {
            field = value
            applyTextAppearance()
        }

    private var backgroundResId: Int = DEFAULT_BACKGROUND_RES_ID
        set(value) {
            field = value
            applyBackground()
        }

    /**
     * Null until setOnValueChangeListener is called, so changes made while init applies the
     * attributes reach no listener.
     */
    private var onValueChangeListener: ((Float) -> Unit)? = null

    /**
     * Inflates the layout into this view; it is declared before init because the property setters
     * called there touch these views.
     */
    private val binding: ViewQuantityPickerBinding =
        ViewQuantityPickerBinding.bind(
            inflate(context, R.layout.view_quantity_picker, this)
        )

    init {
        // Keeps layout params already present and otherwise fills the parent's width with wrapped
        // height.
        layoutParams = layoutParams ?: LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        // Order matters: min and max are set before currentValue so its clamp uses the XML range,
        // and its default is the just-read minimum.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.CustomQuantityPicker)
            minValue = typedArray.getFloat(R.styleable.CustomQuantityPicker_minValue, DEFAULT_MIN_VALUE)
            maxValue = typedArray.getFloat(R.styleable.CustomQuantityPicker_maxValue, DEFAULT_MAX_VALUE)
            currentValue = typedArray.getFloat(R.styleable.CustomQuantityPicker_currentValue, minValue)
            stepValue = typedArray.getFloat(R.styleable.CustomQuantityPicker_stepValue, DEFAULT_STEP_VALUE)
            // getDimension returns pixels, so the default of 48 is converted from dp to pixels.
            buttonSize = typedArray.getDimension(R.styleable.CustomQuantityPicker_buttonSize, DEFAULT_BUTTON_SIZE * resources.displayMetrics.density)
            minusIconResId = typedArray.getResourceId(R.styleable.CustomQuantityPicker_minusIcon, DEFAULT_MINUS_ICON_RES_ID)
            plusIconResId = typedArray.getResourceId(R.styleable.CustomQuantityPicker_plusIcon, DEFAULT_PLUS_ICON_RES_ID)
            textAppearanceResId = typedArray.getResourceId(R.styleable.CustomQuantityPicker_textAppearance, DEFAULT_TEXT_APPEARANCE_RES_ID)
            backgroundResId = typedArray.getResourceId(R.styleable.CustomQuantityPicker_pickerBackground, DEFAULT_BACKGROUND_RES_ID)
            // Recycled after the last read; the typed array must not be used afterwards.
            typedArray.recycle()
        }

        // Applied unconditionally so a picker built without attributes still gets its default
        // icons, size, style and background, since field initializers never run the setters.
        applyIcons()
        applyButtonSize()
        applyTextAppearance()
        applyBackground()
        updateUI()
        initViews()
    }

    /** 감소 아이콘, 증가 아이콘 변경 */
    private fun applyIcons() {
        binding.ivDecrease.setImageResource(minusIconResId)
        binding.ivIncrease.setImageResource(plusIconResId)
    }

    /** 증가, 감소 아이콘 사이즈 변경 */
    private fun applyButtonSize() {
        // The float pixel size is truncated to whole pixels for both square buttons.
        binding.ivDecrease.layoutParams.width = buttonSize.toInt()
        binding.ivDecrease.layoutParams.height = buttonSize.toInt()

        binding.ivIncrease.layoutParams.width = buttonSize.toInt()
        binding.ivIncrease.layoutParams.height = buttonSize.toInt()
    }

    /** 수량 텍스트의 스타일 변경 */
    private fun applyTextAppearance() {
        TextViewCompat.setTextAppearance(binding.tvCount, textAppearanceResId)
    }

    /** UI 업데이트 */
    private fun updateUI() {
        binding.tvCount.text = getFormattedValue(currentValue)
        // Each button is disabled once the value sits on its bound, so at 0 in range 0..999 only
        // increase is enabled.
        binding.ivDecrease.isEnabled = currentValue > minValue
        binding.ivIncrease.isEnabled = currentValue < maxValue
    }

    /** 초기 뷰 설정 */
    private fun initViews() {
        // Width is fixed once from the range at construction; later min or max changes do not
        // resize the text.
        binding.tvCount.setEms(getCountEms())

        binding.ivDecrease.setOnClickListener {
            // The setter clamps and refreshes; the extra updateUI also covers a tap that leaves
            // the value unchanged.
            currentValue -= stepValue
            updateUI()
        }

        binding.ivIncrease.setOnClickListener {
            currentValue += stepValue
            updateUI()
            // Checked after clamping, so the toast shows on the tap that lands on the maximum,
            // after which the increase button is disabled.
            if (currentValue >= maxValue) {
                context.getString(R.string.health_care_diet_maximum_count_toast).toToast(context)
            }
        }
    }

    /**
     * 수량 표시의 올바른 형식을 반환
     * 정수인 경우 소수점 이하를 표시하지 않음
     * 소수인 경우 필요할 때만 표시
     */
    private fun getFormattedValue(value: Float): String {
        return DECIMAL_FORMAT.format(value)
    }

    /**
     * 최소값과 최대값을 모두 표시할 수 있도록 EMS 계산
     */
    private fun getCountEms(): Int {
        // With range 0..999 the strings are 0 and 999, giving 3 ems.
        val minLength = getFormattedValue(minValue).length
        val maxLength = getFormattedValue(maxValue).length
        return maxOf(minLength, maxLength)
    }

    private fun applyBackground() {
        binding.root.setBackgroundResource(backgroundResId)
    }

    // ================== 퍼블릭 메서드 ==================

    /** 수량 변경 시 값을 전달 받기 위한 리스너 설정 */
    fun setOnValueChangeListener(listener: ((Float) -> Unit)? = null) {
        // Replaces any earlier listener; passing null or no argument stops notifications.
        this.onValueChangeListener = listener
    }
}
