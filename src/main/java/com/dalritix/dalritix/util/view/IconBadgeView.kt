/*
 * Builds a tappable icon with an optional background image and a text badge, inflated from one
 * layout into this ConstraintLayout. Callers set isLeftIcon and then call adjustViewSize to pick
 * the icon's size and top margin, load the icon from a URL, and fill the badge through
 * setBadgeText. A tap reports to onClickTopIcon whether the badge was visible at that moment.
 */
package com.dalritix.dalritix.util.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.invisible
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.loadUrl
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils

class IconBadgeView constructor(context: Context) : ConstraintLayout(context) {

    companion object {

        private const val LEFT_ICON_SIZE = 28
        private const val LEFT_ICON_TOP_MARGIN = 4

        private const val RIGHT_ICON_SIZE = 24
        private const val RIGHT_ICON_TOP_MARGIN = 6

        private const val BADGE_NUMBER_TYPE = "number"
    }

    private lateinit var ivBackground: ImageView
    private lateinit var ivIcon: ImageView
    private lateinit var tvBadge: TextView

    /**
     * Read only by adjustViewSize, so changing it has no effect on the layout until that method
     * runs again.
     */
    var isLeftIcon = false

    /**
     * Stays unset until setScheme or a direct assignment, and reading it earlier throws
     * UninitializedPropertyAccessException; the same holds for idx.
     */
    lateinit var schemeUrl: String
    lateinit var idx: String
    var onClickTopIcon: OnClickTopIcon? = null

    init {
        id = generateViewId()
        initView()
    }

    private fun initView() {
        // Inflating with this view as parent but attachToRoot false lets the layout root get
        // ConstraintLayout params, and addView then attaches it exactly once.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.layout_icon_badge, this, false)
        ivBackground = view.findViewById(R.id.ivBackground)
        ivIcon = view.findViewById(R.id.ivIcon)
        tvBadge = view.findViewById(R.id.tvBadge)
        addView(view)

        this.setOnClickListener {
            onClickTopIcon?.onClick(tvBadge.visibility == View.VISIBLE)
        }
    }

    fun adjustViewSize() {
        val iconSize = if (isLeftIcon) LEFT_ICON_SIZE else RIGHT_ICON_SIZE
        val iconTopMargin = if (isLeftIcon) LEFT_ICON_TOP_MARGIN else RIGHT_ICON_TOP_MARGIN

        ivIcon.layoutParams = (ivIcon.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            width = Utils.dpToPx(iconSize)
            height = Utils.dpToPx(iconSize)
            topMargin = Utils.dpToPx(iconTopMargin)
        }
        requestLayout()
    }

    fun setVisibleBackground(isVisible: Boolean = false) {
        if (isVisible) ivBackground.visible() else ivBackground.invisible()
    }

    fun setVisibleBadge(isVisible: Boolean = false) {
        if (isVisible) tvBadge.visible() else tvBadge.gone()
    }

    fun getVisibleBadge(): Int = tvBadge.visibility

    fun getBadgeText(): String = tvBadge.text.toString()

    fun setBadgeText(badgeType: String, badgeCount: Int) {
        // Starts from the common badge string; only a badge type equal to "number", ignoring case,
        // replaces it with the count, capped from 100 up, so 7 shows "7" and 150 shows "99+".
        var text = context?.getString(R.string.common_badge_n_text) ?: ""

        if (badgeType.isNotEmpty() && badgeType.equals(BADGE_NUMBER_TYPE, ignoreCase = true)) {
            text = if (badgeCount >= 100) {
                "99+"
            } else {
                badgeCount.toString()
            }
        }

        tvBadge.text = text
    }

    fun setIconImage(url: String) {
        ivIcon.loadUrl(url)
    }

    fun setScheme(url: String) {
        schemeUrl = url
    }

    interface OnClickTopIcon {
        fun onClick(badgeVisible: Boolean)
    }

}
