/*
 * A ConstraintLayout tooltip that inflates its own layout with a title, a description and two tail
 * images, and shows either the top or the bottom tail. XML attributes supply the title, the
 * description and an anchor id at construction, and the Kotlin properties update the bound views
 * when they are set later. When a layout pass changes this view's bounds, the visible tail is
 * moved horizontally so that it centres under the anchor, kept within the content area.
 */
package com.dalritix.cashhomt.feature.soundsettings

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritix.cashhomt.R
import com.dalritix.cashhomt.databinding.LayoutCashHomtSoundSettingsTooltipsBinding
import com.brilalio.core.extentions.gone
import com.brilalio.core.extentions.visible

class CashHomtSoundSettingsTooltips @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    companion object {
        private const val ATTRS_DEFAULT_TITLE = "TITLE"
        private const val ATTRS_DEFAULT_DESCRIPTION = "DESCRIPTION"
    }

    enum class Orientation {
        TOP, BOTTOM
    }

    /**
     * It takes precedence over the XML anchor id. Setting it only invalidates and never requests
     * layout, so the tail moves at the next layout whose bounds change.
     */
    var anchorView: View? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The default TOP never runs this setter, so the initial tail visibility comes from the
     * layout. getToolTipView reads this field to choose which tail to move.
     */
    var toolTipOrientation: Orientation = Orientation.TOP
        set(value) {
            when(value) {
                Orientation.TOP -> {
                    binding?.ivTooltipTailTop?.visible()
                    binding?.ivTooltipTailBottom?.gone()
                }
                Orientation.BOTTOM -> {
                    binding?.ivTooltipTailTop?.gone()
                    binding?.ivTooltipTailBottom?.visible()
                }
            }
            field = value
            invalidate()
        }

    var title: String = ATTRS_DEFAULT_TITLE
        set(value) {
            binding?.tvTitle?.text = value
            field = value
            invalidate()
        }

    var description: String = ATTRS_DEFAULT_DESCRIPTION
        set(value) {
            binding?.tvDescription?.text = value
            field = value
            invalidate()
        }

    /**
     * It is declared after the text properties, so it starts null. init must assign it before
     * setAttributes runs their setters, or the safe calls would skip the views.
     */
    private var binding: LayoutCashHomtSoundSettingsTooltipsBinding? = null

    /**
     * Stays 0 when the anchor attribute is absent.
     */
    private var anchorId = 0

    init {
        // View.inflate attaches the layout to this view and returns this, so bind finds the child
        // views beneath it.
        binding = LayoutCashHomtSoundSettingsTooltipsBinding.bind(inflate(context, R.layout.layout_cash_homt_sound_settings_tooltips, this))

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CashHomtSoundSettingsTooltips,
            defStyle,
            0
        ).apply {
            setAttributes(this)
            // Recycling must follow setAttributes, because the array cannot be read afterwards.
            recycle()
        }
    }

    /**
     * Returns the tail view that matches the current orientation.
     */
    private fun getToolTipView(): View? {
        return when(toolTipOrientation) {
            Orientation.TOP -> binding?.ivTooltipTailTop
            Orientation.BOTTOM -> binding?.ivTooltipTailBottom
        }
    }

    private fun setAttributes(typedArray: TypedArray) {
        title = typedArray.getString(R.styleable.CashHomtSoundSettingsTooltips_title) ?: ATTRS_DEFAULT_TITLE
        description = typedArray.getString(R.styleable.CashHomtSoundSettingsTooltips_description) ?: ATTRS_DEFAULT_DESCRIPTION
        // Looked up at layout, once an anchor outside this view has been inflated.
        anchorId = typedArray.getResourceId(R.styleable.CashHomtSoundSettingsTooltips_anchor, 0)
    }

    /**
     * Placement waits until layout, because it needs the measured widths and on-screen positions.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            adjustTailViewPosition()
        }
    }

    private fun adjustTailViewPosition() {
        binding ?: return
        val contentView = binding?.clParent ?: return
        val anchorView = this.anchorView ?: rootView.findViewById(anchorId) ?: return
        val tailView = getToolTipView() ?: return
        tailView.x = computeTailX(contentView, anchorView, tailView)
    }

    /**
     * Calculate the X position of the tailView.
     * If the rendering area of the contentView is out of the area, adjust it so that it is exactly in contact with the area.
     */
    private fun computeTailX(contentView: View, anchorView: View, tailView: View): Float {
        return try {
            val contentLoc = IntArray(2).apply { contentView.getLocationOnScreen(this) }
            val contentWidth = contentView.width
            val anchorLoc = IntArray(2).apply { anchorView.getLocationOnScreen(this) }
            val anchorWidth = anchorView.width
            val tailWidth = tailView.width

            // Anchor centre minus content left, minus half the tail width. For example, an anchor
            // at 300 with width 100, content at 100 and a tail of width 20 give
            // 300+100-100-50-10=240. With a content width of 200, the right bound is 180, so the
            // result becomes 180.
            val calculatedX = (
                    anchorLoc[0] + anchorWidth - contentLoc[0] - anchorWidth / 2 - tailWidth / 2
                    ).toFloat()

            when {
                calculatedX < 0.0f -> 0.0f // It's out of the rendering area on the left side, so make the minimum value.
                calculatedX > (contentWidth - tailWidth).toFloat() -> (contentWidth - tailWidth).toFloat() // It's out of the rendering area on the right side, so make it the maximum value.
                else -> calculatedX
            }
        } catch (exception: NumberFormatException) {
            0.0f
        }
    }
}
