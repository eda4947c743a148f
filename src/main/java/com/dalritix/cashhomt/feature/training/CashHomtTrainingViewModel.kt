package com.dalritix.cashhomt.feature.training

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalritix.cashhomt.app.CashHomtAppContext
import com.dalritix.cashhomt.core.common.string.CashHomtStringValue
import com.dalritix.cashhomt.core.util.CLog
import com.dalritix.cashhomt.data.exercise.repository.DefaultCashHomtProgramRepository
import com.dalritix.cashhomt.data.settings.repository.DefaultCashHomtSoundSettingsRepository
import com.dalritix.cashhomt.data.training.repository.DefaultCashHomtTrainingRepository
import com.dalritix.cashhomt.domain.point.model.CashHomtPoint
import com.dalritix.cashhomt.domain.point.repository.CashHomtPointRepository
import com.dalritix.cashhomt.domain.program.repository.CashHomtProgramRepository
import com.dalritix.cashhomt.domain.settings.repository.CashHomtSoundSettingsRepository
import com.dalritix.cashhomt.domain.training.model.AudioState
import com.dalritix.cashhomt.domain.training.model.CashHomtProgramLog
import com.dalritix.cashhomt.domain.training.model.CashHomtTraining
import com.dalritix.cashhomt.domain.training.model.TrainingState
import com.dalritix.cashhomt.domain.training.repository.CashHomtTrainingRepository
import com.dalritix.cashhomt.feature.main.model.CashHomtTrainingHistory
import com.dalritix.cashhomt.feature.training.model.CashHomtMediaItem
import com.dalritix.cashhomt.feature.training.model.toCommonEffectPath
import com.dalritix.cashhomt.feature.training.model.toCommonResourcePath
import com.dalritix.cashhomt.feature.training.process.CashHomtTrainingEffect
import com.dalritix.cashhomt.feature.training.process.CashHomtTrainingState
import com.dalritix.cashhomt.feature.training.process.detail.model.CashHomtTrainingDetail
import com.dalritix.cashhomt.feature.training.process.detail.model.toTrainingDetail
import com.dalritix.cashhomt.feature.training.process.way.model.CashHomtTrainingWayItem
import com.dalritix.cashhomt.feature.training.process.way.model.toCashHomtTrainingWayDetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

public class CashHomtTrainingViewModel : ViewModel() {

    // programRepository
    private val programRepository: CashHomtProgramRepository =
        DefaultCashHomtProgramRepository()

    // trainingRepository
    private val trainingRepository: CashHomtTrainingRepository =
        DefaultCashHomtTrainingRepository()

    // soundSettingRepository
    private val soundSettingRepository: CashHomtSoundSettingsRepository =
        DefaultCashHomtSoundSettingsRepository()

    // pointRepository
    internal val pointRepository: CashHomtPointRepository?
        get() =
            CashHomtAppContext.repositoryProvider?.pointRepository

    /**
     * This is an empty string when no user info is set.
     */
    internal val bearerToken: String
        get() =
            CashHomtAppContext.userInfo?.bearerToken ?: ""

    /** ViewModel 상태 */
    private val _state = MutableStateFlow(CashHomtTrainingState())
    public val state: StateFlow<CashHomtTrainingState> = _state.asStateFlow()

    /** UI 이벤트 */
    private val _effect = MutableSharedFlow<CashHomtTrainingEffect>(replay = 1)
    /**
     * With replay = 1, a collector that subscribes later, such as a recreated screen, receives the
     * last effect again.
     */
    public val effect: SharedFlow<CashHomtTrainingEffect> = _effect.asSharedFlow()

    /** 현재 화면 상태 */
    public val viewState: CashHomtTrainingState
        get() = state.value

    /** 운동 시작 인터셉터 타이머 */
    private var beginCountDowTimer: Job? = null

    /** 카운트다운 타이머 */
    private var completeCountDownTimer: Job? = null

    /**
     * 스레드 세이프를 위한 initialize
     */
    private val stateLock = Mutex()

    /**
     * Loads the common voice and effect paths up front; start, countdown and completion audio read
     * them from state.
     */
    init {
        // 카테고리 공통 영상/이펙트 미디어 아이템 업데이트
        updateCommonResource()
    }

    /**
     * ViewModel 상태 업데이트
     * @param update 업데이트 함수
     */
    private fun updateState(update: (CashHomtTrainingState) -> CashHomtTrainingState) {
        // The change is applied inside a launched coroutine, so a read of viewState right after
        // calling this may still see the old state. Any exception thrown by the update is logged
        // and that update is dropped.
        viewModelScope.launch {
            runCatching {
                stateLock.withLock {
                    // The update function receives the latest state while the lock is held, so
                    // updates from separate launches never overwrite each other's changes.
                    _state.value = update(viewState)
                }
            }.onFailure {
                CLog.e(it.toString())
            }
        }
    }

    /**
     * UI 이벤트 전달
     * @param effect UI 이벤트
     */
    internal fun sendEffect(effect: CashHomtTrainingEffect) {
        viewModelScope.launch {
            _effect.emit(effect)
        }
    }

    /**
     * 카테고리별 공통 영상/이펙트 미디어 아이템 업데이트
     */
    private fun updateCommonResource() {
        viewModelScope.launch {
            val commonResourceMediaItem =
                programRepository.getCommonVoicesPath().toCommonResourcePath()
            val commonEffectMediaItem = programRepository.getCommonEffectsPath().toCommonEffectPath()
            updateState { state ->
                state.copy(
                    commonResourceMediaItem = commonResourceMediaItem,
                    commonEffectMediaItem = commonEffectMediaItem,
                )
            }
        }
    }

    /**
     * 프로그램 정보 업데이트
     * @param programId 프로그램 ID
     * @param programHistory 프로그램 히스토리
     */
    public fun updateTraining(
        programId: Long,
        programHistory: CashHomtTrainingHistory?
    ) {
        // 고려사항 1 . 운동 기록이 있는 경우 -> programHistory
        // 고려사항 2 . 일반적인 운동 -> programId
        if (programHistory != null) {
            // 고려사항 1
            updateState { state ->
                state.copy(
                    programHistory = programHistory,
                )
            }
            // History takes precedence: its program id is used and the programId argument is
            // ignored.
            updateTrainingId(programHistory.programId)
        } else {
            // 고려사항 2
            updateTrainingId(programId)
        }
    }

    /**
     * 프로그램 정보 업데이트
     * @param newProgramId 프로그램 ID
     */
    private fun updateTrainingId(newProgramId: Long) {
        // 1. ViewModel에 설정된 프로그램 ID와 업데이트 프로그램 ID가 같으면 재개로 처리하고 아닌경우 신규 시작으로 처리
        if (viewState.programId == newProgramId) {
            // The same program id means the screen is returning to a running session, so no
            // refetch is done and playback resumes.
            resumeTraining()
            return
        } else {
            updateState { it.copy(programId = newProgramId) }
        }

        // 프로그램 정보 업데이트 및 운동 시작
        updateAndStartTraining()
    }

    /**
     * 프로그램 정보 업데이트 및 운동 시작
     */
    private fun updateAndStartTraining() {
        // The sound settings map over trainingList, so they run after fetchTraining has filled it.
        viewModelScope.launch {
            // 프로그램, 운동 정보 조회
            fetchTraining()
            // 사운드 설정 업데이트
            updateSoundSetting()
            // 운동 시작 알림
            playProgramStartAudio()
        }
    }

    /**
     * 프로그램, 운동 정보 조회
     */
    private suspend fun fetchTraining() {
        val program = programRepository.getProgram(viewState.programId)
        val movementList = programRepository.getProgramWithMovements(viewState.programId)!!.movementList
        // 운동 리스트
        val trainingList: List<CashHomtTrainingDetail> = (movementList.map { it.toTrainingDetail() })

        // 운동 상태
        /**
         * 고려사항 1. 운동을 진행한 적 없는 경우
         * 2. 진행 중 / 전체 운동 기록있는 경우
         * 2-1. 아직 마지막 운동까지 하지 않아서 끝나지 않은 경우
         * 2-2. 운동을 마지막까지 하고 다시 시작을 누른 경우 -> (n/n) 형태를 의미
         */
        val programHistory = viewState.programHistory

        // 고려사항 1
        val isNotStartedProgram = programHistory?.trainingStates.isNullOrEmpty()


        // Saved states are matched to movements by index. An index missing from the history
        // defaults to NOT_STARTED, so a program that gained movements resumes with the new ones
        // unstarted.
        val items: List<CashHomtTrainingDetail> = trainingList.mapIndexed { index, item ->
            val updatedTrainingState = if (programHistory != null) {
                programHistory.trainingStates?.getOrNull(index) ?: TrainingState.NOT_STARTED // 이어하기 로직
            } else {
                TrainingState.NOT_STARTED // 새운동 로직
            }

            item.copy(
                trainingState = updatedTrainingState
            )
        }

        // 완료되지 않은 운동 중 첫번째 운동의 인덱스
        val startPosition = items.indexOfFirst { it.trainingState != TrainingState.COMPLETE }

        updateState { state ->
            state.copy(
                program = program!!,
                trainingPosition = startPosition, // 운동 인덱스 포지션 설정
                trainingList = items,
                isNormalRoute = isNotStartedProgram, // 운동 중지 로직 boolean 설정
            )
        }
    }

    /**
     * 프로그램 시작 알림을 위한 오디오 재생
     */
    private fun playProgramStartAudio() {
        sendEffect(
            CashHomtTrainingEffect.PlayProgramStartAudio(
                viewState.commonResourceMediaItem.programStart
            )
        )
    }

    /**
     * 프로그램을 시작 버튼
     */
    public fun startProgram() {
        playCountDownAudio()
        startBeginTimer()
    }

    /**
     * 3, 2, 1 카운트다운 UI와 오디오를 스킵하고 바로 운동 시작
     */
    public fun skipCountdownAndStart() {
        // Only valid during the 3-2-1 countdown; from any other screen, training must not be
        // restarted.
        if (viewState.currentScreen != CashHomtTrainingScreen.BEGIN) {
            return
        }
        stopBeginTimer()
        updateState { it.copy(currentScreen = CashHomtTrainingScreen.PROCESS) }
        startTraining()
    }

    /**
     * 3, 2, 1 카운트 다운 음성 재생
     */
    private fun playCountDownAudio() {
        sendEffect(
            CashHomtTrainingEffect.PlayCountDownAudio(
                viewState.commonResourceMediaItem.countDown
            )
        )
    }

    /**
     * 준비하기 카운트 시작
     * 1. 3, 2, 1 카운트 진행
     * 2. 운동 화면으로 이동
     * 3. 운동 시작
     */
    private fun startBeginTimer() {
        stopBeginTimer()
        beginCountDowTimer = viewModelScope.launch {

            // The short pause comes first, then 3, 2, 1 at one second each, so the switch to
            // PROCESS happens about 3.3 s after the start.
            delay(300)
            // 카운트 진행
            (INITIAL_BEGIN_COUNTDOWN_SECONDS downTo 1).forEach { second ->
                updateState { it.copy(beginTimerSecond = second) }
                delay(1000)
            }

            // Cancelling its own job here only clears the reference. The calls that follow do not
            // suspend, so they still run.
            stopBeginTimer()
            updateState { state ->
                state.copy(
                    currentScreen = CashHomtTrainingScreen.PROCESS // 운동 화면 표시
                )
            }
            startTraining()
        }
    }

    /**
     * 시작하기 카운트 타이머 중지
     */
    private fun stopBeginTimer() {
        beginCountDowTimer?.cancel()
        beginCountDowTimer = null
    }

    /**
     * 운동 시작
     */
    private fun startTraining() {
        val currentTraining = viewState.currentTraining ?: run {
            showErrorPopup()
            return
        }

        // A rest item is marked COMPLETE as soon as it starts; any other item becomes IN_PROGRESS.
        val nextTrainingState =
            if (currentTraining.isRest) TrainingState.COMPLETE else TrainingState.IN_PROGRESS

        updateCurrentTrainingState(nextTrainingState)
        updateCurrentAudioState(AudioState.PLAY)
        updateState { state ->
            state.copy(
                trainingDescription = CashHomtStringValue.StringResource(
                    com.dalritix.cashhomt.R.string.cash_homt_training_ready_description
                )
            )
        }

        val audioItems = prepareTrainingStartAudios(currentTraining)
        sendEffect(CashHomtTrainingEffect.PlayTrainingStartAudio(audioItems))
    }

    /**
     * 운동 진행
     */
    public fun playTraining() {
        // 화면 분기 로직
        if (viewState.currentScreen != CashHomtTrainingScreen.PROCESS) return

        // 1. 현재 화면이 PROCESS 인 경우에만 진행
        val currentTraining = viewState.currentTraining
            ?: run {
                showErrorPopup()
                return
            }

        // 2. 운동 시작
        /**
         * 운동 시작 시 사운드 상태를 PLAY 로 업데이트
         */
        updateCurrentAudioState(AudioState.PLAY)
        updateState { state ->
            state.copy(
                trainingDescription = CashHomtStringValue.StringResource(
                    com.dalritix.cashhomt.R.string.cash_homt_training_start_description
                )
            )
        }
        val duration = currentTraining.duration.toLong()
        sendEffect(
            CashHomtTrainingEffect.PlayOnTrainingProcess(
                mediaItem = viewState.currentDescriptionMediaItem, // 영상
                clockEffectMediaItem = viewState.commonEffectMediaItem.clock, // 카운트다운 효과음
                playbackPosition = viewState.currentDescriptionMediaItem.playbackPosition, // 플레이어를 포그라운드에서 백그라운드로 돌릴 때, 시청한 영상의 포지션 시간
                duration = duration // 운동 시간
            )
        )
    }

    /**
     * 운동 일시 정지
     */
    public fun pauseTraining() {
        sendEffect(CashHomtTrainingEffect.PauseOnTrainingProcess)
        updateCurrentAudioState(AudioState.PAUSE)
        clearTimer()
    }

    /**
     * 운동 다시 시작
     */
    public fun resumeTraining() {
        // Pending countdowns are stopped first. BEGIN only replays the start audio, PROCESS
        // restarts playback, and other screens do nothing.
        clearTimer()
        // 화면 분기 로직
        when (viewState.currentScreen) {
            CashHomtTrainingScreen.BEGIN -> {
                playProgramStartAudio()
            } // 시작하기 오디오만 재생

            CashHomtTrainingScreen.PROCESS -> {
                playTraining()
            } // 타이머 포지션 재설정 및 운동 시작

            else -> {}
        }
    }

    /**
     * 다시 시작
     * 저장된 운동 순서중 완료되지 않은 첫번째 운동으로 이동
     */
    public fun resumeTrainingWithNonComplete() {
        val nonCompleteIndex = viewState.trainingList.indexOfFirst {
            it.trainingState != TrainingState.COMPLETE
        }
        // This is -1 when every item is COMPLETE, and there is nothing to resume.
        if (nonCompleteIndex == -1) {
            showErrorPopup()
        } else {
            updateState { it.copy(trainingPosition = nonCompleteIndex) }
            startTraining()
        }
    }

    /**
     * 운동 종료 -> 저장
     */
    public fun finishTraining() {
        viewModelScope.launch {
            // History is saved before Finish is sent, so it is written before the screen closes. A
            // failed save is only logged, and Finish is still sent.
            clearTimer()
            saveTrainingHistory()
            sendEffect(CashHomtTrainingEffect.Finish)
        }
    }

    /**
     * 운동 다시 시작하기
     */
    public fun restartTraining() {
        updateState { currentState ->
            currentState.copy(
                currentScreen = CashHomtTrainingScreen.BEGIN,
                beginTimerSecond = -1,
                trainingPosition = 0,
                trainingList = currentState.trainingList.map { it.clear() },
                isLandscapeModeUserActivated = false
            )
        }

        // 시작하기 오디오 재생
        playProgramStartAudio()
    }

    /**
     * 이전 운동으로 이동
     */
    public fun prevTraining() {
        if (viewState.isCanPrev) {
            pauseTraining()
            updateState { it.copy(trainingPosition = it.trainingPosition - 1) }
            clearCurrentTraining()
            startTraining()
        }
    }

    /**
     * 다음 운동으로 이동
     */
    public fun nextTraining() {
        // Pausing first stops both timers, so a pending countdown cannot fire after the move.
        pauseTraining()
        val isLastTraining = viewState.isLastPage
        val isTrainingAllComplete = viewState.isTrainingAllCompleted
        // This is the last item with something left unfinished, so the non-complete popup is
        // shown. The last item with everything finished goes to the complete screen. Any other
        // item advances by one.
        if (isLastTraining && !isTrainingAllComplete) {
            handleTrainingCompletionEffect(isTrainingAllComplete)
        } else if (isLastTraining) {
            moveToComplete()
        } else {
            updateState { it.copy(trainingPosition = it.trainingPosition + 1) }
            clearCurrentTraining()
            startTraining()
        }
    }

    public fun updateDescriptionToNextTraining() {
        // The last item has no next training, so the description is emptied.
        val description = if (viewState.isLastPage) CashHomtStringValue.Empty else CashHomtStringValue.StringResource(
            com.dalritix.cashhomt.R.string.cash_homt_training_next_description,
            viewState.nextTrainingTitle
        )
        updateState {
            it.copy(
                trainingDescription = description
            )
        }
    }

    /**
     * 운동 시작 오디오 리스트 생성(휴식시간 / 반대운동 / 첫번째 운동 / 그 외 나머지 운동 시작)
     * @param currentTraining 현재 운동
     * @return 오디오 리스트
     */
    private fun prepareTrainingStartAudios(
        currentTraining: CashHomtTrainingDetail
    ): List<CashHomtMediaItem> {
        val commonVoicesPath = viewState.commonResourceMediaItem
        val commonEffectsPath = viewState.commonEffectMediaItem
        val isFirstTraining = viewState.trainingPosition == 0

        // Priority order is rest, then opposite side, then first item, then any other. Only
        // position 0 gets the training-start prompt before the movement name.
        return if (currentTraining.isRest) {   // 휴식시간
            listOf(
                commonEffectsPath.rest,
                commonVoicesPath.rest
            )
        } else if (currentTraining.isOpposite) { // 반대운동
            listOf(
                commonVoicesPath.opposite
            )
        } else if (isFirstTraining) { // 운동 시작시
            listOf(
                commonVoicesPath.trainingStart,
                currentTraining.nameMediaItem
            )
        } else { // 운동 중
            listOf(
                currentTraining.nameMediaItem
            )
        }
    }

    /**
     * 이전 또는 다음 운동으로 이동 : 현재 타이머 포지션 초기화(seek to 0)
     */
    private fun clearCurrentTraining() {
        // The clear effect carries the duration read at the time it is sent.
        sendEffect(CashHomtTrainingEffect.ClearTimer(viewState.currentDuration))

        // Every item except the one at the current position loses its saved playback position. The
        // current item keeps its own, so an item visited again later starts from zero.
        updateState { currentState ->
            currentState.copy(
                trainingList = currentState.trainingList.mapIndexed { index, item ->
                    if (index == currentState.trainingPosition) item else item.clearPlaybackPosition()
                }
            )
        }
    }

    /**
     * 운동 기록 저장
     */
    private suspend fun saveTrainingHistory() {
        trainingRepository.insertTrainingHistory(
            CashHomtTraining(
                programId = viewState.programId,
                isCompleted = viewState.isTrainingAllCompleted,
                savedAt = System.currentTimeMillis(),
                trainingStates = viewState.trainingList.map { it.trainingState }
            )
        ).onFailure {
            CLog.e(it.toString())
        }
    }

    /**
     * 사운드 재생시 하나의 버튼으로 재생 및 정지 로직
     */
    public fun audioControl() {
        // One button toggles playback: playing pauses and opens the pause dialog, and paused
        // resumes.
        when (viewState.currentAudioState) {
            AudioState.PLAY -> {
                pauseTraining()
                showPauseDialog()
            }

            AudioState.PAUSE -> {
                playTraining()
            }
        }
    }

    /**
     * 운동 분 포지션 시간 업데이트
     * position 0 -> start
     */
    public fun updateTrainingDescriptionMediaPlaybackPosition(position: Long) {
        updateState { currentState ->
            val mutableTrainingList = currentState.trainingList.toMutableList()
            val currentPosition = currentState.trainingPosition
            // The position is stored on the current item's description media item; playTraining
            // reads it back to resume there. With no current item, the list is left unchanged.
            val currentTraining = currentState.currentTraining?.copy(
                descriptionMediaItem = currentState.currentDescriptionMediaItem.updatePlaybackPosition(
                    position
                )
            )
            if (currentTraining != null) {
                mutableTrainingList[currentPosition] = currentTraining
            }
            currentState.copy(
                trainingList = mutableTrainingList.toList()
            )
        }
    }

    /**
     * 3, 2, 1 카운트 다운 오디오 재생
     */
    public fun playTrainingLastCountDownAudio() {
        sendEffect(
            CashHomtTrainingEffect.PlayTrainingLastCountDownAudio(
                viewState.commonEffectMediaItem.countdown
            )
        )
    }

    /**
     * 뒤로 가기 버튼 클릭
     */
    public fun backPressed() {
        when (viewState.currentScreen) {
            // On the complete screen, back closes the screen; elsewhere it pauses and stops the
            // start countdown.
            CashHomtTrainingScreen.COMPLETE -> sendEffect(CashHomtTrainingEffect.Finish)
            else -> {
                showPauseDialog()
                pauseTraining()
                stopBeginTimer()
            }
        }
    }

    /**
     * 현재 운동 리스트를 알맞은 운동 아이템 순번으로 업데이트
     */
    public fun setCurrentTrainingPosition(position: Int) {
        updateState { it.copy(trainingPosition = position) }
    }

    /**
     * 현재 운동 상태 업데이트
     */
    private fun updateCurrentTrainingState(nextTrainingState: TrainingState) {
        runCatching {
            val currentTrainingState = viewState.currentTrainingState
            // A COMPLETE item is never moved back, so revisiting a finished movement keeps it
            // complete.
            if (currentTrainingState != TrainingState.COMPLETE) {
                updateState { state ->
                    val mutableTrainingList = state.trainingList.toMutableList()
                    val currentPosition = state.trainingPosition
                    val currentTraining = state.currentTraining?.copy(
                        trainingState = nextTrainingState
                    )
                    if (currentTraining != null) {
                        mutableTrainingList[currentPosition] = currentTraining
                    }
                    state.copy(
                        trainingList = mutableTrainingList.toList(),
                    )
                }
            }
        }
    }

    /**
     * 현재 사운드 상태 업데이트
     */
    private fun updateCurrentAudioState(nextAudioState: AudioState) {
        updateState { state ->
            val mutableTrainingList = state.trainingList.toMutableList()
            val currentPosition = state.trainingPosition
            val currentTraining = state.currentTraining?.copy(
                audioState = nextAudioState
            )
            if (currentTraining != null) {
                mutableTrainingList[currentPosition] = currentTraining
            }
            state.copy(
                trainingList = mutableTrainingList.toList(),
            )
        }
    }

    /**
     * 운동 방법 조회
     */
    public fun getTrainingWay() {
        viewModelScope.launch {
            // With no current item this returns silently. The popup and the pause happen only when
            // the lookup succeeds.
            val currentTraining = viewState.currentTraining ?: return@launch
            val movementWayId = currentTraining.trainingId
            trainingRepository.getMovementWay(movementWayId).onSuccess { way ->
                updateState { state ->
                    state.copy(
                        trainingOrders = listOf(
                            CashHomtTrainingWayItem.HeaderItem
                        ) + way.map { it.toCashHomtTrainingWayDetail() }
                    )
                }
                sendEffect(CashHomtTrainingEffect.ShowTrainingWayPopup)
                pauseTraining()
            }.onFailure {
                CLog.e(it.toString())
                showErrorPopup()
            }
        }
    }

    public fun showPauseDialog() {
        // No pause dialog is shown on the complete screen.
        if (viewState.currentScreen == CashHomtTrainingScreen.COMPLETE) return
        sendEffect(CashHomtTrainingEffect.ShowPauseDialog)
    }

    public fun onClickSoundControl() {
        pauseTraining()
        sendEffect(CashHomtTrainingEffect.ShowSoundControlPopup)
    }

    /**
     * 설정 페이지의 사운드 설정 업데이트
     */
    public fun updateSoundSetting() {
        val isOnVoiceGuide = soundSettingRepository.getOnVoiceGuide()
        val isOnTrainingDescription = soundSettingRepository.getOnTrainingDescription()
        val isOnSoundEffect = soundSettingRepository.getOnSoundEffect()
        val isOnRestTime = soundSettingRepository.getOnRestTime()

        updateCommonMediaItems(isOnVoiceGuide, isOnTrainingDescription, isOnSoundEffect)
        // This runs after updateCommonMediaItems, so whatever updateRestIsMuted writes is applied
        // on top of updateAllIsMuted.
        updateRestTimeSettings(isOnRestTime)
    }

    /**
     * 음성안내와 설명 설정을 사용자 설정 값에 맞게 변경
     */
    private fun updateCommonMediaItems(
        isOnVoiceGuide: Boolean,
        isOnTrainingDescription: Boolean,
        isOnSoundEffect: Boolean
    ) {
        // Every flag is inverted: a setting that is on means not muted.
        updateState { state ->
            state.copy(
                commonResourceMediaItem = state.commonResourceMediaItem.updateAllIsMuted(!isOnVoiceGuide),
                commonEffectMediaItem = state.commonEffectMediaItem.updateAllIsMuted(!isOnSoundEffect),
                trainingList = state.trainingList.map {
                    it.copy(
                        actionImagePath = it.actionImagePath,
                        nameMediaItem = it.nameMediaItem.copy(isMuted = !isOnVoiceGuide),
                        descriptionMediaItem = it.descriptionMediaItem.copy(isMuted = !isOnTrainingDescription)
                    )
                }
            )
        }
    }

    /**
     * 휴식 설정을 사용자 설정 값에 맞게 변경
     */
    private fun updateRestTimeSettings(isOnRestTime: Boolean) {
        updateState { state ->
            state.copy(
                commonResourceMediaItem = state.commonResourceMediaItem.updateRestIsMuted(!isOnRestTime),
                commonEffectMediaItem = state.commonEffectMediaItem.updateRestIsMuted(!isOnRestTime)
            )
        }
    }

    /**
     * 운동 완료 처리
     */
    public fun completeTraining() {
        // 강제 일시정지
        pauseTraining()
        // 완료 상태로 활성화
        updateCurrentTrainingState(TrainingState.COMPLETE)
        // 현재 프로그램이 완료 되었는지 확인
        checkCompleteProgram()
    }

    /**
     * 프로그램 완료 여부 확인
     * 1. 프로그램 전체 완료 & 마지막 운동인 경우 보상 처리
     * 2. 프로그램 미완료 & 마지막 운동인 경우 미완료 팝업 호출
     * 3. 프로그램 완료 & 마지막 운동이 아닌 경우 다음 운동 이동 팝업 호출
     * 4. 프로그램 미완료 & 마지막 운동이 아닌 경우 다음 운동으로 이동
     */
    private fun checkCompleteProgram() {
        val isNormalRoute = viewState.isNormalRoute
        val isTrainingComplete = viewState.isTrainingAllCompleted
        val isLastTraining = viewState.isLastPage

        // Case 1 with isNormalRoute false shows the completion popup instead of going straight to
        // the complete screen.
        if (isLastTraining && !isTrainingComplete) { // 2. 프로그램 미완료 & 마지막 운동인 경우 미완료 팝업 호출
            handleTrainingCompletionEffect(isTrainingComplete)
        } else if (isTrainingComplete && isLastTraining) { // 1. 프로그램 전체 완료 & 마지막 운동인 경우 보상 처리
            if (isNormalRoute) {
                moveToComplete()
            } else {
                handleTrainingCompletionEffect(isTrainingComplete)
            }
        } else if (isTrainingComplete && !isLastTraining) { // 3. 프로그램 완료 & 마지막 운동이 아닌 경우 다음 운동 이동 팝업 호출
            handleTrainingCompletionEffect(isTrainingComplete)
        } else { // 4. 프로그램 미완료 & 마지막 운동이 아닌 경우 다음 운동으로 이동
            nextTraining()
        }
    }

    /**
     * 운동 완료 상태 업데이트 -> 제일 마지막 운동 / 보상 처리
     */
    public fun moveToComplete() {
        // This guard makes repeated calls harmless, for example from both the completion countdown
        // and a button.
        if (viewState.currentScreen == CashHomtTrainingScreen.COMPLETE) return

        pauseTraining()
        stopCompleteCountdownTimer()

        sendEffect(CashHomtTrainingEffect.CloseCompletePopup)
        // The position is reset to 0 when entering COMPLETE.
        updateState { it.copy(trainingPosition = 0, currentScreen = CashHomtTrainingScreen.COMPLETE) }
        playCompleteAudio()
        handleTrainingReward()
    }

    /**
     * 루틴 완료 오디오 재생
     */
    private fun playCompleteAudio() {
        sendEffect(
            CashHomtTrainingEffect.PlayCompleteAudio(
                completeEffectMediaItem = viewState.commonEffectMediaItem.complete,
                completeResourceMediaItem = viewState.commonResourceMediaItem.complete
            )
        )
    }

    /**
     * 운동 완료 처리
     */
    private fun handleTrainingCompletionEffect(isTrainingComplete: Boolean) {
        if (!isTrainingComplete) {
            // Clearing shownLive here keeps the live flag off once the unfinished popup has been
            // shown.
            updateState { it.copy(isNormalRoute = false) }
            sendEffect(CashHomtTrainingEffect.ShowNonCompletePopup)
        } else {
            // The countdown moves to the complete screen by itself if the popup is not dismissed
            // first.
            startCompleteCountdown {
                moveToComplete()
            }
            sendEffect(CashHomtTrainingEffect.ShowCompletePopup)
        }
    }

    /**
     * 운동 완료 팝업 카운트다운
     */
    private fun startCompleteCountdown(onCountdownComplete: () -> Unit) {
        completeCountDownTimer = viewModelScope.launch {
            (CashHomtTrainingState().completeCountdownTime downTo 1).forEach { second ->
                updateState { it.copy(completeCountdownTime = second) }
                delay(1000)
            }
            onCountdownComplete()
        }
    }

    private fun stopCompleteCountdownTimer() {
        completeCountDownTimer?.cancel()
        completeCountDownTimer = null
    }

    private fun handleTrainingReward() {
        viewModelScope.launch {
            // 로그 처리
            recordTrainingLog()
            // 보상 처리
            paymentReward()
        }
    }

    /**
     * 로그 처리
     */
    private suspend fun recordTrainingLog() {
        val trainingLog = CashHomtProgramLog(
            owner = CashHomtAppContext.userInfo?.owner ?: "",
            id = viewState.programId,
            duration = viewState.totalTrainingTimeSecond,
            movementCount = viewState.totalTrainingCount,
        )
        trainingRepository.postTrainingLog(trainingLog)
            .onSuccess { reward ->
                updateState {
                    it.copy(
                        alreadyDidAllPrograms = reward.alreadyDidAllPrograms,
                        isCompleted = reward.isCompleted
                    )
                }
            }
            .onFailure {
                CLog.e(it.toString())
                // A failed log shows the error popup, and the reward step after it still runs with
                // the flags unchanged.
                showErrorPopup()
            }
    }

    /**
     * 보상 처리
     * 1. 전체 운동을 진행한 퍼스트 유저 확인
     * 2. 운동 프로그램 완료 확인
     * 3. 랜덤 보상 포인트를 위한 팝업 호출
     * 4. 보상 포인트 지급 (최대 10초) 후 포인트 팝업 호출
     */
    private suspend fun paymentReward() {
        // Rewards are requested only when the log response reported the program completed and not
        // every program already done.
        if (viewState.alreadyDidAllPrograms || !viewState.isCompleted) return

        sendEffect(CashHomtTrainingEffect.ShowRandomRewardPopup)

        val point: CashHomtPoint? = withContext(Dispatchers.IO + PaymentRewardExceptionHandler(CoroutineExceptionHandler, this)) {
            // This is null when there is no point repository, when the result is a failure, or
            // after 10 s. Each of these closes the reward popup.
            withTimeoutOrNull(TIME_OUT_TIME) {
                runCatching { PaymentRewardPointRequest(this@CashHomtTrainingViewModel).request() }.getOrNull()
            }
        }

        point?.let {
            // Delay Time 포인트 보상 팝업 오픈
            delay(DELAY_TIME)

            // A missing or zero point amount closes the popup instead of showing a reward.
            val earnedPoint = it.receivedPoint ?: 0

            if (earnedPoint > 0) {
                sendEffect(CashHomtTrainingEffect.ShowRandomRewardPoint(earnedPoint))
            } else {
                sendEffect(CashHomtTrainingEffect.CloseRandomRewardPopup)
            }
        } ?: run {
            sendEffect(CashHomtTrainingEffect.CloseRandomRewardPopup)
        }
    }

    private fun clearTimer() {
        stopBeginTimer()
        stopCompleteCountdownTimer()
    }

    /**
     * 에러 팝업 호출
     */
    public fun showErrorPopup() {
        sendEffect(CashHomtTrainingEffect.ShowErrorPopup)
    }

    public fun onClickTrainingList() {
        pauseTraining()
        sendEffect(CashHomtTrainingEffect.ShowTrainingListPopup)
    }

    public fun onClickTrainingListClose() {
        sendEffect(CashHomtTrainingEffect.CloseTrainingListPopup)
    }

    public fun onClickChangeScreenOrientation() {
        updateState { state ->
            state.copy(
                isLandscapeModeUserActivated = !state.isLandscapeModeUserActivated
            )
        }
    }

    /**
     * 프로그램 화면 이탈 로깅이 필요한 상황
     **/
    public fun onLogExitEvent() {
        updateState { it.copy(exitLogEvent = true) }
    }

    companion object {
        // 시작하기 카운트다운 시간
        private const val INITIAL_BEGIN_COUNTDOWN_SECONDS = 3
        /**
         * Upper limit in milliseconds for the random point request.
         */
        private const val TIME_OUT_TIME = 10000L
        /**
         * Milliseconds the reward popup shows before the result.
         */
        private const val DELAY_TIME = 2000L
    }
}
