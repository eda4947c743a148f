/*
 * Drives header show and hide from scroll positions, posting delayed work on a main-thread
 * Handler. scrollDown is true while the header is in the shown state and false after a hide. A
 * downward scroll past headerExpandScrollRange hides the header and an upward scroll shows it, at
 * most once per delay window. calcScrollTopForHeaderExpand schedules a two-step delayed show, and
 * scrollTopRunnable marks that chain as pending. showHeader and hideHeader use the context when it
 * implements CashDealHeaderControl, otherwise the control from initHeaderControl.
 */
package com.dalritix.dalritix.view.cpq.main

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.view.cashdeal.tab.ScrollRewardPosition
import java.util.concurrent.atomic.AtomicBoolean

class CalcHeaderScrollImpl : CalcHeaderScroll {

    private var headerControl: CashDealHeaderControl? = null
    private var scrollRewardTopListener: ScrollRewardPosition? = null

    private val handler = Handler(Looper.getMainLooper())
    private var scrollTimeMillis = 0L
    /**
     * Holds the latest scrollY, which the expand check and CalcHeaderScrollTopRunnable read.
     */
    internal var oldScrollY = 0
    internal val scrollDown = AtomicBoolean(true)
    internal var scrollTopRunnable: Runnable? = null

    override fun initScrollReward(scrollRewardTopListener: ScrollRewardPosition) {
        this.scrollRewardTopListener = scrollRewardTopListener
    }

    override fun initHeaderControl(headerControl: CashDealHeaderControl) {
        this.headerControl = headerControl
    }

    override val headerExpandScrollRange = Utils.dpToPx(84)

    override fun showHeader(context: Context?) {
        scrollRewardTopListener?.setScrollRewardTop(128)
        (context as? CashDealHeaderControl ?: headerControl)?.showHeader()
    }

    override fun hideHeader(context: Context?) {
        scrollRewardTopListener?.setScrollRewardTop(44)
        (context as? CashDealHeaderControl ?: headerControl)?.hideHeader()
    }

    override fun calcScrollTopForHeaderExpand(context: Context?, delayInMillis: Long): Boolean {

        var scrolled = false
        val current = System.currentTimeMillis()

        // 펼쳐주는 조건.
        if (current - scrollTimeMillis > 100 && !scrollDown.get() && oldScrollY < headerExpandScrollRange && scrollTopRunnable == null) {

            // Expands only if more than 100 ms have passed since the last toggle, the header is
            // hidden, the last scrollY is below headerExpandScrollRange, and no chain is pending.
            scrolled = true
            // Marking the header shown before the delayed show runs makes repeat calls return
            // false and blocks the upward-scroll show path.
            scrollDown.set(true)
            scrollTimeMillis = System.currentTimeMillis()
            val runnable = Runnable {
                showHeader(context)
                // The second runnable replaces the first as the pending chain, so a later hide can
                // still cancel it.
                handler.postDelayed(CalcHeaderScrollTopRunnable(this, context).also {
                    scrollTopRunnable = it
                }, delayInMillis)
            }
            handler.postDelayed(runnable, delayInMillis)
            scrollTopRunnable = runnable
        }

        return scrolled
    }

    private fun removeScrollTopRunnable() {
        scrollTopRunnable?.let { handler.removeCallbacks(it) }
        scrollTopRunnable = null
    }

    override fun calcScrollForHeaderExpandAndCollapse(context: Context?, scrollY: Int, oldScrollY: Int, delayInMillis: Long) {

        // The parameter oldScrollY shadows this field, so the comparisons below use the caller's
        // previous value.
        this.oldScrollY = scrollY
        if (System.currentTimeMillis() - scrollTimeMillis > delayInMillis) {

            // 사용자가 아래로 스크롤 다운 한다면 헤더를 접는다.
            // 이 간이 동시에 다른 스레드에서 접근하지 않도록 처리를 함.
            if (scrollY > oldScrollY && scrollY > headerExpandScrollRange && scrollDown.compareAndSet(true, false)) {
                // compareAndSet lets only one caller switch to hidden, and the pending expand
                // chain is cancelled so it cannot reopen the header.
                removeScrollTopRunnable()
                scrollTimeMillis = System.currentTimeMillis()
                hideHeader(context)
            }
            else if (scrollY < oldScrollY && scrollDown.compareAndSet(false, true)) {
                // Any upward move reopens the header, whatever the position.
                scrollTimeMillis = System.currentTimeMillis()
                showHeader(context)
            }
        }
    }
}
