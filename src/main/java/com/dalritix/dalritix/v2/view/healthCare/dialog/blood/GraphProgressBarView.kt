/*
 * Draws a horizontal level bar made of three track segments for LOW, AVERAGE and HIGH, an
 * indicator whose width marks the current value, and a label naming the level that value falls in.
 * Every public setter goes through updateState, which replaces the immutable GraphState with a
 * modified copy and then redraws the tracks, indicator and label from it. Each track's layout
 * weight is its number of ranges, so every range gets an equal share of the bar whatever its
 * numeric span. The indicator width depends on measured track widths, so it is computed in a
 * one-shot layout listener.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ViewGraphProgressBarBinding

class GraphProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Holds all colors, ranges and the value; updateState replaces it whole and never mutates it.
     */
    private var state = GraphState()
    /**
     * Nullable, so every view update goes through binding?.; init sets it before the first redraw.
     */
    private var binding: ViewGraphProgressBarBinding? = null

    /**
     * Rebuilt on each read and has no IDLE entry, so calcGraphIndicatorWidth always treats the
     * idle track width as 0.
     */
    private val trackViewMap: Map<GraphLevel, View?>
        get() = mapOf(
            GraphLevel.LOW to binding?.vTrackLow,
            GraphLevel.AVERAGE to binding?.vTrackAverage,
            GraphLevel.HIGH to binding?.vTrackHigh
        )

    init {
        binding =
            ViewGraphProgressBarBinding.bind(View.inflate(context, R.layout.view_graph_progress_bar, this))

        // Applies the default colors with empty ranges, so all three tracks start at weight 0 and
        // the label shows the idle level.
        updateViews(state)
    }

    /**
     * @param idleColor 설명: 현재 값이 어느 범위에도 속하지 않을 때의 색상
     * @param lowColor 설명: 현재 값이 LOW 범위일 때의 색상
     * @param averageColor 설명: 현재 값이 AVERAGE 범위일 때의 색상
     * @param highColor 설명: 현재 값이 HIGH 범위이거나 그보다 클 때의 색상
     * */
    fun setLevelColor(
        idleColor: LevelColor,
        lowColor: LevelColor,
        averageColor: LevelColor,
        highColor: LevelColor,
    ) {
        // Keeps each level's ranges and replaces only its color.
        updateState { prevState ->
            prevState.copy(
                idleLevelAttributes = prevState.idleLevelAttributes.copy(
                    color = idleColor,
                ),
                lowLevelAttributes = prevState.lowLevelAttributes.copy(
                    color = lowColor,
                ),
                averageLevelAttributes = prevState.averageLevelAttributes.copy(
                    color = averageColor,
                ),
                highLevelAttributes = prevState.highLevelAttributes.copy(
                    color = highColor,
                ),
            )
        }
    }

    /**
     * @param lowRanges 설명: LOW 단계의 범위
     * @param averageRanges 설명: AVERAGE 단계의 범위
     * @param highRanges 설명: HIGH 단계의 범위
     * */
    fun setRanges(
        lowRanges: List<IntRange>,
        averageRanges: List<IntRange>,
        highRanges: List<IntRange>
    ) {
        // Each list goes positionally into the copy's ranges parameter, and colors are kept; idle
        // gets no ranges. The list order matters, because the indicator fills ranges left to right
        // in that order.
        updateState { prevState ->
            prevState.copy(
                lowLevelAttributes = prevState.lowLevelAttributes.copy(lowRanges),
                averageLevelAttributes = prevState.averageLevelAttributes.copy(averageRanges),
                highLevelAttributes = prevState.highLevelAttributes.copy(highRanges),
            )
        }
    }

    /**
     * @param value 설명: 그래프에 표시할 현재 값
     * */
    fun setLevelValue(value: Int?) {
        // A null value makes currentLevel IDLE and schedules no width update, so the indicator
        // keeps its previous width.
        updateState { prevState ->
            prevState.copy(
                currentValue = value,
            )
        }
    }

    /**
     * The state is assigned before the redraw so that updateViews and later updates build on the
     * new state.
     */
    private fun updateState(updateStateFn: (GraphState) -> GraphState) {
        state = updateStateFn(state)
        updateViews(state)
    }

    private fun updateViews(state: GraphState) {
        updateGraphTrack(state)
        updateGraphIndicator(state)
        updateLabel(state)
        invalidate()
    }

    /**
     * For example, with two low ranges and one range each for average and high, the weights are 2,
     * 1 and 1, so low takes half the bar.
     */
    private fun updateGraphTrack(state: GraphState) {
        binding?.let { binding ->
            binding.vTrackLow.updateGraphTrack(
                attributes = state.lowLevelAttributes,
                weight = state.lowLevelAttributes.ranges.count(),
            )

            binding.vTrackAverage.updateGraphTrack(
                attributes = state.averageLevelAttributes,
                weight = state.averageLevelAttributes.ranges.count(),
            )

            binding.vTrackHigh.updateGraphTrack(
                attributes = state.highLevelAttributes,
                weight = state.highLevelAttributes.ranges.count(),
            )
        }
    }

    private fun View.updateGraphTrack(
        attributes: LevelAttributes,
        weight: Int,
    ) {
        setBackgroundColor(getColor(attributes.color.progressColor))
        setLayoutWeight(weight.toFloat())
    }

    /**
     * The weight is applied only when the params are LinearLayout.LayoutParams; assigning
     * layoutParams back makes the view use the new weight.
     */
    private fun View.setLayoutWeight(weight: Float) {
        this.layoutParams = (this.layoutParams as? LinearLayout.LayoutParams)?.apply {
            this.weight = weight
        }
    }

    /**
     * Each call with a non-null value adds a new listener that captures this particular state.
     */
    private fun updateGraphIndicator(state: GraphState) {
        binding?.let { binding ->
            state.currentValue?.let { currentValue ->
                // Track widths are only known after layout, so the indicator is sized on the next layout pass
                binding.clParent.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The listener is removed first so it fires once; otherwise the
                            // requestLayout in updateGraphIndicatorWidth would cause another
                            // global layout and run it again.
                            binding.clParent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            updateGraphIndicatorWidth(
                                width = calcGraphIndicatorWidth(
                                    value = currentValue,
                                    levelMap = state.levelMap,
                                )
                            )
                        }
                    }
                )
            }

            // The color is set right away and does not wait for layout.
            state.currentColor?.let { currentColor ->
                binding.vIndicator.setBackgroundColor(getColor(currentColor.progressColor))
            }
        }
    }

    /**
     * Sets the width only when the params are ConstraintLayout.LayoutParams, then requests layout
     * so the change takes effect.
     */
    fun updateGraphIndicatorWidth(width: Int) {
        binding?.let { binding ->
            binding.vIndicator.layoutParams =
                (binding.vIndicator.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    this.width = width
                }
            binding.vIndicator.requestLayout()
        }
    }

    /**
     * Walks levelMap in order, splits each track's measured width equally across its ranges, and
     * adds up the widths of the ranges before the one that contains value.
     */
    fun calcGraphIndicatorWidth(
        value: Int,
        levelMap: LinkedHashMap<GraphLevel, LevelAttributes>,
    ): Int {
        var lastIndicatorWidth = 0.0
        binding?.let {
            for ((level, levelAttributes) in levelMap) {
                val trackWidth = trackViewMap[level]?.measuredWidth ?: 0
                val range = levelAttributes.ranges
                // An empty range list gives a width of 0 and avoids dividing by a zero count.
                val rangeWidth = if (range.isNotEmpty()) trackWidth / range.count().toDouble() else 0.0

                range.forEachIndexed { index, range ->
                    if (value in range) {
                        // Example: a 300 px low track with ranges 0..9 and 10..19 gives a
                        // rangeWidth of 150, so value 15 returns 150 + 5 / 9 * 150 ≈ 233.
                        // coerceAtLeast(1) keeps a one-point range such as 5..5 from dividing by
                        // zero. If ranges overlap, the first matching range wins.
                        return (lastIndicatorWidth + (value - range.first).toDouble() / (range.last - range.first).coerceAtLeast(1) * rangeWidth).toInt()
                    }

                    lastIndicatorWidth += rangeWidth
                }
            }
        }

        // Reached when value is in no range, and returns the sum of all range widths; a value
        // below every range gets the same full width.
        return lastIndicatorWidth.toInt()
    }

    private fun updateLabel(state: GraphState) {
        val level = state.currentLevel
        val colors = state.currentColor ?: return

        binding?.tvLabel?.let { label ->
            label.text = label.context.getString(level.title)
            label.setTextColor(getColor(colors.labelTextColor))
            // getColorDrawable gives null when the resource is not a GradientDrawable, and then
            // the label has no background.
            label.background = getColorDrawable(R.drawable.shape_rect13_f5f5f5, colors.labelBackgroundColor)
        }
    }

    private fun getColor(color: Int) = ContextCompat.getColor(context, color)

    private fun getColorDrawable(drawableResId: Int, colorResId: Int) =
        ContextCompat.getDrawable(context, drawableResId)?.let { drawable ->
            (drawable as? GradientDrawable)?.apply {
                setColor(getColor(colorResId))
            }
        }

    /**
     * By default each level has colors but no ranges and there is no value; the idle level uses
     * one color resource for all three roles.
     */
    data class GraphState(
        val idleLevelAttributes: LevelAttributes = LevelAttributes(
            color = LevelColor(
                progressColor = R.color.c_00ffffff, // idle
                labelBackgroundColor = R.color.c_00ffffff, // idle
                labelTextColor = R.color.c_00ffffff, // idle
            ),
        ),
        val lowLevelAttributes: LevelAttributes = LevelAttributes(
            color = LevelColor(
                progressColor = R.color.c_62befa,
                labelBackgroundColor = R.color.c_e4f5ff,
                labelTextColor = R.color.c_1f98f9,
            ),
        ),
        val averageLevelAttributes: LevelAttributes = LevelAttributes(
            color = LevelColor(
                progressColor = R.color.c_55d695,
                labelBackgroundColor = R.color.c_f1fbf6,
                labelTextColor = R.color.c_0fc198,
            ),
        ),
        val highLevelAttributes: LevelAttributes = LevelAttributes(
            color = LevelColor(
                progressColor = R.color.c_ff6177,
                labelBackgroundColor = R.color.c_ffebee,
                labelTextColor = R.color.c_ff590c,
            ),
        ),
        val currentValue: Int? = null,
    ) {
        /**
         * Built at construction, so each copy() gets a fresh map from its own attributes; the
         * insertion order IDLE, LOW, AVERAGE, HIGH is the left-to-right order in which
         * calcGraphIndicatorWidth adds widths.
         */
        val levelMap: LinkedHashMap<GraphLevel, LevelAttributes> = linkedMapOf(
            GraphLevel.IDLE to idleLevelAttributes,
            GraphLevel.LOW to lowLevelAttributes,
            GraphLevel.AVERAGE to averageLevelAttributes,
            GraphLevel.HIGH to highLevelAttributes,
        )

        /**
         * Checked in order, so a value in both LOW and AVERAGE counts as LOW; a null value gives
         * IDLE, and so does a value that is in no range and not above HIGH's last range.
         */
        val currentLevel: GraphLevel
            get() = when {
                lowLevelAttributes.isInRange(currentValue) -> GraphLevel.LOW
                averageLevelAttributes.isInRange(currentValue) -> GraphLevel.AVERAGE
                // isGreaterThan compares with the end of HIGH's last listed range; with high
                // ranges 140..159 and 160..179, the value 200 is HIGH.
                highLevelAttributes.isInRange(currentValue) || highLevelAttributes.isGreaterThan(currentValue) -> GraphLevel.HIGH
                else -> GraphLevel.IDLE
            }

        private val currentAttributes: LevelAttributes?
            get() = levelMap[currentLevel]

        val currentColor: LevelColor?
            get() = currentAttributes?.color
    }

    data class LevelAttributes(
        val ranges: List<IntRange> = emptyList(),
        val color: LevelColor
    ) {
        /**
         * Returns false for a null value or an empty range list.
         */
        fun isInRange(value: Int?) =
            ranges.isNotEmpty() && ranges.any {
                value != null && value in it
            }

        /**
         * With no ranges, the elvis operator returns false before any comparison.
         */
        fun isGreaterThan(value: Int?): Boolean {
            return value != null && value > (ranges.lastOrNull()?.last ?: return false)
        }

    }

    data class LevelColor(
        val progressColor: Int,
        val labelBackgroundColor: Int,
        val labelTextColor: Int,
    )

    /**
     * title is a string resource id that updateLabel displays.
     */
    enum class GraphLevel(val title: Int) {
        IDLE(R.string.record_graph_progress_bar_title_idle),
        LOW(R.string.record_graph_progress_bar_title_warning),
        AVERAGE(R.string.record_graph_progress_bar_title_average),
        HIGH(R.string.record_graph_progress_bar_title_warning),
    }
}
