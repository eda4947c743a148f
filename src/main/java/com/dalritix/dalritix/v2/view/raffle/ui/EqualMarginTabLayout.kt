/*
 * Turns a fixed TabLayout into wrap-content tabs spaced evenly across the screen width. init must
 * set the expected tab count and side margin before the view attaches. On attach, if the count
 * matches, the tabs switch to wrap content, and after a posted layout pass the leftover width is
 * split into equal gaps between them. The outer tabs get no margin on their outer edge.
 */
package com.dalritix.dalritix.v2.view.raffle.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.children

import com.dalritix.dalritix.util.Utils
import com.google.android.material.tabs.TabLayout

/**
 * TabLayout의 자식 Tab 너비를 WRAP_CONTENT로 변경하고,
 * 화면 너비에서 탭 너비와 양쪽 여백을 뺀 남은 공간을 탭 사이의 margin으로 분배하는 커스텀 TabLayout
 *
 * 지정된 개수의 Tab이 있을 때만 동작
 */
class EqualMarginTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    /**
     * This stays zero until init is called, so the layout keeps its default behaviour, because a
     * tabCount above one can never equal it.
     */
    private var targetTabCount = 0
    private var sideMarginDp = 0

    fun init(targetTabCount: Int, sideMarginDp: Int) {
        this.targetTabCount = targetTabCount
        this.sideMarginDp = sideMarginDp
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // 탭 개수가 유효하지 않으면 기본 동작 유지
        if (!isTabCountValid()) return

        setupTabAppearance()
        setTabWidthAsWrapContent()

        // 레이아웃 완료 후 margin 조정
        post {
            // Posted so that tab widths are measured after the wrap-content change, before margins
            // are computed from them.
            adjustTabMargins()
        }
    }

    private fun isTabCountValid(): Boolean {
        return tabCount > 1 && tabCount == targetTabCount
    }

    private fun setupTabAppearance() {
        tabGravity = GRAVITY_FILL
        tabMode = MODE_FIXED
        minimumWidth = 0
        isTabIndicatorFullWidth = false
    }

    private fun setTabWidthAsWrapContent() {
        val tabsContainer = getChildAt(0) as? ViewGroup ?: return

        tabsContainer.children.forEach { child ->
            val layout = child as? LinearLayout ?: return
            // A return here leaves the whole method, so tabs after a non-matching child are left
            // untouched.
            if (layout.layoutParams !is LinearLayout.LayoutParams) return

            (layout.layoutParams as LinearLayout.LayoutParams).apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                weight = 0f
                // Reassigning the params is what makes the view request a new layout with them.
                layout.layoutParams = this
            }
        }
    }

    private fun adjustTabMargins() {
        val tabsContainer = getChildAt(0) as? ViewGroup ?: return
        val availableMarginWidth = calculateAvailableMarginWidth(tabsContainer)
        // Each gap is split between the end margin of one tab and the start margin of the next,
        // hence the halving. For example, 3 tabs leaving 384 px give 192 px per gap and 96 px per
        // side, with integer division dropping any remainder.
        val marginBetweenTabs = availableMarginWidth / (tabCount - 1) / 2

        applyMarginsToTabs(tabsContainer, marginBetweenTabs)
    }

    private fun calculateAvailableMarginWidth(tabsContainer: ViewGroup): Int {
        val screenWidth = resources.displayMetrics.widthPixels
        val tabsTotalWidth = (0 until tabCount).sumOf { index ->
            tabsContainer.getChildAt(index)?.width ?: 0
        }

        // Uses the display width rather than this view's width; when the tabs exceed the space,
        // the result is negative and so are the margins.
        return screenWidth - tabsTotalWidth - Utils.dpToPx(sideMarginDp * 2)
    }

    private fun applyMarginsToTabs(tabsContainer: ViewGroup, marginBetweenTabs: Int) {
        tabsContainer.children.forEachIndexed { index, child ->
            val layout = child as? LinearLayout ?: return
            if (layout.layoutParams !is LinearLayout.LayoutParams) return

            (layout.layoutParams as LinearLayout.LayoutParams).apply {
                val (startMargin, endMargin) = getTabMargin(index, marginBetweenTabs)
                setMargins(startMargin, 0, endMargin, 0)
                layout.layoutParams = this
            }
        }
    }

    private fun getTabMargin(tabIndex: Int, margin: Int): Pair<Int, Int> {
        val startMargin = if (tabIndex > 0) margin else 0
        val endMargin = if (tabIndex >= tabCount - 1) 0 else margin
        return startMargin to endMargin
    }
}
