/*
 * Defines the contract between the lock-screen main presenter and its view. The presenter handles
 * version checks, keyguard status, tooltip and badge state, unread counts, line news logging and
 * Wear OS setup. The view shows the matching UI and forwards line content calls to a sequencer.
 */
package com.dalritix.dalritix.view.lockscreen.main

import com.dalritix.dalritix.base.BaseContract
import com.dalritix.dalritix.util.LockScreenAdTestType
import com.dalritix.dalritix.v2.data.model.lockscreen.tooltip.TooltipIcon
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import org.joda.time.DateTime

interface LockScreenMainContract {
    /**
     * Presenter methods are called on the presenter, which reports results back through the View
     * methods below.
     */
    interface Presenter : BaseContract.Presenter<LockScreenMainContract.View> {
        fun jobCancel()
        fun requestUpdateVersion(isShowNews: Boolean)
        fun updateTooltipIfChanged()
        fun requestEveryMainKeyguardStatus()
        fun requestLineInfoData()
        fun requestTesterInspectAuth(type: LockScreenAdTestType)
        fun isBadgeVisible(info: TooltipIcon.TopIcon) : Boolean
        fun checkBadgeVisibility(iconInfo: TooltipIcon.TopIcon, badgeVisible: Boolean): Boolean
        fun resetTooltipIndexIfInfoChanged(currentTooltipHash: String)
        fun loadUnreadMessageCount()
        /**
         * The outcome is reported only through the callbacks: onSuccess receives a LineContent?,
         * and onFailure takes no arguments.
         */
        fun setLineInfoUiDataWhenLineStock(lineContent: LineContent?, onSuccess: (LineContent?)-> Unit, onFailure: ()-> Unit)
        fun getTopIconTooltip()
        fun checkTooltipVisibility()
        fun getCurrentVisibleTooltip(icon: TooltipIcon.TopIcon): TooltipIcon.Tooltip?
        fun increaseTooltipIndex()
        fun openCashTalkWithKeyGuardCheck()
        fun isTooltipCustomized(): Boolean
        fun lineNewsLog(id: String, today: DateTime, isClickLog: Boolean)
        /**
         * Carries a step count with screen, method and API names and two flags, day change and
         * preference source, for a Firebase event.
         */
        fun firebaseStepCountEventIfInRange(screenName: String, methodName: String, apiType: String, stepCount: Int, isDayChanged: Boolean, isPreferenceType: Boolean)
        fun refreshTeamWalkBadge()

        fun initializeWearOsByConnectState()
    }

    interface View : BaseContract.View {
        fun showUpdateForce()
        fun showUpdateRequire()
        fun hideUpdateView()
        fun landingEveryMain(isKeyguardLocked: Boolean)
        /**
         * These five methods have the same names and parameters as LineContentSequencer's public
         * API. The sequencer needs setNewsData before makeLineContents, and makeLineContents
         * before nextLineContent returns built items.
         */
        fun makeLineContents()
        fun nextLineContent()
        fun setNewsData(arr: List<LineContent.News>, suppleNewsCountPerCycle: Int, urlNewsCountPerCycle: Int)
        fun setStocksData(arr: List<LineContent.Stock>)
        fun isLineContentDataAvail(): Boolean
        fun refreshUnreadMsgCount(unreadCount: Int, ts: String)
        fun registerLineNewsLogWorker()
        fun unRegisterLineNewsLogWorker()
        fun onAdTestMode(type: LockScreenAdTestType)
        /**
         * Takes a flag that turns advancing to the next line content on or off.
         */
        fun setNextLineContentEnabled(isEnabled: Boolean)
        fun landingCashTalk(tabIndex: Int, isDisabledKeyguard: Boolean)
        fun showProfileFeedback()
        fun showNewsView()
        fun hideNewsView()
        fun updateLockScreenInfo(info: TooltipIcon)
        fun showTooltipUi(tooltip: TooltipIcon.Tooltip?)
        fun teamWalkBadgeVisibility(isVisible: Boolean)

        fun initializeWearOs()
    }
}
