/*
 * Backs the health-care running screen: one-shot UI events (tab position, free-running type setup,
 * running start) go out through shared flows, and the main plan list is held in a state flow. Most
 * public methods launch a coroutine on the main dispatcher, move repository calls to the IO
 * dispatcher, and then write results either into a flow or into the RunningUtils caches. Running
 * types and running limits are fetched only when RunningUtils reports its cache as missing or
 * timed out, and each fetched value is stored with the current epoch millis. Plan loading falls
 * back to default plan data on an error result or a thrown exception.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.data.model.runningCrew.Type
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepo
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.healthCare.main.running.RunningStartEvent
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class HealthCareRunViewModel : BaseViewModel() {
    /**
     * Created on first use, so a view model that never reaches a repository call never builds one.
     */
    private val runningRepo: RunningRepo by lazy { RunningRepoImpl.newInstance() }

    /**
     * A getter, so it reads RunningUtils again on each access and the view model keeps no copy.
     */
    private val savedRunningGoals: List<Type>
        get() = RunningUtils.getDefaultRunningTypes()

    private val isRunningTypeCachingTimeout: Boolean
        get() = RunningUtils.isRunningTypeCachingTimeout

    /**
     * No replay and no buffer: emit suspends until current collectors take the value, and a value
     * emitted with no collector is lost.
     */
    private val _runTabPosition = MutableSharedFlow<Int>()
    val runTabPosition = _runTabPosition.asSharedFlow()

    private val _initFreeRunningTypeEvent = MutableSharedFlow<RunningType>()
    val initFreeRunningTypeEvent = _initFreeRunningTypeEvent.asSharedFlow()

    /**
     * Starts as an empty list until a plan result or the default plan data arrives.
     */
    private val _mainRunningPlanData = MutableStateFlow<List<RunningPlan>>(emptyList())
    val mainRunningPlanData = _mainRunningPlanData.asStateFlow()

    private val _startRunningEvent = MutableSharedFlow<RunningStartEvent>()
    val startRunningEvent = _startRunningEvent.asSharedFlow()

    /**
     * 대분류 탭 위치
     */
    fun changeRunTabPosition(position: Int) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            _runTabPosition.emit(position)
        }
    }

    /***
     * 서버에서 러닝 타입 가져와서 셋팅
     */
    fun loadGoalTypeList() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // Fetching is skipped only when the cache holds types and has not timed out, so an
            // empty cache is always refetched.
            if (savedRunningGoals.isNotEmpty() && !isRunningTypeCachingTimeout) {
                return@launch
            }

            val response = withContext(Dispatchers.IO) {
                runningRepo.getRunningTypeList()
            }

            // A null response is ignored. On success the list is stored with the current millis,
            // which later timeout checks measure against.
            response?.result(
                onSuccess = {
                    RunningUtils.setDefaultRunningTypes(it, DateTime.now().millis)
                },
                onError = {
                    CLog.e(tag = "loadGoalTypeList", msg = it.toString())
                }
            )
        }
    }

    /***
     * 서버에서 데일리 러닝 설정 정보 가져와서 셋팅
     */
    fun loadRunningLimit() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {

            // Only the timeout is checked here, unlike loadGoalTypeList, which also refetches when
            // the cache is empty.
            if (!RunningUtils.isRunningLimitCachingTimeout) {
                return@launch
            }

            val response = withContext(Dispatchers.IO) {
                runningRepo.getRunningLimitInfo()
            }

            response?.result(
                onSuccess = {
                    RunningUtils.setRunningLimit(it, DateTime.now().millis)
                },
                onError = {
                    CLog.e(tag = "loadRunningLimit", msg = it.toString())
                }
            )
        }
    }

    // 자유뛰기, 데일리 목표 : 저장된 음성가이드 없으면 기본값으로 insert
    fun loadDefaultVoice() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // Asks which of the four free and daily types have no saved voice guide. Further work
            // happens only if at least one such type comes back.
            val types = withContext(Dispatchers.IO) {
                runningRepo.getTypesNotSaved(
                    types = arrayOf(
                        RunningType.FREE_DISTANCE(),
                        RunningType.FREE_TIME(),
                        RunningType.DISTANCE(),
                        RunningType.TIME(),
                    )
                )
            }

            if (types.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    // Every triple in the default order is inserted, not only those for the
                    // missing types.
                    runningRepo.getDefaultFreeVoiceOrder()?.suspendResult {
                        it.forEach { pair ->
                            runningRepo.insertFreeTempVoicesWithSafety(pair.first, pair.second, pair.third)
                        }
                    }
                }
            }
        }
    }

    /**
     * 러닝 세팅을 위한 기본값들을 가져오고 나서 초기 설정
     */
    fun initFreeRunningType(type: RunningType) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            _initFreeRunningTypeEvent.emit(type)
        }
    }

    /**
     * 플랜 리스트 가져오기 2
     * 예외 처리
     */
    fun getMainRunningPlanData_2() {
        // Catches exceptions thrown inside the launched block, logs them and shows the default
        // plans instead of leaving the list unchanged.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            CLog.e(throwable.message, throwable)
            setDefaultPlanData()
        }

        launch(Dispatchers.Main, CoroutineStart.DEFAULT, exceptionHandler) {

            val response = withContext(Dispatchers.IO) {
                runningRepo.getMainRunningPlanList()
            }

            // A null response emits nothing, so the last emitted list stays on screen.
            response?.suspendResult(
                onSuccess = {
                    _mainRunningPlanData.emit(it)
                },
                onError = {
                    setDefaultPlanData()
                }
            )
        }
    }

    /**
     * Launches its own coroutine because the exception handler that calls it is not a suspending
     * context.
     */
    private fun setDefaultPlanData() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            _mainRunningPlanData.emit(RunningPlan.defaultMainPlanData())
        }
    }

    /**
     * 자유 데일리 러닝 시작
     */
    fun startFreeRunning(type: RunningType) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // Types that RunningType.isInfinityType rejects produce no event, so the call does
            // nothing for them.
            if (RunningType.isInfinityType(type)) {
                _startRunningEvent.emit(
                    RunningStartEvent.Free(type)
                )
            }
        }
    }

    /**
     * 플랜 러닝 시작
     */
    fun startRunningPlan(planId: Int?, subPlanId: Int?) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            _startRunningEvent.emit(
                RunningStartEvent.Plan(planId, subPlanId)
            )
        }
    }

    /**
     * 메인 러닝 탭 버튼 클릭 이벤트 분기
     */
    fun sendMainClickEvent(typeDetail: String?) {
        // Maps the type detail to an analytics tab label; for example, the value of
        // RunningType.FREE_TIME() becomes "runningcrew_runfree". Null or unknown values give a
        // null tab.
        val tab = when (typeDetail) {
            RunningType.FREE_TIME() -> "runningcrew_runfree"
            RunningType.FREE_DISTANCE() -> "runfree"
            "STEP_WALK" -> "runhabit"
            "PURPOSE_DIET" -> "rundiet"
            "PURPOSE_FITNESS" -> "runstrength"
            "PURPOSE_STRESS" -> "runstress"
            "TIME_MORNING" -> "runmorning"
            "TIME_AFTERNOON" -> "runafternoon"
            "TIME_NIGHT" -> "runnight"
            else -> null
        }

        // Sent even when tab is null, so unmapped clicks are still counted.
        FirebaseEventUtils.event(
            "healthcare_event",
            FirebaseEventUtils.createParams("healthcare_runmain_general_click", "tab" to tab)
        )
    }
}
