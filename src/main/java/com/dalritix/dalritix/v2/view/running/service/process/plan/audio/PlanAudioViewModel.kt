/*
 * Loads a running plan's sections and their mute intervals from the repository, builds the
 * ExoPlayer playlist for them, and runs a polling loop that decides when audio focus should be
 * requested or given back. initData must come first because the goal type drives every query.
 * loadVoiceOrder then fills sections and muteMap and returns the saved section index with the
 * media source. The tracking loop reads the player's item index and position, compares them with
 * muteMap, and sends AudioFocus events into eventChannel for the collector set up by
 * initEventChannel. previous, next and updateSectionIdx save the section index on the last goal
 * entity.
 */
package com.dalritix.dalritix.v2.view.running.service.process.plan.audio

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalritix.dalritix.v2.data.model.runningCrew.Goal
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan.Section
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepo
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.running.view.RunningAudioUtils
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class PlanAudioViewModel : ViewModel() {
    companion object {
        val TAG: String by lazy { PlanAudioViewModel::class.java.simpleName }
    }

    // Data Field Start Region
    private val runningRepo: RunningRepo by lazy(RunningRepoImpl::newInstance)
    private var goalSeq: Int? = null
    private var goalValue: String? = null
    /**
     * Stays FREE_TIME until initData replaces it; it is read by ignoreTypes and by every plan
     * query.
     */
    private var goalType: RunningType = RunningType.FREE_TIME
    private fun ignoreTypes() = RunningUtils.getIgnoreTypes(goalType)
    /**
     * A getter, so each load reads the current gender setting rather than a cached one.
     */
    private val audioGenderSetting get() = RunningUtils.getAudioGenderSetting()
    /**
     * Kept in the same order as the playlist items, so the loop can use
     * exoPlayer.currentMediaItemIndex directly as an index into this list.
     */
    val sections = arrayListOf<Section>()
    private val muteInfoList = arrayListOf<Section.Mute.Info>()
    /**
     * loadVoiceOrder merges into this map with putAll and never clears it, so keys from an earlier
     * load remain while matching file names are replaced.
     */
    val muteMap = hashMapOf<String, List<Section.Mute.Info>>()
    // Data Field End Region

    // Loop Control Field Start Region
    val isPlaying = AtomicBoolean(false)
    val isAudioFocusGranted = AtomicBoolean(false)
    /**
     * There is at most one tracking loop at a time, because startAudioFocusTracking cancels the
     * previous job before it launches a new one.
     */
    private var playTrackingJob: Job? = null
    // Loop Control Field End Region

    // EventChannel Start Region
    val eventChannel = Channel<Any>()
    /**
     * Collects in viewModelScope, so collection ends when the view model is cleared; a second call
     * adds a second collector, and the two then split the events between them.
     */
    fun initEventChannel(collectBlock: (value: Any) -> Unit) {
        viewModelScope.launch {
            eventChannel.receiveAsFlow().collect {
                collectBlock(it)
            }
        }
    }
    // EventChannel End Region

    // 데이터 가져오기 Start Region
    fun initData(goalSeq: Int?, goalType: String?, goalValue: String?) {
        this.goalSeq = goalSeq
        this.goalType = RunningType.toRunningType(goalType)
        this.goalValue = goalValue
    }
    /**
     * Falls back to 0 when there is no last goal entity.
     */
    suspend fun currentSectionIdx(): Int = withContext(Dispatchers.IO) {
        runningRepo.getLastGoalEntity(false)
    }?.sectionIdx ?: 0
    suspend fun loadSectionList() = withContext(Dispatchers.IO) {
        runningRepo.selectPlanSections(goalType().uppercase(Locale.ROOT), ignoreTypes(), false)
    }
    suspend fun loadSectionMuteInfoList() = withContext(Dispatchers.IO) {
        // isWoman is true only for the exact setting "woman"; any other value selects the other
        // voice.
        val isWoman = audioGenderSetting.equals("woman")
        runningRepo.selectPlanSectionMuteList(goalType().uppercase(Locale.ROOT), ignoreTypes(), isWoman)
    }
    /**
     * Replaces sections and muteInfoList and merges into muteMap, then builds the playlist from
     * the section file names in section order.
     */
    suspend fun loadVoiceOrder(context: Context) : Pair<Int, ConcatenatingMediaSource?> {
        val sectionList = loadSectionList()
        val muteInfoList = loadSectionMuteInfoList()
        sections.clear()
        sections.addAll(sectionList)
        this.muteInfoList.clear()
        this.muteInfoList.addAll(muteInfoList)
        this.muteMap.putAll(muteInfoList.groupBy { it.fileName })
        val voiceOrder = sectionList.map { it.fileName }
        return getFreeAudioSources(context, voiceOrder)
    }
    private suspend fun getFreeAudioSources(context: Context, voiceOrder: List<String>): Pair<Int, ConcatenatingMediaSource?> {
        // The saved index is returned as the repository holds it and is not checked against the
        // playlist length.
        val sectionIdx = currentSectionIdx()
        val convertVoiceOrder = RunningAudioUtils.convertVoicePaths(context, voiceOrder, audioGenderSetting, goalType().uppercase(Locale.ROOT))
        val mediaSource = RunningAudioUtils.buildMediaSource(context, convertVoiceOrder)
        return sectionIdx to mediaSource
    }
    // 데이터 가져오기 End Region


    // Audio Focus & Loop Start Region
    fun setAudioFocusGrantedStatus(isAudioFocusGranted: Boolean) {
        this.isAudioFocusGranted.set(isAudioFocusGranted)
        CLog.i(TAG, "오디오 포커스 설정 - setAudioFocusGrantedStatus, isAudioFocusGranted: $isAudioFocusGranted")
    }

    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        CLog.e(TAG, exception.message, exception)
    }
    /**
     * Sets isPlaying before starting or stopping, because the loop's while condition reads this
     * flag.
     */
    fun watchingAudioFocusTracking(exoPlayer: ExoPlayer, isPlaying: Boolean) {
        viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            this@PlanAudioViewModel.isPlaying.set(isPlaying)
            if (isPlaying) {
                startAudioFocusTracking(exoPlayer)
            } else {
                stopAudioFocusTracking()
            }
        }
    }
    fun startDelayAndAudioFocusTracking(exoPlayer: ExoPlayer, trackingDelayMillis: Long) {
        viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            startAudioFocusTracking(exoPlayer, trackingDelayMillis)
        }
    }
    /**
     * The delay comes before the old loop is stopped, so the old loop keeps running during the
     * delay.
     */
    suspend fun startAudioFocusTracking(exoPlayer: ExoPlayer, trackingDelayMillis: Long = 0L) {
        if (trackingDelayMillis > 0L) {
            delay(trackingDelayMillis)
        }
        stopAudioFocusTracking()
        // The loop runs on Default, but the player is read on Main, because ExoPlayer must be
        // accessed from its application thread.
        playTrackingJob = viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            while (isPlaying.get()) {
                val (sectionIdx, currentPosition) = withContext(Dispatchers.Main) {
                    exoPlayer.currentMediaItemIndex to exoPlayer.currentPosition
                }
                // If the index is out of range or the file has no mute intervals, the loop ends
                // while isPlaying stays as it was.
                val section = sections.getOrNull(sectionIdx) ?: break
                val muteList = muteMap[section.fileName] ?: break
                CLog.i(TAG, "오디오 포커스, sectionIdx: $sectionIdx, muteList: $muteList")

                val delayMillis = if (currentPosition >= 0) {
                    // isAudioFocus is true when the position lies outside every mute interval. For
                    // example, with a mute of 5000..8000 and a position of 6000 it is false.
                    val isAudioFocus = muteList.indexOfFirst { currentPosition in (it.start..it.end) } < 0
                    // Only a mismatch sends an event: focus held inside a mute asks for release,
                    // and no focus outside a mute asks for focus. This branch does not change the
                    // flag itself.
                    if (isAudioFocusGranted.get()) {
                        CLog.i(TAG, "오디오 포커스 획득 상태, ${if (isAudioFocus) "재생구간" else "지연구간"}")
                        if (!isAudioFocus) {
                            eventChannel.send(PlanAudioProcessEvent.AudioFocus(false))
                            CLog.i(TAG, "오디오 포커스 미획득 상태, 지연구간, 오디오 포커스 반환")
                        }
                    } else {
                        CLog.i(TAG, "오디오 포커스 미획득 상태, ${if (isAudioFocus) "재생구간" else "지연구간"}")
                        if (isAudioFocus) {
                            eventChannel.send(PlanAudioProcessEvent.AudioFocus(true))
                            CLog.i(TAG, "오디오 포커스 미획득 상태, 재생구간, 오디오 포커스 요청")
                        }
                    }

                    // Takes the first interval, in list order, whose end has not yet passed.
                    val singleMute = muteList.firstOrNull { currentPosition <= it.end}
                    if (singleMute != null) {
                        // Sleeps until the next change. At 2000 ms outside a mute whose start is
                        // 5000 it waits 3000, and at 6000 inside 5000..8000 it waits 2000.
                        // Anything under 100 ms is raised to 100.
                        val delayMillis = (if (isAudioFocus) singleMute.start else singleMute.end) - currentPosition
                        CLog.i(TAG, "지연시간 계산, ${if (isAudioFocus) "재생구간" else "지연구간"}, delayMillis: $delayMillis, currentPosition: $currentPosition")
                        if (delayMillis < 100) {
                            100L
                        } else {
                            delayMillis
                        }
                    } else {
                        if (sectionIdx >= sections.size - 1) {
                            // The target is read as minutes: "1.5" gives 90000 ms, so at position
                            // 60000 the loop waits 30000. A non-numeric target, or a position past
                            // the end, gives 100 ms.
                            val sectionTrueTime = section.target.toDoubleOrNull()?.let { (it*60000L).toLong() }
                            val calcDelayMillis = sectionTrueTime?.minus(currentPosition) ?: 100L
                            val delayMillis = if (calcDelayMillis >= 0) {
                                calcDelayMillis
                            } else {
                                100L
                            }
                            CLog.i(TAG, "지연시간 계산 ( 마지막 지연시간 이후 or 지연시간정보가 없는 경우 ), 섹션 전체 시간: $sectionTrueTime, currentPosition: $currentPosition, delayMillis: $delayMillis")
                            delayMillis
                        } else {
                            // Other sections with no mute left are polled every 100 ms so that the
                            // move to the next item is noticed.
                            100L
                        }
                    }
                } else {
                    CLog.i(TAG, "exoplayer currentPosition < 0")
                    // A negative position clears the flag and asks for focus to be released.
                    setAudioFocusGrantedStatus(false)
                    eventChannel.send(PlanAudioProcessEvent.AudioFocus(false))
                    100L
                }
                delay(delayMillis)
            }
        }
    }
    fun stopTracking() {
        CLog.i(TAG, "stopTracking")
        viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            stopAudioFocusTracking()
        }
    }
    /**
     * Sends a release only when the flag says focus is held; it does not reset isPlaying.
     */
    private suspend fun stopAudioFocusTracking() {
        CLog.i(TAG, "stopAudioFocusTracking")
        playTrackingJob?.cancel()
        playTrackingJob = null
        if (isAudioFocusGranted.get()) {
            eventChannel.send(PlanAudioProcessEvent.AudioFocus(false))
        }
    }
    // Audio Focus & Loop End Region

    // 오디오 미디어 스킵
    suspend fun updateSectionIdx(sectionIdx: Int) {
        val goalEntity = withContext(Dispatchers.IO) {
            runningRepo.getLastGoalEntity(false)
        }
        // Writes only when a goal entity exists and its saved index differs from the new one.
        if (goalEntity != null && goalEntity.sectionIdx != sectionIdx) {
            goalEntity.sectionIdx = sectionIdx
            runningRepo.updateGoal(goalEntity)
        }
    }
    /**
     * Adds the running millis from RunningUtils to the goal and clears them, steps the index by
     * one, and saves the goal. Returns the new index, or null when there is no goal or the
     * condition fails.
     */
    private suspend fun updateSectionIdx(isIncrement: Boolean, condition: (goal: Goal) -> Boolean): Int? {
        val goal = withContext(Dispatchers.IO) {
            runningRepo.getLastGoalEntity(false)
        }
        return if (goal != null && condition(goal)) {
            // 값 초기화
            val currentMillis = RunningUtils.getCurrentMillis()
            goal.currentMillis = goal.currentMillis + currentMillis
            RunningUtils.clearCurrentMillis()
            goal.sectionIdx = if (isIncrement) goal.sectionIdx + 1 else goal.sectionIdx - 1
            CLog.e(TAG, "updateSectionIdx, sectionIdx: ${goal.sectionIdx}")
            runningRepo.updateGoal(goal)
            goal.sectionIdx
        } else {
            null
        }
    }
    suspend fun previous(): Int? {
        return updateSectionIdx(false) {
            // Moving back is allowed only from an index above 0.
            sections.isNotEmpty() && it.sectionIdx > 0
        }
    }
    suspend fun next(): Int? {
        return updateSectionIdx(true) {
            // With a sectionSize of 5, next works from indexes 0 to 2, so it never goes past index
            // 3.
            sections.isNotEmpty() && it.sectionIdx < it.sectionSize - 2
        }
    }
    suspend fun checkLastSection(): Boolean {
        val sectionIdx = currentSectionIdx()
        // The last index is size - 1, or 0 when there are one or no sections. For example, with 4
        // sections a saved index of 3 gives true and 2 gives false.
        val lastSectionIdx = if (sections.size > 1) sections.size - 1 else 0
        if (sectionIdx < 0 || sectionIdx < lastSectionIdx) {
            return false
        }
        return true
    }
}
