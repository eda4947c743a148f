/*
 * Tracks how long the viewer watches a live broadcast and reports it to the server. On the first
 * live-info update it captures the stat id and the dt interval, then sends a pv (view) event. Each
 * LIVE_REWARD_CHECK poll adds one second to the watch time and saves it per liveId. A satisfied
 * reward policy sets a notice text and sends a dt event, and LIVE_DURATION_TIME polls send
 * periodic dt events. pv and dt failures share one retry helper that, for external viewers,
 * refreshes the external token and then re-runs the request.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.viewModelScope
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePromotionsResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerUserResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveViewerExternalTokenManager
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveInvokeActionOnlyOneHelper
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingLiveViewerLivePollingType
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveRewardPreferenceHelper
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerWatchingRewardProducer

import kotlinx.coroutines.launch

/**
 * 라이브 시청보상 뷰모델
 */
class ShoppingLiveViewerLiveWatchingRewardViewModel(
    private val dataStore: IShoppingLiveViewerWatchingRewardProducer,
) : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerLiveDataUpdateListener,
    IShoppingLivePollingCallbackListener {

    companion object {
        private val TAG = ShoppingLiveViewerLiveWatchingRewardViewModel::class.java.simpleName
    }

    /**
     * Forwards to the default implementation on IShoppingLiveViewerLiveDataUpdateListener; the
     * qualified super call picks that interface's version explicitly.
     */
    override fun onLiveReset() = super<IShoppingLiveViewerLiveDataUpdateListener>.onLiveReset()
    override fun getDataStore(): IShoppingLiveViewerWatchingRewardProducer = dataStore
    /**
     * Created only when the first pv or dt request actually runs.
     */
    private val repository by lazy { ShoppingLiveViewerLiveRepository() }
    /**
     * Shared by both pv and dt failures. It stays null until an external-viewer failure, and is
     * cleared again on the first live-info load and on each dt success.
     */
    private var retryActionHelper: ShoppingLiveInvokeActionOnlyOneHelper<Unit>? = null
    override fun setPollingEnabled(enabled: Boolean) {
        super<IShoppingLiveViewerLiveDataUpdateListener>.setPollingEnabled(enabled)
    }

    /**
     * Lazy, so the data store is asked for request info only on first use, not at construction.
     */
    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo by lazy { dataStore.getViewerRequestInfo() }
    /**
     * A value of 0 makes requestPv skip the pv event; requestDt does not check it.
     */
    private val liveId by lazy { viewerRequestInfo.getLiveId() }

    /**
     * 라이브 정보의 통계용 고유 아이디
     */
    private var statUniqueId = ""

    /**
     * 밀리초 단위 시청시간
     */
    private var watchingTimeMillis: Long = 0L

    /**
     * 시청시간(dt) 요청 주기 (기본 30초)
     */
    private var dtPollingIntervalMillis: Long = 30000L

    /**
     * Registers as a listener before initialize() so the data-store callbacks below
     * (updateLiveInfo, onUserResult, polling) reach this instance.
     */
    init {
        dataStore.addDataUpdateListener(this)
        initialize()
    }

    private fun setRetryHelper(helper: ShoppingLiveInvokeActionOnlyOneHelper<Unit>?) {
        retryActionHelper = helper
    }

    override fun setStateChanged(isChanged: Boolean) {
        super<IShoppingLiveViewerLiveDataUpdateListener>.setStateChanged(isChanged)
    }

    override fun setLiveCode(liveCode: String) {
        super<IShoppingLiveViewerLiveDataUpdateListener>.setLiveCode(liveCode)
    }

    override fun setLiveFlag(isLiveState: Boolean) {
        super<IShoppingLiveViewerLiveDataUpdateListener>.setLiveFlag(isLiveState)
    }

    override fun updateExtraResult(
        result: ShoppingLiveExtraResult,
        params: ShoppingLiveExtraRequestParams,
        isHlsSuccess: Boolean?,
        videoStatusCode: Long?,
    ) {
        super<IShoppingLiveViewerLiveDataUpdateListener>.updateExtraResult(
            result,
            params,
            isHlsSuccess,
            videoStatusCode
        )
    }

    override fun updatePromotions(result: ShoppingLivePromotionsResult) {
        super<IShoppingLiveViewerLiveDataUpdateListener>.updatePromotions(result)
    }

    /**
     * 라이브 정보 업데이트
     * @param value [ShoppingLiveViewerLiveInfoResult]
     * @param isFirst
     * @param from
     */
    override fun updateLiveInfo(
        value: ShoppingLiveViewerLiveInfoResult,
        isFirst: Boolean,
        from: String,
    ) {
        // Only the first load sets up state. Later live-info updates leave statUniqueId, the dt
        // interval and the retry helper unchanged and send no further pv.
        if (isFirst) {
            statUniqueId = value.statUniqueId.orEmpty()
            // A missing server interval falls back to 30000 ms, so LIVE_DURATION_TIME polls then
            // report durationTime=30000.
            dtPollingIntervalMillis = value.dtPollingIntervalInMillis ?: 30000L
            // Drops any helper left from an earlier failure so its captured retry action is not
            // reused for this live.
            setRetryHelper(null)
            // 라이브정보 최초 로딩 시 [pv] API를 요청한다.
            requestPv()
        }
    }


    /**
     * [pv] API를 요청한다.
     */
    private fun requestPv() {
        // Status comes from the live-info LiveData here, whereas requestDt reads
        // dataStore.liveStatus instead.
        val liveInfoResult = dataStore.liveInfoData.value
        val liveStatus = liveInfoResult?.status?.name
        val statUniqueId = statUniqueId
        // All three are required: a non-zero liveId, a non-empty status name and a non-empty
        // statUniqueId. If any is missing, only a warning is logged and no request is sent.
        if (liveId != 0L && !liveStatus.isNullOrEmpty() && statUniqueId.isNotEmpty()) {
            val from = viewerRequestInfo.getFrom()
            val isReplay = viewerRequestInfo.isReplay()
            val srk = viewerRequestInfo.getSrk()
            val viewerServiceId = ShoppingLiveViewerSdkConfigsManager.getViewerServiceId()
            val eventViewer = viewerRequestInfo.isEventViewer
            // Built only for the success log line; the request itself re-reads the values.
            val infoString =
                "liveId:$liveId > from:$from > replay:$isReplay > srk:$srk > statUniqueId:$statUniqueId > status:$liveStatus > viewerServiceId:$viewerServiceId > eventBroadcast:${eventViewer ?: false}"
            // Sends the pv event with a null `from` turned into an empty string and a null event
            // flag turned into false. On failure, external viewers retry the whole of requestPv
            // after a token refresh.
            requestScope.requestApi(
                action = {
                    repository.sendPv(
                        liveId = liveId,
                        from = viewerRequestInfo.getFrom().orEmpty(),
                        replay = viewerRequestInfo.isReplay(),
                        srk = viewerRequestInfo.getSrk(),
                        statUniqueId = statUniqueId,
                        status = liveStatus,
                        viewerServiceId = ShoppingLiveViewerSdkConfigsManager.getViewerServiceId(),
                        eventBroadcast = viewerRequestInfo.isEventViewer ?: false
                    )
                },
                onSuccess = {
                    ShoppingLiveViewerLogger.info(
                        TAG,
                        "API 응답(성공) : v1/broadcast/{id}/events/view 데이터확인 - $TAG > requestPv() : \n(1) 요청데이터 : $infoString"
                    )
                },
                onFailure = {
                    ShoppingLiveViewerLogger.error(
                        TAG,
                        "API 응답(실패) : v1/broadcast/{id}/events/view 데이터확인 - $TAG > requestPv() : \n(1) 요청데이터 : requestDataString \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}",
                        it.throwable
                    )
                    onErrorIfSolution(it) { requestPv() }
                },
                onCancel = {
                    ShoppingLiveViewerLogger.warn(
                        TAG,
                        "API 응답(취소) : v1/broadcast/{id}/events/view 데이터확인 - $TAG > requestPv() : \n(1) 요청데이터 : requestDataString \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}"
                    )
                }
            )
        } else {
            // Logs the viewer info string so the skipped case can be traced.
            ShoppingLiveViewerLogger.warn(TAG, "$TAG > requestPv 요청안함 > liveId:$liveId  status:$liveStatus  statUniqueId:$statUniqueId > ${viewerRequestInfo.getViewerInfoString()}")
        }
    }

    /**
     * 로컬에 저장된 라이브별 시청시간을 불러온다.
     */
    override fun onUserResult(value: ShoppingLiveViewerUserResult) {
        // Restores the total saved earlier for this liveId by increaseWatchingTime, so counting
        // resumes from that value rather than from 0.
        watchingTimeMillis = ShoppingLiveRewardPreferenceHelper.getWatchingTime(liveId)
    }

    override fun onPollingUpdated(pollingType: ShoppingLiveViewerLivePollingType) {
        // Runs in viewModelScope, so the work stops once the view model is cleared; polling types
        // other than the two below are ignored.
        viewModelScope.launch {
            when (pollingType) {
                ShoppingLiveViewerLivePollingType.LIVE_REWARD_CHECK -> {
                    increaseWatchingTime()
                }
                // Periodic report of one interval's worth of time, e.g. 30000 ms sent with
                // collectDurationTime=false, independent of the accumulated watchingTimeMillis.
                ShoppingLiveViewerLivePollingType.LIVE_DURATION_TIME -> requestDt(
                    false,
                    durationTimeMillis = dtPollingIntervalMillis
                )
                else -> {}
            }
        }
    }

    /**
     * 시청시간을 1초 증가시킨다.
     *
     * - local 에 liveId 별로 저장한다.
     */
    private fun increaseWatchingTime() {
        // Each reward-check poll counts as one second, e.g. a restored 59000 becomes 60000.
        watchingTimeMillis += 1000L

        // Saved on every tick, so the total survives leaving and reopening the same live.
        ShoppingLiveRewardPreferenceHelper.saveWatchingTime(
            liveId = liveId,
            watchingTimeMillisecond = watchingTimeMillis
        )

        // Checked after the save, so the policy lookup sees the updated total.
        showWatchingRewardNoticeIfNeed()

        // Passes the running total out to the SDK configuration manager on every tick.
        @Suppress("ktlint:standard:max-line-length")
        ShoppingLiveViewerSdkConfigsManager.onLiveSolutionViewerWatchingTimeMillisecondsReceived(
            watchingTimeMillis
        )
    }

    /**
     * 시청시간이 보상 조건을 충족하면 시청보상 문구를 표시한다.
     */
    private fun showWatchingRewardNoticeIfNeed() {
        // 시청보상 정책은 네이버 인증에서만 처리합니다.
        if (!ShoppingLiveViewerSdkConfigsManager.isNaverAuthAccountType()) {
            // Accounts that are not Naver-auth get neither the reward notice nor the
            // reward-triggered dt request.
            return
        }

        // 시청보상정책 찾기
        val extraResult = dataStore.extraResultData.value
        // A null extra result or a missing reward config yields null, which means no notice.
        val rewardPolicyInfo = extraResult?.rewardConfig?.getSatisfyingRewardPolicy(liveId, watchingTimeMillis)
        // Read fresh from preferences on each tick for this liveId.
        val isWriteCommentOnce = ShoppingLiveRewardPreferenceHelper.isWriteCommentOnce(liveId)

        // Both conditions must hold: a matching policy with a non-null durationTime, and
        // isWriteCommentOnce true. The null check also lets durationTime be used as non-null
        // below.
        if (rewardPolicyInfo?.durationTime != null && isWriteCommentOnce) {
            // After setting the notice and saving the policy's duration, this branch sends dt with
            // collectDurationTime=true and the full accumulated watch time, not one interval.
            @Suppress("ktlint:standard:max-line-length")
            ShoppingLiveViewerLogger.info(
                TAG,
                " $TAG > showWatchingRewardNoticeIfNeed()${if (dataStore.isPipMode()) "PIP" else "풀뷰어"}: 시청보상 됨, statUniqueId=${statUniqueId}, watchingTime=$watchingTimeMillis" + "로그인여부=${ShoppingLiveViewerSdkConfigsManager.isNaverLoggedIn()}, userId=${ShoppingLiveViewerSdkConfigsManager.getUserResultId()}"
            )
            // 시청보상문구 설정
            dataStore.setWatchingRewardText(rewardPolicyInfo.makeRewardNotice())
            // 보상 조건의 시청시간 저장
            ShoppingLiveRewardPreferenceHelper.saveOutdatedRewardDuration(
                liveId = liveId,
                watchingTimeMillisecond = rewardPolicyInfo.durationTime
            )

            // dt체류시간 요청 처리한다
            requestDt(true, watchingTimeMillis)
        }
    }

    /**
     * 시청시간(dt) API를 요청한다.
     *
     * - 라이브 상태, statUniqueId 가 없거나 로그인하지 않은 경우 요청하지 않는다.
     *
     * @param collectDurationTime true: 시청보상 조건 충족 시 Call
     *                            false: 폴링 시 Call
     * @param durationTimeMillis 시청시간
     */
    private fun requestDt(collectDurationTime: Boolean = false, durationTimeMillis: Long = 30000L) {
        // 필수 값 : liveStatus, statUniqueId
        val liveStatus = dataStore.liveStatus.value?.name
        // Local copy so the value checked here is the same one captured by the request lambda.
        val statUniqueId = statUniqueId
        // Blank status or statUniqueId stops the request before the login check; the liveId is not
        // validated here.
        if (liveStatus.isNullOrEmpty() || statUniqueId.isEmpty()) {
            @Suppress("ktlint:standard:max-line-length")
            ShoppingLiveViewerLogger.warn(
                TAG,
                "$TAG > requestDt 요청안함 > liveId:$liveId  status:$liveStatus  statUniqueId:$statUniqueId > ${viewerRequestInfo.getViewerInfoString()}"
            )
            return
        }
        // 로그인 된 경우에만 요청
        if (!ShoppingLiveViewerSdkConfigsManager.isLoggedIn) return

        // Narrows Long to Int for the API, e.g. 30000L becomes 30000; values above Int.MAX_VALUE
        // would wrap.
        val durationTime = durationTimeMillis.toInt()
        // API 요청 info
        val dataStringBuilder = StringBuilder()
        // Used only in logs. It snapshots the preference flags, watch time and login state at the
        // moment of the request.
        val dataString = dataStringBuilder
            .append("liveId=").append(liveId)
            .append(", durationTime=").append(durationTime)
            .append(", collectDurationTime=").append(collectDurationTime)
            .append(
                ", writeCommentOnce=${
                    ShoppingLiveRewardPreferenceHelper.isWriteCommentOnce(
                        liveId
                    )
                }"
            )
            .append(
                ", outdatedRewardDuration=${
                    ShoppingLiveRewardPreferenceHelper.getOutdatedRewardDuration(
                        liveId
                    )
                }"
            )
            .append(", watchingTimeMillisecond=$watchingTimeMillis")
            .append(", statUniqueId=").append(statUniqueId)
            .append(", liveStatus=").append(liveStatus)
            .append(", 로그인 여부=").append(ShoppingLiveViewerSdkConfigsManager.isNaverLoggedIn())
            .append(", userId=").append(ShoppingLiveViewerSdkConfigsManager.getUserResultId())
            .toString()
        // Success clears the retry helper, so the next failure builds a fresh one. Failure retries
        // with the same two arguments after a token refresh.
        requestScope.requestApi(
            action = {
                repository.sendDt(
                    liveId = liveId,
                    durationTime = durationTime,
                    statUniqueId = statUniqueId,
                    status = liveStatus,
                    viewerServiceId = ShoppingLiveViewerSdkConfigsManager.getViewerServiceId(),
                    collectDurationTime = collectDurationTime,
                )
            },
            onSuccess = {
                ShoppingLiveViewerLogger.info(
                    TAG,  "API 응답(성공) : API = v1/broadcast/{id}/events/duration-time 데이터확인 - $TAG > requestDt() : \n(1) 요청데이터 : $dataString"
                )
                setRetryHelper(null)
            },
            onFailure = {
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) : API = v1/broadcast/{id}/events/duration-time 데이터확인 - $TAG > requestDt() : \n" +
                            "(1) 요청데이터 : liveId:$dataString \n" +
                            "(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}",
                    it.throwable
                )
                onErrorIfSolution(it) { requestDt(collectDurationTime, durationTimeMillis) }
            },
            onCancel = {
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "API 응답(취소) : API = v1/broadcast/{id}/events/duration-time 데이터확인 - $TAG > requestDt() : \n" +
                            "(1) 요청데이터 : liveId:$dataString \n" +
                            "(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}"
                )
            }
        )
    }

    /**
     * 외부 뷰어인 경우 외부 토큰 에러를 처리하고 성공 시 재요청한다.
     */
    private fun onErrorIfSolution(error: RetrofitError, onRetrySuccessAction: () -> Unit) {
        // Non-external viewers do nothing here, so their failed pv or dt is only logged.
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            // pv and dt share this one field. An existing helper is reused even when a different
            // request failed, and its action still holds the error and retry closure captured when
            // it was built.
            val retryHelper = retryActionHelper
            if (retryHelper != null) {
                // Runs the stored helper instead of creating another one for this error.
                retryHelper.invokeOnce(Unit)
            } else {
                // The helper's action asks the external token manager to handle this error and
                // runs the given retry only through that manager's success callback.
                val newHelper = ShoppingLiveInvokeActionOnlyOneHelper<Unit> {
                    ShoppingLiveViewerExternalTokenManager.requestExternalTokenIfExternalTokenError(
                        error
                    ) {
                        onRetrySuccessAction.invoke()
                    }
                }
                // Stored before invoking, so a failure during the retry reaches the branch above
                // and reuses this helper.
                setRetryHelper(newHelper)
                newHelper.invokeOnce(Unit)
            }
        }
    }
}
