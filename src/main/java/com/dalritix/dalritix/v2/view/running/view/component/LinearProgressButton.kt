/*
 * A compound view that shows a text label laid over a linear progress bar and acts as a button
 * through that label. Styled attributes are read once in the constructor and pushed into the
 * inflated child views. After that, `setProgress` switches between two modes: button mode
 * (negative value, full bar, clickable label) and progress mode (percentage text, not clickable).
 * `setProgressEnable` and `setProgress` post their work to the progress view, so changes run on
 * the UI thread after any pending layout. Clicks reach the caller only through the label, which
 * forwards them to the listener stored by `setOnClickListener`.
 */
package com.dalritix.dalritix.v2.view.running.view.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.LayoutLinearProgressButtonBinding
import com.dalritix.dalritix.util.Utils

class LinearProgressButton : ConstraintLayout {
    /**
     * These -1 and null values stay in place when there is no `AttributeSet`, because
     * `initAttributes` then returns early; `applyAttributes` pushes whatever is stored here into
     * the child views.
     */
    private var _trackThickness: Int = -1
    private var _trackCornerRadius: Int = -1
    private var _trackColor: Int = -1
    private var _indicatorColor: Int = -1

    private var _progress: Int = -1

    private var _text: String? = null

    private var _textSize: Int = -1
    private var _textColor: Int = -1

    private var binding: LayoutLinearProgressButtonBinding? = null

    private var onClickListener: OnClickListener? = null

    @JvmOverloads
    constructor(context: Context) : super(context) {
        val layoutInflater = LayoutInflater.from(this.context)
        // The binding is inflated and attached before `initView`, so `applyAttributes` finds it
        // non-null.
        binding = LayoutLinearProgressButtonBinding.inflate(layoutInflater, this, true)
        initView(context, null, -1)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val layoutInflater = LayoutInflater.from(this.context)
        binding = LayoutLinearProgressButtonBinding.inflate(layoutInflater, this, true)
        initView(context, attrs, -1)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val layoutInflater = LayoutInflater.from(this.context)
        binding = LayoutLinearProgressButtonBinding.inflate(layoutInflater, this, true)
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        initAttributes(context, attrs, defStyleAttr, 0)
        applyAttributes()
    }

    private fun initAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        // Without attributes, both the attribute reads and the transparent background are skipped.
        attrs ?: return
        val ta = context.obtainStyledAttributes(
            attrs, R.styleable.LinearProgressButton, defStyleAttr,
            defStyleRes
        )
        setBackgroundColor(Color.TRANSPARENT)
        try {
            // Defaults are given in dp and converted to pixels; they apply only when the attribute
            // is absent from the XML.
            _trackThickness = ta.getDimensionPixelSize(R.styleable.LinearProgressButton_pluseThickness, Utils.dpToPx(50))
            _trackCornerRadius = ta.getDimensionPixelSize(R.styleable.LinearProgressButton_pluseCornerRadius, Utils.dpToPx(8))

            _trackColor = ta.getColor(R.styleable.LinearProgressButton_pluseTrackColor, Color.parseColor("#d8d8d8"))
            _indicatorColor = ta.getColor(R.styleable.LinearProgressButton_pluseIndicatorColor, Color.parseColor("#ff5b37"))

            _progress = ta.getInteger(R.styleable.LinearProgressButton_pluseProgress, 100)
            _textSize = ta.getDimensionPixelSize(R.styleable.LinearProgressButton_pluseTextSize, Utils.dpToPx(16))
            _textColor = ta.getColor(R.styleable.LinearProgressButton_pluseTextColor, Color.parseColor("#ffffff"))
            // A fixed default label is used when no text attribute is given.
            _text = ta.getString(R.styleable.LinearProgressButton_pluseText) ?: "시작하기"
        } finally {
            // Recycling in `finally` returns the `TypedArray` even if a read throws.
            ta.recycle()
        }
    }

    private fun applyAttributes() {
        binding?.let {
            it.progress.apply {
                progress = _progress
                trackThickness = _trackThickness
                trackCornerRadius = _trackCornerRadius
                trackColor = _trackColor
                setIndicatorColor(_indicatorColor)
            }
            it.tvProgressText.apply {
                text = _text
                setTextColor(_textColor)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, _textSize.toFloat())
                // The listener is registered on the label, not the container. It looks up
                // `onClickListener` at click time, so a listener set after construction still
                // receives the clicks.
                setOnClickListener { v ->
                    onClickListener?.onClick(v)
                }
            }
        }
    }

    /**
     * A null argument still clears `_text` but leaves the shown label. A later negative
     * `setProgress` then restores nothing and the percentage text stays.
     */
    fun setText(text: String?) {
        _text = text
        text ?: return
        binding?.tvProgressText?.text = text
    }

    fun setProgressEnable(
        isEnabled: Boolean,
        text: String?
    ) {
        binding?.progress?.let { v ->
            v.post {
                // Enabled fills the bar to 100 and makes the label clickable; disabled empties it
                // to 0 and blocks clicks. A null text keeps the current label.
                v.progress = if (isEnabled) 100 else 0
                setTextClickable(isEnabled)
                if(text != null) setText(text)
            }
        }
    }

    fun setProgress(progress: Int) {
        binding?.progress?.let { v ->
            v.post {
                // A negative value returns to button mode: the stored label comes back, the label
                // becomes clickable, and the bar is full. For example, 42 instead shows "42%",
                // blocks clicks and sets the bar to 42. No upper clamp is applied here.
                if(progress < 0) {
                    setTextClickable(true)
                    setText(_text)
                    v.setProgress(100)
                } else {
                    setTextClickable(false)
                    // Writes straight to the view rather than to `_text`, so the stored label
                    // survives for the restore in button mode.
                    binding?.tvProgressText?.text = "$progress%"
                    v.setProgress(progress)
                }
            }
        }
    }

    fun setProgressColor(color: Int) {
        _indicatorColor = color
        // Also stored in `_indicatorColor`, which keeps the field in step with the view.
        binding?.progress?.setIndicatorColor(color)
    }

    private fun setTextClickable(isClickable: Boolean) {
        binding?.tvProgressText?.let {
            // Assigns only when the value actually changes.
            if (it.isClickable != isClickable) it.isClickable = isClickable
        }
    }

    // Only stores the listener; clicks on the text view are forwarded to it
    override fun setOnClickListener(l: OnClickListener?) {
        // `super.setOnClickListener` is never called, so the container itself has no click
        // listener; only taps on the label reach `l`.
        onClickListener = l
    }
}
