/*
 * A horizontal progress view that inflates a layout holding a level label, a touch-blocked seek
 * bar and a percent label, and styles them from XML attributes when constructed. Each constructor
 * funnels into initView, which reads colors, the bar drawable, the level and the starting
 * progress, then pushes them through setLevel and setProgress. setProgress records the value and
 * asks updateSpacerSize to redraw. That method sets the bar position and gives the percent label a
 * right margin, so the label sits near the bar's end.
 */
package com.dalritix.dalritix.util.view.runningCrew

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.LayoutRunningProgressBinding
import com.dalritix.dalritix.extensions.globalLayout
import com.dalritix.dalritix.util.Utils

class RunningProgress : LinearLayout {
    /**
     * Stays null until initView inflates the layout, so setLevel and setProgress do nothing to the
     * view before then.
     */
    private var binding: LayoutRunningProgressBinding? = null

    private var currentProgress = 0
        private set
    private var progressBackground: Drawable? = null
    var level:String = "0"
        private set


    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * The format receives the integer percent in updateSpacerSize.
     */
    private val percentFormat: String by lazy {
        DalriTixApp.string(R.string.running_crew_progress_percent_format)
    }

    private val defaultProgressBackgroundDrawable: Drawable by lazy {
        DalriTixApp.drawable(R.drawable.bg_progress_ff5b37)
    }
    private val defaultLeftTextColor: Int by lazy {
        DalriTixApp.color(R.color.c_ff5b37)
    }
    private val defaultPercentTextColor: Int by lazy {
        DalriTixApp.color(R.color.white)
    }

    /**
     * Reading these defaults forces the lazy color lookups while the object is being built, before
     * initView runs.
     */
    private var leftTextColor:Int = defaultLeftTextColor
    private var percentTextColor:Int = defaultPercentTextColor

    val progress get() = currentProgress
    val seekbar get() = binding?.seekProgress

    private fun initView(context: Context?, attrs: AttributeSet? = null, defStyleAttr:Int = 0, defStyleRes:Int = 0) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        context?.let {
            // The try/finally recycles the TypedArray even if reading an attribute throws.
            it.obtainStyledAttributes(attrs, R.styleable.RunningProgress, defStyleAttr, defStyleRes)?.let { typedArray ->
                try {
                    leftTextColor = typedArray.getColor(R.styleable.RunningProgress_rp_leftText_color, defaultLeftTextColor)
                    percentTextColor = typedArray.getColor(R.styleable.RunningProgress_rp_percentText_color, defaultPercentTextColor)

                    progressBackground = typedArray.getDrawable(R.styleable.RunningProgress_rp_progress_bg_level).run {
                        this ?: defaultProgressBackgroundDrawable
                    }

                    level = typedArray.getString(R.styleable.RunningProgress_rp_level) ?: "0"

                    currentProgress = typedArray.getInt(R.styleable.RunningProgress_rp_progress, 0)

                    // The existing binding is reused when one is already present; otherwise a new
                    // one is inflated and stored.
                    val bindingObj  = binding ?: LayoutRunningProgressBinding.inflate(LayoutInflater.from(context)).also {
                        binding = it
                    }

                    if(indexOfChild(bindingObj.root) <= 0) {
                        addView(bindingObj.root.apply {
                            layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                        })
                    }

                    // Returning true consumes every touch, so users cannot drag the bar; only
                    // setProgress moves it.
                    bindingObj.seekProgress.setOnTouchListener { _, _ -> true }
                    bindingObj.seekProgress.progressDrawable = progressBackground

                    // The attribute colors are applied only here; later calls that pass null keep
                    // whichever color is already set.
                    setLevel(level, leftTextColor)
                    setProgress(currentProgress, percentTextColor)
                } finally {
                    typedArray.recycle()
                }
            }
        }
    }

    fun setLevel(level: String, textColor: Int? = null) {
        this.level = level
        binding?.run {
            tvLevel?.run {
                textColor?.let {
                    setTextColor(it)
                }

                val formatString = DalriTixApp.string(R.string.running_crew_progress_level_format)
                // Only the first character is title-cased, so "gold" is shown as "Gold". An empty
                // level is passed to the format as is.
                val defaultLevelString = if(level.isNotEmpty()) level.replaceFirstChar {
                    if(it.isLowerCase()) it.titlecase() else it.toString()
                } else level

                text = String.format(formatString, defaultLevelString)
            }
        }
    }

    fun setProgress(percent: Int, textColor: Int? = null) {
        currentProgress = percent
        updateSpacerSize(percent, textColor)
    }

    /**
     * Updates both labels without changing their colors, since null skips setTextColor.
     */
    fun setProgress(level:String, percent:Int) {
        setLevel(level, null)
        setProgress(percent, null)
    }

    private fun updateSpacerSize(percent: Int, textColor: Int? = null) {
        binding?.run {
            val progressView = seekProgress
            val pTextView = tvPercentText

            textColor?.let {
                pTextView.setTextColor(it)
            }

            // The label text is set at once, but the bar and margin are only updated inside the
            // globalLayout callback, using the width of the view it supplies.
            pTextView.text = String.format(percentFormat, percent)

            progressView.globalLayout {
                val width = it.width

                (pTextView.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                    // Small values are drawn at a fixed minimum bar length
                    progressView.progress = when(percent) {
                        in 0..9 -> 10
                        in 10..13 -> 13
                        else -> percent
                    }
                    // Right margin = width - width * p / 100 + offset, where p is the bar
                    // position. With width 300 and percent 50 that gives 150 + dp(2). With percent
                    // 5 the bar is drawn at 10, so the margin is 270 - dp(1). At 100 or above the
                    // margin is a fixed dp(4).
                    setMargins(0, 0, when(percent) {
                        in 100..Int.MAX_VALUE -> Utils.dpToPx(4)
                        in Int.MIN_VALUE..9 -> calcRightMargin(10, width, -Utils.dpToPx(1))
                        in 10..13 -> calcRightMargin(13, width, Utils.dpToPx(2))
                        else -> calcRightMargin(percent, width, Utils.dpToPx(2))
                    }, 0)

                    // The margin was changed on the existing LayoutParams object, so a new layout
                    // pass must be requested for it to take effect.
                    pTextView.invalidate()
                    pTextView.requestLayout()
                }
            }
        }
    }

    /**
     * The percentage is computed in double and truncated by toInt before subtracting. For example,
     * 333 * 13 / 100 = 43.29 becomes 43.
     */
    private fun calcRightMargin(percent:Int, totalWidth:Int, plusVal:Int = 0) = totalWidth - (totalWidth.toDouble() / 100 * (percent)).toInt() + plusVal
}
