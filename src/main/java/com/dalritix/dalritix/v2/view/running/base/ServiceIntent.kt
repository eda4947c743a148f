/*
 * Defines the closed set of commands a running service accepts: lifecycle steps from Init through
 * Stop and FeedBack, plus plan navigation grouped under PlanIntent. Because the root is sealed, a
 * when over ServiceIntent can be exhaustive, and commands without arguments are singleton objects.
 */
package com.dalritix.dalritix.v2.view.running.base

import android.os.Bundle
import com.dalritix.dalritix.v2.view.running.model.RunningStep

sealed interface ServiceIntent {

    interface PlanIntent : ServiceIntent {
        data class ChangedCurrentIdx(val currentIdx: Int, val sectionSize: Int) : PlanIntent // 미션 전환
        data class Next(val isAuto: Boolean) : PlanIntent
        data class Finish(val finishAudioPaths: List<String>) : PlanIntent
        object Previous : PlanIntent
        object Play : PlanIntent
        data class PlanAudioMute(val isAudioMute: Boolean) : PlanIntent
    }

    /**
     * args defaults to null, so Init can be sent without a Bundle.
     */
    data class Init(var args: Bundle? = null) : ServiceIntent
    object CheckSavedLocation : ServiceIntent
    object Start : ServiceIntent
    data class Play(var step: RunningStep, var totalTimeMillis: Long) : ServiceIntent
    object Pause : ServiceIntent
    object Stop : ServiceIntent
    data class FeedBack(var totalTimeMillis: Long, var isPlayAndExit: Boolean = false) : ServiceIntent
}
