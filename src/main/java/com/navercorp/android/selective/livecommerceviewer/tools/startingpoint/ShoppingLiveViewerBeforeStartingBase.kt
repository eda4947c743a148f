/*
 * Runs the work a viewer needs before it starts, in two independent flows that share one
 * CompositeDisposable. The first flow loads init configuration on the first start in the process,
 * then the content custom config and the users API, and reports loaded data and completion through
 * the callback. Later starts skip straight to those start APIs. The second flow syncs the sl_ctx
 * value: it reads a saved value from preferences or web cookies, decides whether to call the
 * external-link-track API, and stores a valid result in preferences. For external viewers,
 * invokeOnceHelper tracks whether a failed config or users request has already been retried.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.startingpoint

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.api.IShoppingLiveViewerBeforeStartingRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerExternalLinkTrackResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveCustomConfigResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveInitConfigurationResult
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveViewerExternalTokenManager
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveInvokeActionOnlyOneHelper
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.addTo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.applyIoMainSchedulers
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject2
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.RetrofitErrorUtils
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * 뷰어 시작 전 init-config, custom-config, users API 호출과 sl_ctx 쿠키 싱크를 처리한다.
 */
abstract class ShoppingLiveViewerBeforeStartingBase(
    val viewerRequestInfo: ShoppingLiveViewerRequestInfo,
    val disposable: CompositeDisposable,
    val beforeStartingRepository: IShoppingLiveViewerBeforeStartingRepository,
    val beforeStartingCallback: IShoppingLiveViewerBeforeStartingCallback,
    val isRequestConfigApi: Boolean = true,
    val isRequestStartApi: Boolean = true,
    private val logTag: String = ShoppingLiveViewerBeforeStartingBase::class.java.simpleName
) : IShoppingLiveViewerBeforeStarting {

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance. Only the first online
         * start() in the process requests init configuration. After that, every start() goes
         * straight to requestStartApis.
         */
        var FIRST_RUN = true
    }

    /**
     * When this is non-null, a retry has already been started for the current external flow, and
     * retryOnErrorIfSolution runs its fallback instead. It is cleared on start, on release and
     * after a config or users success, so each of those re-arms one retry.
     */
    private var invokeOnceHelper: ShoppingLiveInvokeActionOnlyOneHelper<Unit>? = null

    /**
     * Emits a result with both fields null. It is the fallback when sl_ctx loading fails or the
     * preference value has expired.
     */
    private fun createEmptyExternalLinkTrackSingle(): Single<ShoppingLiveViewerExternalLinkTrackResult> =
        Single.create {
            val defaultExternalLinkResult = ShoppingLiveViewerExternalLinkTrackResult(null, null)
            saveSlCtxPreference(defaultExternalLinkResult)
            it.onSuccess(defaultExternalLinkResult)
        }

    private fun requestConfiguration() {
        // With the config API disabled, the start APIs run directly and no init config is
        // reported.
        if (isRequestConfigApi.not()) {
            requestStartApis()
            return
        }

        beforeStartingRepository.requestInitConfigurations()
            .applyIoMainSchedulers()
            .subscribe({
                ShoppingLiveViewerLogger.logInfo(
                    this.logTag,
                    "API 응답(성공) : v5/configurations/init-config - $logTag > requestConfiguration() > ${viewerRequestInfo.getNeloLogString()} " +
                        "\n(1) 요청데이터 : 없음 " +
                        "\n(2) 응답데이터 : response=${it.toJsonObject()} " +
                        "\nquery = customConfig"
                )

                // For non-external viewers, a default custom config may be filled in here, so the
                // callback and the checks below see the patched response.
                val response = updatePortalDefaultCustomConfigIfNeeded(it)

                beforeStartingCallback.onInitConfigLoaded(response)

                // External viewers without a Naver auth account must pass the token manager's
                // check first. In that case requestStartApis runs from its callback instead of
                // immediately.
                val isNeedLoginForExternal =
                    ShoppingLiveViewerSdkConfigsManager.isExternalViewer() &&
                        response.isNaverAuthAccountType.not()
                if (isNeedLoginForExternal) {
                    ShoppingLiveViewerExternalTokenManager.checkExternalCreateTokenStatusIfSolution {
                        requestStartApis()
                    }
                } else {
                    requestStartApis()
                }

                // Clears the retry marker after a success, so a later failure can retry again.
                resetExternalInvokeHelper()
            }, {
                val error = RetrofitErrorUtils.toRetrofitError(it)
                ShoppingLiveViewerLogger.logError(
                    this.logTag,
                    "API 응답(실패) : v5/configurations/init-config - $logTag > requestConfiguration() > ${viewerRequestInfo.getNeloLogString()} " +
                        "\n(1) 요청데이터 : 없음 " +
                        "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
                    it
                )
                // onError is reported on every failure, including the first one that will be
                // retried.
                beforeStartingCallback.onError(it)
                // For an external viewer's first failure, requestConfiguration is simply called
                // again. In every other case, or on a second failure, the helper is cleared and
                // the start APIs still run, just without config.
                retryOnErrorIfSolution(action = { requestConfiguration() }) {
                    resetExternalInvokeHelper()
                    requestStartApis()
                }
            })
            .addTo(this.disposable)
    }

    private fun requestContentCustomConfig() {
        val sourceType = ShoppingLiveViewerType.resolveSourceType(viewerRequestInfo.getType())

        // Only broadcast source types have a custom config. Other types return without any
        // callback.
        if (with(ShoppingLiveViewerType) { sourceType.isBroadcast() }.not()) {
            return
        }

        val contentId = viewerRequestInfo.getViewerId()
        beforeStartingRepository.requestContentCustomConfig(sourceType, contentId)
            .applyIoMainSchedulers()
            .subscribe({
                ShoppingLiveViewerLogger.logInfo(
                    this.logTag,
                    "API 응답(성공) : v1/custom-config - $logTag > requestContentCustomConfig() : " +
                        "\n(1) 요청데이터 : contentType=$sourceType, contentId=$contentId, url=${viewerRequestInfo.url}" +
                        "\n(2) 응답데이터 : response=${it.toJsonObject2()} " +
                        "\nquery = customConfig"
                )
                // Only the product config is forwarded. A failure below is just logged: it sends
                // no onError, makes no retry and does not hold back onStartCompleted.
                beforeStartingCallback.onProductConfigLoaded(it.customConfig.productConfig)
            }, {
                val error = RetrofitErrorUtils.toRetrofitError(it)
                ShoppingLiveViewerLogger.logError(
                    this.logTag,
                    "API 응답(실패) : v1/custom-config - $logTag > requestContentCustomConfig() : " +
                        "\n(1) 요청데이터 : contentType=$sourceType, contentId=$contentId, url=${viewerRequestInfo.url}" +
                        "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
                )
            })
            .addTo(this.disposable)
    }

    private fun requestStartApis() {
        // With start APIs disabled, completion is reported at once. Otherwise completion is
        // reported only by the users path, while the custom config request runs alongside it.
        if (isRequestStartApi.not()) {
            beforeStartingCallback.onStartCompleted()
            return
        }
        requestContentCustomConfig()
        requestUsers()
    }

    private fun requestUsers() {
        val sdkConfigsManager = ShoppingLiveViewerSdkConfigsManager
        // When the SDK config says the users API is not needed, the start is treated as complete
        // without a request.
        if (sdkConfigsManager.isNeedToCallRequestUsersApi().not()) {
            Logger.log(
                logTag,
                "$logTag > requestUsers() : 리턴됨 " +
                    "\nisNeedToCallRequestUsersApi() = ${sdkConfigsManager.isNeedToCallRequestUsersApi()} " +
                    "\ninitConfigurationStringServiceInfo : ${sdkConfigsManager.toStringInitConfigurationStringServiceInfo()}"
            )
            beforeStartingCallback.onStartCompleted()
            return
        }

        beforeStartingRepository.requestUsers()
            .applyIoMainSchedulers()
            .subscribe({
                ShoppingLiveViewerLogger.logInfo(
                    this.logTag,
                    "API 응답(성공) : v1/users - $logTag > requestUsers() : " +
                        "\n(1) 요청데이터 : 없음 " +
                        "\n(2) 응답데이터 : response=${it.toJsonObject()} " +
                        "\ninitConfigurationStringServiceInfo : ${sdkConfigsManager.toStringInitConfigurationStringServiceInfo()}"
                )

                // The result is stored in the configs manager under the live id before the
                // callback hears of it, so callback code can read it back.
                resetExternalInvokeHelper()
                sdkConfigsManager.setUserResult(viewerRequestInfo.getLiveId(), it)

                beforeStartingCallback.onUserLoaded(it)
                beforeStartingCallback.onStartCompleted()
            }, {
                val error = RetrofitErrorUtils.toRetrofitError(it)
                ShoppingLiveViewerLogger.logError(
                    this.logTag,
                    "API 응답(실패) : v1/users - $logTag > requestUsers() : " +
                        "\n(1) 요청데이터 : 없음 " +
                        "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message} " +
                        "\ninitConfigurationStringServiceInfo : ${sdkConfigsManager.toStringInitConfigurationStringServiceInfo()}",
                    it
                )
                // Users failures do not call onError. An external viewer's first failure retries
                // requestUsers; otherwise onStartCompleted is still sent, so the viewer can start
                // without user data.
                retryOnErrorIfSolution(action = { requestUsers() }) {
                    beforeStartingCallback.onStartCompleted()
                }
            })
            .addTo(this.disposable)
    }

    override fun release() {
        // Only clears the retry marker. Subscriptions belong to the injected CompositeDisposable,
        // so disposing that is up to its owner.
        invokeOnceHelper = null
    }

    private fun resetExternalInvokeHelper() {
        // retryOnErrorIfSolution sets the helper only for external viewers, so for other viewers
        // there is nothing to clear.
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer().not()) {
            return
        }

        invokeOnceHelper = null
    }

    private fun subscribeSlCtx() {
        val url = viewerRequestInfo.url
        val fm = viewerRequestInfo.getFm()
        val sn = viewerRequestInfo.getSn()
        val ea = viewerRequestInfo.getEa()

        // The sl_ctx sync runs in parallel with the config chain, and its result is only logged.
        // loadSlCtx already turns errors into an empty result, so the error branch here only
        // handles failures of that fallback.
        loadSlCtx(fm, sn, ea)
            .subscribe(
                {
                    Logger.log(
                        logTag,
                        "$logTag > loadSlCtx 성공 > it:$it > fm:$fm, sn:$sn, ea:$ea > url:$url"
                    )
                },
                {
                    ShoppingLiveViewerLogger.logError(
                        logTag,
                        "$logTag > loadSlCtx 실패 > message:${it.message} > fm:$fm, sn:$sn, ea:$ea > url:$url",
                        it
                    )
                }
            )
            .addTo(this.disposable)
    }

    override fun start() {
        // Each start gets a fresh retry allowance for external viewers.
        resetExternalInvokeHelper()

        // 1. 네트워크 연결
        if (NetworkCallbackHelper.isOffline()) {
            // When offline, only onRequestStarted is sent. FIRST_RUN stays true, so the next
            // online start still requests init config.
            beforeStartingCallback.onRequestStarted()
            return
        }

        // 2. config신규요청 및 쿠키싱크
        if (FIRST_RUN) {
            requestConfiguration()
            subscribeSlCtx()
            // The flag is cleared as soon as the request is subscribed, not on success. A failed
            // init config is therefore not requested again on later starts.
            FIRST_RUN = false
        } else {
            requestStartApis()
            subscribeSlCtx()
        }
    }

    private fun updatePortalDefaultCustomConfigIfNeeded(
        response: ShoppingLiveInitConfigurationResult
    ): ShoppingLiveInitConfigurationResult {
        // External viewers always keep the server's custom config as returned.
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            return response
        }
        try {
            // The default replaces the whole custom config when either part is missing. For
            // example, a response with a serviceConfig but a null productConfig gets both parts
            // from the default.
            if (response.customConfig?.serviceConfig != null &&
                response.customConfig?.productConfig != null
            ) {
                return response
            }
            val updatedResponse = response.copy(
                customConfig = ShoppingLiveCustomConfigResult.newNaverDefaultCustomConfigResult()
            )

            ShoppingLiveViewerLogger.logInfo(
                logTag,
                "$logTag > updatePortalDefaultCustomConfigIfNeeded() 성공" +
                    " >  response=${response.toJsonObject()}" +
                    "\nupdatedResponse=${updatedResponse.toJsonObject()}"
            )
            return updatedResponse
        } catch (throwable: Throwable) {
            // Any failure while building or logging the patched copy is logged, and the unpatched
            // response is returned.
            ShoppingLiveViewerLogger.logError(
                logTag,
                "$logTag > updatePortalDefaultCustomConfigIfNeeded() 실패" +
                    " > message:${throwable.message}",
                throwable
            )
        }
        return response
    }

    private fun retryOnErrorIfSolution(
        action: () -> Unit,
        finallyAction: () -> Unit
    ) {
        // A retry happens only for external viewers and only while no retry is already pending.
        // Non-external viewers go straight to finallyAction.
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer() &&
            invokeOnceHelper == null
        ) {
            // The helper wraps the given action and is invoked once with Unit. It stays set, so a
            // second failure reaches finallyAction until something resets the field.
            invokeOnceHelper = ShoppingLiveInvokeActionOnlyOneHelper {
                action.invoke()
            }
            invokeOnceHelper?.invokeOnce(Unit)
        } else {
            finallyAction()
        }
    }

    ///////////////////////
    ///// 쿠키 싱크
    ///////////////////////

    /**
     * externalLinkTrack을 호출하고 로컬에 저장된 Shopping Live sl_ctx값과 sync를 맞춘다.
     */
    protected fun loadSlCtx(
        fm: String? = null,
        sn: String? = null,
        ea: String? = null
    ): Single<ShoppingLiveViewerExternalLinkTrackResult> {
        // With no tracking parameters, the next step depends on where the saved sl_ctx came from.
        // If any parameter is present, external-link-track is always called. For example, fm="a"
        // with sn and ea null sends ("a", "", "", saved value).
        return if (fm == null && sn == null && ea == null) {
            getSavedSlCtx()
                .flatMap { selectTaskDependingOnSlCtxFrom(it) }
        } else {
            // The chain then passes through saveSlCtxPreference and the IO/main schedulers. Any
            // error becomes the empty result, so callers see success with null fields rather than
            // an error.
            getSavedSlCtx()
                .flatMap { requestExternalLinkTrack(fm, sn, ea, it.second) }
        }.flatMap { saveSlCtxPreference(it) }
            .applyIoMainSchedulers()
            .onErrorResumeNext {
                ShoppingLiveViewerLogger.logError(
                    logTag,
                    "$logTag > loadSlCtx > onErrorResumeNext > ${viewerRequestInfo.getNeloLogString()} > fm:$fm, sn:$sn, ea:$ea > message : ${it.message}",
                    it
                )
                createEmptyExternalLinkTrackSingle()
            }
    }

    /**
     * A non-empty preference value wins over web cookies. If it has expired, PREFERENCE is emitted
     * with a null value. With no preference value, WEB is emitted with the portal cookie when it
     * is non-empty, otherwise with the shoppinglive cookie, which may itself be null or empty.
     */
    private fun getSavedSlCtx(): Single<Pair<LocalSlCtxFrom, String?>> = Single.create { emitter ->
        // preference에 sl_ctx가 없으면 웹 쿠키 값을, 있으면 만료되지 않은 preference 값을 전달한다.
        val portalWebSlCtx = ShoppingLiveViewerSdkConfigsManager.getWebBrowserCookie("m.portal.example", "sl_ctx")
        val shoppingliveWebSlCtx = ShoppingLiveViewerSdkConfigsManager.getWebBrowserCookie("https://shoppinglive.portal.example", "sl_ctx")

        val preference = ShoppingLiveViewerPreferenceManager
        val localSlCtx = preference.getExternalLinkTrackResult()?.slCtx.orEmpty()

        if (localSlCtx.isEmpty()) {
            // 첫 번째 웹 쿠키에 sl_ctx가 있을 때
            if (!portalWebSlCtx.isNullOrEmpty()) {
                Logger.log(logTag, "$logTag > getSavedSlCtx > loaded portalWebSlCtx is $portalWebSlCtx, 데이터확인")
                emitter.onSuccess(LocalSlCtxFrom.WEB to portalWebSlCtx)
            } else {
                Logger.log(logTag, "$logTag > getSavedSlCtx > loaded shoppingliveWebSlCtx is $shoppingliveWebSlCtx, 데이터확인")
                emitter.onSuccess(LocalSlCtxFrom.WEB to shoppingliveWebSlCtx)
            }
        } else {
            val preferenceSlCtx = localSlCtx.takeIf { it.isNotEmpty() && !preference.isExternalLinkTrackExpired() }
            Logger.log(logTag, "$logTag > getSavedSlCtx > loaded localSlCtx is $localSlCtx, preferenceSlCtx : $preferenceSlCtx, 데이터확인")
            emitter.onSuccess(LocalSlCtxFrom.PREFERENCE to preferenceSlCtx)
        }
    }

    private fun selectTaskDependingOnSlCtxFrom(result: Pair<LocalSlCtxFrom, String?>): Single<ShoppingLiveViewerExternalLinkTrackResult> {
        val sp = ShoppingLiveViewerPreferenceManager
        val savedSlCtx = result.second
        val from = result.first

        Logger.log(logTag, "$logTag > selectTaskDependingOnSlCtxFrom() > from : $from, savedSlCtx=$savedSlCtx")

        // For the PREFERENCE source, an invalid stored result is passed on as is and an expired
        // valid one is reset to empty. Only a valid, unexpired result is reused. None of these
        // paths makes a network call.
        return if (from == LocalSlCtxFrom.PREFERENCE) {
            if (sp.isExternalLinkTrackValid().not()) {
                Logger.log(logTag, "$logTag > selectTaskDependingOnSlCtxFrom() > slCtx is null")
                Single.just(sp.getExternalLinkTrackResult())
            } else {
                if (sp.isExternalLinkTrackExpired()) {
                    Logger.log(logTag, "$logTag > selectTaskDependingOnSlCtxFrom() > slCtx is Expired > init SlCtx")
                    createEmptyExternalLinkTrackSingle()
                } else {
                    Single.just(sp.getExternalLinkTrackResult())
                }
            }
        } else {
            // For the WEB source, a blank cookie gives an empty result without a request.
            // Otherwise the cookie is sent as savedSlCtx with no tracking parameters.
            if (savedSlCtx.isNullOrBlank()) {
                Logger.log(logTag, "$logTag > selectTaskDependingOnSlCtxFrom() > savedSlCtx.isNullOrBlank()=true")
                Single.just(ShoppingLiveViewerExternalLinkTrackResult(null, null))
            } else {
                requestExternalLinkTrack(savedSlCtx = savedSlCtx)
            }
        }
    }

    private fun requestExternalLinkTrack(
        fm: String? = null,
        sn: String? = null,
        ea: String? = null,
        savedSlCtx: String? = null
    ): Single<ShoppingLiveViewerExternalLinkTrackResult> {
        Logger.log(
            this.logTag,
            "API 요청 : v1/configurations/external-link-track - $logTag > requestExternalLinkTrack()"
        )
        // Null arguments are sent as empty strings. The call times out after 1500 ms, and the
        // timeout error, like any other, reaches loadSlCtx's onErrorResumeNext. doOnSuccess and
        // doOnError only log and do not change the result.
        return beforeStartingRepository.requestExternalLinkTrack(
            fm.orEmpty(),
            sn.orEmpty(),
            ea.orEmpty(),
            savedSlCtx.orEmpty()
        )
            .timeout(1500L, TimeUnit.MILLISECONDS)
            .doOnSuccess {
                ShoppingLiveViewerLogger.logInfo(
                    this.logTag,
                    "API 응답(성공) : v1/configurations/external-link-track - $logTag > requestExternalLinkTrack() : " +
                        "\n(1) 요청데이터 : fm=$fm, sn=$sn, ea=$ea, savedSlCtx=$savedSlCtx " +
                        "\n(2) 응답데이터 : response=${it.toJsonObject()}"
                )
            }
            .doOnError {
                val error = RetrofitErrorUtils.toRetrofitError(it)
                ShoppingLiveViewerLogger.logError(
                    this.logTag,
                    "API 응답(실패) : v1/configurations/external-link-track - $logTag > requestExternalLinkTrack() : " +
                        "\n(1) 요청데이터 : fm=$fm, sn=$sn, ea=$ea, savedSlCtx=$savedSlCtx " +
                        "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
                    it
                )
            }
    }

    /**
     * Server로 부터 응답받은 externalLinkTrack 데이터를 저장한다.
     */
    private fun saveSlCtxPreference(externalLinkTrack: ShoppingLiveViewerExternalLinkTrackResult):
        Single<ShoppingLiveViewerExternalLinkTrackResult> = Single.create<ShoppingLiveViewerExternalLinkTrackResult> { emitter ->
        if (externalLinkTrack.isValid()) {
            Logger.log(logTag, "$logTag > saveSlCtxPreference() ==> $externalLinkTrack")

            // Only results that pass isValid() are written to preferences. That stored value is
            // what getSavedSlCtx reads on the next load.
            ShoppingLiveViewerPreferenceManager.saveExternalLinkTrackResult(externalLinkTrack)
        }
        // The input is emitted unchanged whether or not it was saved, so invalid results still
        // flow downstream without being persisted.
        emitter.onSuccess(externalLinkTrack)
    }
}
