/*
 * Describes the content blocks that CommonDialog stacks in its body, as a closed set of kinds: a
 * blank spacer, a caller-supplied view, a bold title and a styleable description. Each block only
 * records settings until getView, which creates or returns the view from the context field and
 * then attaches any stored click listener. Setters return the block itself so they can be chained
 * inside a CommonDialog.add call. They must run before getView, because later changes are not
 * applied to a view already built.
 */
package com.dalritix.dalritix.dialog

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.SpannableStyle
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.util.Utils

sealed class Components {
    var onClickListener: View.OnClickListener? = null
    /**
     * Set by CommonDialog just before getView; the views created here use it as their context.
     */
    var context: Context? = null

    abstract fun setOnClickListener(onClickListener: View.OnClickListener): Components
    abstract fun getView(): View?

    class Margin(private val viewHeight: Int) : Components() {
        override fun setOnClickListener(onClickListener: View.OnClickListener) = this@Margin.also {
            it.onClickListener = onClickListener
        }

        override fun getView(): View = View(context).apply {
            // A full-width spacer whose height viewHeight is given in dp and passed through
            // Utils.dpToPx, so Margin(16) asks for a 16 dp height.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(viewHeight))
            this@Margin.onClickListener?.run(::setOnClickListener)
        }
    }

    class Layout(private val view: View) : Components() {
        override fun setOnClickListener(onClickListener: View.OnClickListener) = this@Layout.also {
            it.onClickListener = onClickListener
        }

        /**
         * Returns the same wrapped view on every call, so it can sit in only one parent at a time;
         * Android throws if a view that already has a parent is added again.
         */
        override fun getView(): View = this@Layout.also {
            onClickListener?.run(view::setOnClickListener)
        }.view
    }

    class TextTitle(private val str: CharSequence) : Components() {
        private var textView: TextView? = null
        override fun setOnClickListener(onClickListener: View.OnClickListener) = this@TextTitle.also {
            it.onClickListener = onClickListener
        }

        override fun getView(): View {
            textView = TextView(context).apply {
                text = str
                // COMPLEX_UNIT_DIP sizes text in dp, so unlike sp it does not follow the user's
                // font scale setting.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                gravity = Gravity.CENTER
                setTypeface(null, Typeface.BOLD)
                setTextColor(DalriTixApp.color(R.color.c_383838))
                includeFontPadding = false
                this@TextTitle.onClickListener?.run(::setOnClickListener)
            }
            return textView!!
        }
    }

    class TextDescription(private val str: CharSequence) : Components() {
        private var textView: TextView? = null

        private var descriptionTextSize = 14f
        private var descriptionTextGravity = Gravity.CENTER

        /**
         * Has no setter, so the base typeface stays normal and bold comes only from the span
         * range.
         */
        private var descriptionTextTypeface = Typeface.NORMAL

        private var descriptionTextColor = DalriTixApp.color(R.color.c_999999)

        private var descriptionEmphasizedTextColor = DalriTixApp.color(R.color.c_999999)

        /**
         * Start and end indices given to the bold and emphasis spans. Both default to 0 to 0, a
         * zero-length range, until setBoldIndex or setEmphasizedColorAndIndex sets them.
         */
        private var descriptionTextBoldIndex: Pair<Int, Int> = 0 to 0
        private var descriptionTextColorIndex: Pair<Int, Int> = 0 to 0
        private var descriptionEmphasizedTextUnderline = false

        /**
         * Stores the size as a float that is later applied in dp units, so setTextSize(12) gives
         * 12 dp text.
         */
        fun setTextSize(dpSize: Int) = this@TextDescription.also {
            it.descriptionTextSize = dpSize.toFloat()
        }

        fun setGravity(gravity: Int) = this@TextDescription.also {
            it.descriptionTextGravity = gravity
        }

        fun setColor(color: Int) = this@TextDescription.also {
            it.descriptionTextColor = color
        }

        fun setBoldIndex(start: Int, end: Int) = this@TextDescription.also {
            it.descriptionTextBoldIndex = start to end
        }

        fun setEmphasizedColorAndIndex(color: Int, start: Int, end: Int, useUnderline: Boolean = false) = this@TextDescription.also {
            it.descriptionEmphasizedTextColor = color
            it.descriptionTextColorIndex = start to end
            it.descriptionEmphasizedTextUnderline = useUnderline
        }

        override fun setOnClickListener(onClickListener: View.OnClickListener) = this@TextDescription.also {
            it.onClickListener = onClickListener
        }

        override fun getView(): View {
            textView = TextView(context).apply {

                setTextSize(TypedValue.COMPLEX_UNIT_DIP, descriptionTextSize)
                gravity = descriptionTextGravity
                setTypeface(null, descriptionTextTypeface)
                setTextColor(descriptionTextColor)
                text = str

                // applyStyle takes no text argument and works on the text already in the view, so
                // it must follow the text assignment. For example, setBoldIndex(0, 4) sends
                // startIdx 0 and endIdx 4 with Typeface.BOLD.
                applyStyle(
                    arrayListOf(
                        SpannableStyle(typeface = Typeface.BOLD, startIdx = descriptionTextBoldIndex.first, endIdx = descriptionTextBoldIndex.second),
                        SpannableStyle(color = descriptionEmphasizedTextColor, startIdx = descriptionTextColorIndex.first, endIdx = descriptionTextColorIndex.second, useUnderline = descriptionEmphasizedTextUnderline),
                    )
                )
                includeFontPadding = false
                this@TextDescription.onClickListener?.run(::setOnClickListener)
            }
            return textView!!
        }
    }
}
