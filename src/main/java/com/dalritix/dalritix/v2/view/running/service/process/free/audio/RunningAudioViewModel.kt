/*
 * Builds the spoken feedback for a free run from goal-specific or temporary voice orders. initData
 * stores the goal. loadVoiceOrders then reads the distance, works out pace, picks voice orders and
 * turns them into file paths and one concatenated ExoPlayer source. Calling initData first
 * matters: until then goalSeq is null and goalType is FREE_TIME. loadAudioPosition gives the saved
 * playback position.
 */
package com.dalritix.dalritix.v2.view.running.service.process.free.audio

import android.content.Context
import androidx.lifecycle.ViewModel
import com.dalritix.dalritix.v2.data.model.runningCrew.FreeVoiceOrder
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepo
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.view.running.model.RunningStep
import com.dalritix.dalritix.v2.view.running.view.RunningAudioUtils
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RunningAudioViewModel : ViewModel() {

    /**
     * Created on first access and shared by every load method below.
     */
    internal val runningRepo: RunningRepo by lazy { RunningRepoImpl.newInstance() }

    /**
     * Set by loadVoiceOrders and read by getFreeAudioSources.
     */
    private var step: RunningStep? = null
    internal var goalSeq: Int? = null
    internal var goalType: RunningType = RunningType.FREE_TIME
    private var goalValue: String? = null


    fun isAudioFeedbackSetting() = RunningUtils.isAudioFeedbackSetting()

    private fun getAudioGenderSetting() = RunningUtils.getAudioGenderSetting()

    private fun isTimeAudioSetting() = RunningUtils.isTimeAudioSetting()

    private fun isDistanceAudioSetting() = RunningUtils.isDistanceAudioSetting()

    private fun isPaceAudioSetting() = RunningUtils.isPaceAudioSetting()

    internal fun isCheerSetting() = RunningUtils.isCheerSetting()


    fun initData(goalSeq: Int?, goalType: String?, goalValue: String?) {
        this.goalSeq = goalSeq
        this.goalType = RunningType.toRunningType(goalType)
        this.goalValue = goalValue
    }


    suspend fun loadVoiceOrders(context: Context, step: RunningStep, totalTimeMillis: Long): Pair<List<String>, ConcatenatingMediaSource?> {
        this.step = step

        // Divides the stored total by 1000, so 5230.0 becomes 5.23; pace and spoken distance both
        // use this scaled value.
        val totalDistance = loadTotalDistance() / 1000
        val paceTimeMillis = RunningUtils.calcPaceTimeMillis(totalTimeMillis, totalDistance)

        // Goal-specific voices first; fall back to the temporary voices when none are stored
        val freeVoiceOrders = withContext(Dispatchers.IO) {
            arrayListOf<FreeVoiceOrder>().apply {
                addAll(withContext(Dispatchers.IO) { runningRepo.selectFreeVoices(goalSeq) })
                // Temporary voices are chosen by goal type and the cheer setting only when the
                // goal itself has none.
                if (size == 0)
                    addAll(withContext(Dispatchers.IO) { runningRepo.selectFreeTempVoices(goalType(), isCheerSetting()) })
            }
        }
        // Each metric is passed only when both the master audio-feedback setting and its own
        // setting are on; otherwise null goes in its place.
        val timeMillis = if(isAudioFeedbackSetting() && isTimeAudioSetting()) totalTimeMillis else null
        val distance = if(isAudioFeedbackSetting() && isDistanceAudioSetting()) totalDistance else null
        val pace = if(isAudioFeedbackSetting() && isPaceAudioSetting()) paceTimeMillis else null

        return getFreeAudioSources(context, freeVoiceOrders, timeMillis, distance, pace)
    }

    /**
     * Gives 0.0 when goalSeq is null or the lookup yields null.
     */
    private suspend fun loadTotalDistance() = withContext(Dispatchers.IO) { goalSeq?.let { runningRepo.getTotalDistance(it) } ?: 0.0 }

    private suspend fun getFreeAudioSources(context: Context, freeVoiceOrders: ArrayList<FreeVoiceOrder>, totalTimeMillis: Long?, totalDistance: Double?, paceTimeMillis: Long?): Pair<List<String>, ConcatenatingMediaSource?> {
        return withContext(Dispatchers.IO) {
            // Without a step there is nothing to build, so an empty path list and no source are
            // returned.
            val step = step ?: return@withContext Pair(emptyList(), (null))
            val voiceOrders = RunningAudioUtils.getVoiceOrders(step, freeVoiceOrders, totalTimeMillis, totalDistance, paceTimeMillis)
            val voicePaths = RunningAudioUtils.convertVoicePaths(context, voiceOrders, getAudioGenderSetting(), "COMMON")
            val mediaSource = RunningAudioUtils.buildMediaSource(context, voicePaths)
            Pair(voicePaths, mediaSource)
        }
    }

    suspend fun loadAudioPosition(): Long {
        val info = runningRepo.selectLastInfo(goalSeq)

        // Playback starts from 0 when no last info is stored.
        return info?.audioPosition ?: 0
    }

}
