/*
 * Sealed events for the running plan screen, mostly data-carrying classes plus parameterless
 * singletons, so a `when` over them can cover every case.
 */
package com.dalritix.dalritix.v2.view.running.view.plan

import android.os.Bundle
import androidx.core.os.bundleOf
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType

sealed interface RunningPlanEvent {
    /**
     * Unlike the other events, its fields are `var`, so a holder can change them after creation,
     * and `value` may be null.
     */
    data class AlreadyRunningExists(var goalSeq: Int, var type: RunningType, var value: String?) : RunningPlanEvent
    /**
     * `params` defaults to an empty `Bundle` built by `bundleOf()`, so tag-only events need no
     * arguments.
     */
    data class CallFirebaseEvent(val tag: String, val params: Bundle = bundleOf()) : RunningPlanEvent
    data class CurrentRunningExists(val type: RunningType, val isAutoStart: Boolean) : RunningPlanEvent
    object InitLocationAgreementState : RunningPlanEvent
    data class MoveToRunningActivity(val type: RunningType, val isAutoStart: Boolean) : RunningPlanEvent
    data class Progress(val progress: Int) : RunningPlanEvent
    /**
     * `text` defaults to null when only the enable flag is given.
     */
    data class ProgressEnable(val isEnable: Boolean, val text: String? = null) : RunningPlanEvent
    data class ScrollToPosition(val position: Int) : RunningPlanEvent
    object ShowChangeTimePopup : RunningPlanEvent
    object ShowNetworkNotConnected : RunningPlanEvent
    data class ShowNetworkUsageBilling(val planInfo: RunningPlan) : RunningPlanEvent
    data class Toast(val message: String) : RunningPlanEvent
    data class WorkerObserve(val typeDetail: String) : RunningPlanEvent
}
