/*
 * Backs the replay "more" menu: it shows and hides the option sheet, builds a share URL for the
 * replay, and runs the content-report flow. Report state and dialog logic live in a lazily built
 * report helper. An anonymous adapter lets that helper call back here for web views, snack bars,
 * token-error retry and the two report API requests, which go through the replay repository. The
 * data store supplies request info, replay readiness and live info, and readiness drives
 * reportVisible. The share URL works as a one-shot signal: onShareClicked sets it and
 * consumeShareUrl clears it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.IShoppingLiveViewerReportCreate
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerLiveReportCreate
import com.navercorp.android.selective.livecommerceviewer.data.replay.ShoppingLiveViewerReplayRepository
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveViewerExternalTokenManager
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveInvokeActionOnlyOneHelper
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendQueryParam
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrlMaker
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerReportViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.report.ShoppingLiveViewerLiveReportDialogFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.report.ShoppingLiveViewerReportUserReasonType
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayDataUpdateListener
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Acts both as the replay data update listener and as the report dialog's view model. The dialog
 * reads submitEnabledFlow and selectedReasonFlow from it and pushes the user's choices back into
 * it.
 */
internal class ShoppingLiveViewerReplayMoreViewModel(
    private val dataStore: IShoppingLiveViewerReplayDataStore
) : ShoppingLiveViewerBaseViewModel(), IShoppingLiveViewerReplayDataUpdateListener,
    ShoppingLiveViewerLiveReportDialogFragment.IShoppingLiveViewerLiveReportDialogViewModel {

    override fun getDataStore(): IShoppingLiveViewerReplayDataStore = dataStore

    companion object {
        private val TAG = ShoppingLiveViewerReplayMoreViewModel::class.java.simpleName
    }

    /**
     * Read from the data store on first access and cached after that, so liveId below keeps the
     * value seen at that moment even if the store later changes.
     */
    val viewerRequestInfo by lazy { dataStore.getViewerRequestInfo() }
    private val liveId by lazy { viewerRequestInfo.getLiveId() }
    /**
     * Built only when a report API call first needs it.
     */
    private val repository by lazy { ShoppingLiveViewerReplayRepository() }

    //
    // Report
    //
    private var invokeOnceHelper: ShoppingLiveInvokeActionOnlyOneHelper<Unit>? = null
    /**
     * Although lazy, this is created during construction, because showReportDialogEvents,
     * submitEnabledFlow and selectedReasonFlow read it in their initializers. Those initializers
     * run before the init block.
     */
    private val reportViewModelHelper: ShoppingLiveViewerReportViewModelHelper by lazy {
        return@lazy ShoppingLiveViewerReportViewModelHelper(
            TAG,
            viewModelScope,
            object : ShoppingLiveViewerReportViewModelHelper.IShoppingLiveViewerReportViewModel {
                override fun openWebView(webViewRequestInfo: ShoppingLiveViewerWebViewRequestInfo) {
                    this@ShoppingLiveViewerReplayMoreViewModel.showWebView(webViewRequestInfo)
                }

                override fun showModalWebView(modalWebViewRequestInfo: ShoppingLiveViewerModalWebViewRequestInfo) {
                    this@ShoppingLiveViewerReplayMoreViewModel.showModalWebView(modalWebViewRequestInfo)
                }

                override fun showSnackBar(snackBarInfo: ShoppingLiveViewerSnackBarInfo) {
                    this@ShoppingLiveViewerReplayMoreViewModel.showSnackBar(snackBarInfo)
                }

                // Clearing the helper means the next showError builds a fresh one, so a later
                // token error can trigger another refresh-and-retry.
                override fun hideLoading() {
                    invokeOnceHelper = null
                }

                override val requestInfo: ShoppingLiveViewerRequestInfo
                    get() = viewerRequestInfo

                // Closing the dialog goes through the helper's own flag, so its dialog state and
                // the UI stay in step.
                override fun dismissReportDialog() {
                    reportViewModelHelper.setShowReportDialog(false)
                }

                override fun isLoggedIn(): Boolean {
                    return this@ShoppingLiveViewerReplayMoreViewModel.isLoggedIn()
                }

                // Non-external viewers return at once, so for them no retry is attempted and
                // onRetrySuccessAction is never called.
                override fun showError(error: RetrofitError, onRetrySuccessAction: () -> Unit) {
                    if (!ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
                        return
                    }

                    // The first error creates the helper and invokes it. Any error that arrives
                    // before hideLoading reuses the same instance, so that instance's invokeOnce
                    // decides whether the token request runs again.
                    when (val helper = invokeOnceHelper) {
                        null -> {
                            // Only the external viewer refreshes its token and then retries.
                            invokeOnceHelper =
                                ShoppingLiveInvokeActionOnlyOneHelper<Unit>({
                                    ShoppingLiveViewerExternalTokenManager.requestExternalTokenIfExternalTokenError(
                                        error = error,
                                        onRetrySuccessAction = {
                                            onRetrySuccessAction()
                                        })
                                }).also {
                                    it.invokeOnce(Unit)
                                }
                        }

                        else -> {
                            helper.invokeOnce(Unit)
                        }
                    }

                }

                // Any report type other than ShoppingLiveViewerLiveReportCreate is dropped
                // silently. Success, failure and cancel are each handed back to the helper along
                // with the API path string.
                override fun retryReport(report: IShoppingLiveViewerReportCreate) {
                    val reportCreate = report as? ShoppingLiveViewerLiveReportCreate ?: return
                    requestScope.requestApi(
                        action = { repository.reportLive(liveId, reportCreate) },
                        onSuccess = {
                            reportViewModelHelper.onSuccessRequestReport(
                                report = reportCreate,
                                apiString = "v1/broadcast/{id}/declaration"
                            )
                        },
                        onFailure = {
                            reportViewModelHelper.onFailureRequestReport(
                                report = reportCreate,
                                error = it,
                                apiString = "v1/broadcast/{id}/declaration",
                            )
                        },
                        onCancel = {
                            reportViewModelHelper.onCancelRequestReport(
                                report = reportCreate,
                                error = it,
                                apiString = "v1/broadcast/{id}/declaration",
                            )
                        }
                    )
                }

                // Asks the server whether this liveId already has a report. Each outcome goes to
                // the matching helper callback with the exist-declaration path.
                override fun requestExistReport() {
                    requestScope.requestApi(
                        action = { repository.checkReportExists(liveId) },
                        onSuccess = {
                            reportViewModelHelper.onSuccessRequestExistReport(
                                response = it,
                                apiString = "v1/broadcast/{id}/exist-declaration",
                            )
                        },
                        onFailure = {
                            reportViewModelHelper.onFailureRequestExistReport(
                                error = it,
                                apiString = "v1/broadcast/{id}/exist-declaration",
                            )
                        },
                        onCancel = {
                            reportViewModelHelper.onCancelRequestExistReport(
                                error = it,
                                apiString = "v1/broadcast/{id}/exist-declaration",
                            )
                        }
                    )
                }
            }
        )
    }
    /**
     * These three streams are exposed straight from the helper, so the dialog observes the
     * helper's state without any copy held here.
     */
    val showReportDialogEvents = reportViewModelHelper.showReportDialogEvents
    override val submitEnabledFlow = reportViewModelHelper.okBtnEnabled
    override val selectedReasonFlow = reportViewModelHelper.reasonBackgroundResId

    /**
     * Null means no share is pending. Any non-null value, even an empty string, counts as pending
     * for consumeShareUrl.
     */
    private val _shareUrl = MutableLiveData<String?>()
    val shareUrl: LiveData<String?> get() = _shareUrl
    private fun setShareUrl(value: String?) {
        _shareUrl.value = value
    }

    private val _optionVisible = MutableLiveData<Boolean>()
    val optionVisible: LiveData<Boolean> get() = _optionVisible
    fun setOptionVisible(value: Boolean) {
        _optionVisible.value = value
    }

    private val _reportVisible = MutableLiveData<Boolean>()
    /**
     * distinctUntilChanged keeps observers from being notified again when the same visibility is
     * set twice, for example by repeated live-info updates.
     */
    val reportVisible: LiveData<Boolean> =
        _reportVisible.distinctUntilChanged()

    private fun setReportVisible(value: Boolean) {
        _reportVisible.value = value
    }

    /**
     * Runs after the property initializers above, so the report helper already exists when
     * initialize() is called.
     */
    init {
        initialize()
    }

    //
    // Functions
    //
    override fun onActiveChanged(value: Boolean) {
        super.onActiveChanged(value = value)

        // Going inactive hides the report entry. Becoming active does not show it again; only
        // updateReplayLiveInfo sets it back to true.
        if (!value) {
            setReportVisible(false)
        }
    }

    /**
     * Resets the helper's report state rather than rebuilding the helper.
     */
    override fun release() {
        reportViewModelHelper.resetReport()
    }

    fun isReplayReady(): Boolean {
        return dataStore.isReplayReady()
    }

    fun isReportEnabled(): Boolean {
        // Both conditions must hold. For example, with reporting enabled in config but the replay
        // ready, the result is false.
        return ShoppingLiveViewerSdkUiConfigsManager.isContentReportEnable && !isReplayReady()
    }

    /**
     * The incoming live info is not read; visibility is recomputed from replay readiness alone, so
     * a ready replay hides the report entry.
     */
    override fun updateReplayLiveInfo(value: ShoppingLiveViewerLiveInfoResult) {
        setReportVisible(!isReplayReady())
    }

    /**
     * Returns true and clears the URL when one is pending, otherwise returns false. The caller can
     * therefore act on a share once and skip it on later observations.
     */
    internal fun consumeShareUrl() = when {
        _shareUrl.value != null -> {
            setShareUrl(null)
            true
        }
        else -> false
    }

    fun onOptionClicked() {
        // Sends the click event before the option sheet is shown.
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_OPTION)
        setOptionVisible(true)
    }

    fun onShareClicked() {
        // The option sheet is hidden before the share URL is published, so the share UI does not
        // appear over the sheet.
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_SHARE)
        setOptionVisible(false)
        setShareUrl(makeReplayShareUrl())
    }

    private fun makeReplayShareUrl(): String {
        // A service-configured share URL for this liveId wins. Otherwise the replay end URL gets
        // fm and sn query parameters added and is wrapped as an external viewer URL for the
        // configured service. If there is no live info or no end URL, the result is an empty
        // string.
        val newShareUrl = ShoppingLiveViewerSdkConfigsManager.getServiceReplayShareUrl(liveId)
            ?: (dataStore.replayLiveInfo.value?.broadcastReplayEndUrl
                ?.appendQueryParam(key = "fm", value = "shoppinglive")
                ?.appendQueryParam(key = "sn", value = "share")
                ?.let {
                    ShoppingLiveViewerUrlMaker.makeExternalViewerUrl2(
                        url = it,
                        externalServiceId = ShoppingLiveViewerSdkConfigsManager.externalServiceId
                    )
                } ?: "")

        // Logs the request URL, the raw replay end URL and the chosen result, so the branch taken
        // can be traced.
        ShoppingLiveViewerLogger.log(
            TAG,
            "$TAG > makeReplayShareUrl() > " +
                    "\nviewerRequestInfo?.url=${ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo?.url}" +
                    ", \nliveInfoResultValue?.broadcastReplayEndUrl = ${dataStore.replayLiveInfo.value?.broadcastReplayEndUrl}" +
                    ", \nnewShareUrl=$newShareUrl"
        )

        return newShareUrl
    }

    //
    // Live Report
    //
    fun onOptionDismissed() {
        // Dismissing the option sheet is what starts reporting here: the sheet is hidden first,
        // then the helper's onReportClicked runs.
        setOptionVisible(false)
        reportViewModelHelper.onReportClicked()
    }

    override fun selectReasonType(type: ShoppingLiveViewerReportUserReasonType) {
        // Only records the reason in the helper; the helper derives submit-button state and the
        // reason background from it.
        reportViewModelHelper.setSelectedReason(type)
    }

    override fun submitUserReason(userReason: String) {
        // Stores the free-text detail, which reportDuration later puts into the report.
        reportViewModelHelper.setReportDetail(userReason)
    }

    /**
     * A report is built only when a reason is selected; with no reason, the call does nothing. The
     * reason's enum name becomes userReasonType, and the stored detail and the given seconds are
     * added before the helper shows the report.
     */
    override fun reportDuration(userReasonSeconds: Long) {
        val detail = reportViewModelHelper.reportDetail
        reportViewModelHelper.selectedReason?.name?.let {
            ShoppingLiveViewerLiveReportCreate(
                userReason = detail,
                userReasonSeconds = userReasonSeconds,
                userReasonType = it
            )
        }?.let {
            reportViewModelHelper.showReport(report = it)
        }
    }

    override fun reportUrl(url: String) {
        // Link handling is left to the helper, which calls back into showWebView or
        // showModalWebView through the adapter above.
        reportViewModelHelper.openUrl(url)
    }

    override fun submitReport() {
        // Only closes the dialog; the report itself is sent through reportDuration and the
        // helper's showReport.
        reportViewModelHelper.setShowReportDialog(false)
    }
}
