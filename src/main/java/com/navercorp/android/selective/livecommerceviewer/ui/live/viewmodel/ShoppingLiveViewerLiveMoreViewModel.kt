/*
 * Backs the "more" menu of a live viewer: the options dialog, sharing, content reports and the
 * agreement step that guards sharing. Live status is read from the injected data store each time
 * it is needed, and store updates drive the more button and the dialog through LiveData. Sharing
 * runs in this order: onOptionClick checks availability, onClickShare passes the agreement check,
 * requestShareUrl fetches or builds a URL, and makeLiveShareUrl adds query parameters. Reporting
 * is delegated to a report helper and sign-up consent to an agreement helper; each receives an
 * anonymous bridge object that routes its API calls through requestScope and its UI requests back
 * to this view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementFragmentStartType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository
import com.navercorp.android.selective.livecommerceviewer.data.live.model.IShoppingLiveViewerReportCreate
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerLiveReportCreate
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerShareUrlResult
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveViewerExternalTokenManager
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveInvokeActionOnlyOneHelper
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerLiveAceEventSet
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendQueryParam
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setQueryParameterIfNotBlank
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonString
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerReportViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.agreement.ShoppingLiveViewerAgreementHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.report.ShoppingLiveViewerLiveReportDialogFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.report.ShoppingLiveViewerReportUserReasonType
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class ShoppingLiveViewerLiveMoreViewModel(
    private val dataStore: IShoppingLiveViewerLiveDataStore
) : ShoppingLiveViewerBaseViewModel(), IShoppingLiveViewerLiveDataUpdateListener, ShoppingLiveViewerLiveReportDialogFragment.IShoppingLiveViewerLiveReportDialogViewModel {
    /**
     * Returns the same store passed to the constructor, so the base class and the helpers read the
     * same live status and request info.
     */
    override fun getDataStore(): IShoppingLiveViewerLiveDataStore = dataStore


    companion object {
        /**
         * Used as the log tag and as the agreement tag in onClickShare, so callbacks from the
         * agreement helper can be matched to this caller.
         */
        private val TAG = ShoppingLiveViewerLiveMoreViewModel::class.java.simpleName

        /**
         * The id of the subtitle option's "not used" entry, which no text track has.
         */
        const val disabledSubtitleId = "shopping_live_viewer_subtitle_disabled"

        /**
         * Both labels are read from resources on every call, so they follow the current locale
         * rather than being cached.
         */
        fun getNotUseOptionText() = ResourceUtils.getString(R.string.shopping_live_viewer_option_not_use)
        fun getUseOptionText() = ResourceUtils.getString(R.string.shopping_live_viewer_option_use)
    }

    /**
     * Exists only while a token retry is in progress: showError creates it and hideLoading clears
     * it. A non-null value means later errors reuse the first retry instead of starting another
     * one.
     */
    private var actionHelper: ShoppingLiveInvokeActionOnlyOneHelper<Unit>? = null
    /**
     * The repository and the two helpers below are created on first use. The viewer request info
     * and live id are read from the store once, then kept for the life of this view model.
     */
    private val repositoryLazy = lazy { ShoppingLiveViewerLiveRepository() }
    private val viewerRequestInfoLazy = lazy { dataStore.getViewerRequestInfo() }
    private val liveIdLazy = lazy { viewerRequestInfo.getLiveId() }
    /**
     * Must be declared above the three flow fields below, which read reportViewModelHelper while
     * the object is being built. Declared later, its backing lazy would still be null at that
     * point.
     */
    private val reportViewModelHelperLazy = lazy { initReportViewModelHelper() }
    private val agreementHelperLazy = lazy { initAgreementHelper() }

    /**
     * These three fields make the report helper get created during construction, before init runs.
     */
    private val eventFlow = reportViewModelHelper.showReportDialogEvents
    private val liveMoreVisibleFlow = reportViewModelHelper.okBtnEnabled
    private val countFlow = reportViewModelHelper.reasonBackgroundResId

    /**
     * Holds a URL that is waiting to be shared. A value set here stays until clearShareUrl sets it
     * back to null.
     */
    private val shareUrl = MutableLiveData<String?>()
    val shareUrlLiveData: LiveData<String?> = shareUrl

    private val optionDialogVisible = MutableLiveData<Boolean>()
    /**
     * Not filtered for duplicates, so setting the same value twice notifies observers twice.
     */
    val optionDialogVisibleLiveData: LiveData<Boolean>
        get() = optionDialogVisible

    private val liveMoreButtonVisible = MutableLiveData<Boolean>()
    /**
     * Filtered with distinctUntilChanged, so repeated live-info updates that keep the same
     * visibility do not reach the view again.
     */
    val liveMoreButtonVisibleLiveData: LiveData<Boolean> = liveMoreButtonVisible.distinctUntilChanged()

    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo
        get() = viewerRequestInfoLazy.value

    private val liveId: Long
        get() = liveIdLazy.value

    val agreementHelper: ShoppingLiveViewerAgreementHelper
        get() = agreementHelperLazy.value

    private val reportViewModelHelper: ShoppingLiveViewerReportViewModelHelper
        get() = reportViewModelHelperLazy.value

    private val repository: ShoppingLiveViewerLiveRepository
        get() = repositoryLazy.value

    /**
     * The report dialog reads the helper's okBtnEnabled flow through this name, by way of
     * liveMoreVisibleFlow.
     */
    override val submitEnabledFlow: StateFlow<Boolean>
        get() = liveMoreVisibleFlow

    /**
     * The report dialog reads the helper's reasonBackgroundResId flow through this name, by way of
     * countFlow.
     */
    override val selectedReasonFlow: StateFlow<Int>
        get() = countFlow

    init {
        // Registers with the store before initialize() runs, so the store can deliver updates to
        // this view model from the start.
        dataStore.addDataUpdateListener(this)
        initialize()
        // The agreement page answers through the web bridge, which the live view model hands to the store.
        viewModelScope.launch { dataStore.flowWebData().filterNotNull().collect { agreementHelper.onWebDataReceived(it) {} } }
    }

    /**
     * Null until the store has a status. Every caller compares the result with == true, so a
     * missing status counts as "no".
     */
    fun getLiveStatus(): ShoppingLiveStatus? {
        return dataStore.liveStatus.value
    }

    fun getEventFlow(): SharedFlow<Boolean> {
        return eventFlow
    }

    fun isLiveBlinded(): Boolean {
        return getLiveStatus()?.isBlind() == true
    }

    /**
     * Both the SDK UI setting and the current live status must allow reporting. A null status
     * disables it.
     */
    fun isContentReportEnabled(): Boolean {
        return ShoppingLiveViewerSdkUiConfigsManager.isContentReportEnable && getLiveStatus()?.isReportEnable() == true
    }

    override fun onVisibilityChanged(isShown: Boolean) {
        super.onVisibilityChanged(isShown)
        // Hiding the view also hides the more button. Showing it again does not restore the
        // button; the next updateLiveInfo sets it again.
        if (!isShown) {
            setLiveMoreButtonVisible(false)
        }
    }

    /**
     * Clears any report in progress so a reused screen starts without a selected reason or detail.
     */
    override fun release() {
        reportViewModelHelper.resetReport()
    }

    /**
     * Returns whether sharing is allowed and shows the reason in a snackbar when it is not. When
     * the SDK enables sharing it is always allowed. Otherwise the request must be a live that has
     * started. For example, with sharing disabled and the live paused, this returns false and
     * shows the "temporary" message. Any other blocked state shows the before/after-air message.
     */
    private fun isShareAvailable(): Boolean {
        val isShareVisible = if (ShoppingLiveViewerSdkUiConfigsManager.isShareEnable) {
            true
        } else {
            viewerRequestInfo.isLive() && getLiveStatus()?.isStarted() == true
        }
        val message = if (getLiveStatus()?.isPaused() == true) {
            R.string.shopping_live_viewer_solution_onclickshare_disable_temporary
        } else {
            R.string.shopping_live_viewer_solution_onclickshare_disable_onairbeforeafter
        }
        // show the reason
        if (isShareVisible.not()) {
            showSnackBar(
                ShoppingLiveViewerSnackBarInfo(
                    message = ResourceUtils.getString(message),
                    resId = R.drawable.ic_shopping_live_viewer_snackbar_error
                )
            )
        }
        return isShareVisible
    }

    fun setOptionDialogVisible(isVisible: Boolean) {
        optionDialogVisible.value = isVisible
    }

    /**
     * Returns true only when a pending URL was actually cleared, so a caller can tell a consumed
     * share from an empty one.
     */
    fun clearShareUrl(): Boolean {
        return if (shareUrl.value != null) {
            setShareUrl(null)
            true
        } else {
            false
        }
    }

    private fun setShareUrl(shareUrl: String?) {
        this.shareUrl.value = shareUrl
    }

    /**
     * The report state is reset before onReportClicked, so the helper starts from a cleared report
     * each time the options close.
     */
    fun onOptionDismiss() {
        setOptionDialogVisible(false)
        reportViewModelHelper.resetReport()
        reportViewModelHelper.onReportClicked()
    }

    /**
     * The options dialog opens only when sharing is available, and the status event is sent only
     * in that case.
     */
    fun onOptionClick() {
        if (isShareAvailable().not()) {
            return
        }
        ShoppingLiveViewerAceClient.sendStatusEvent(ShoppingLiveViewerLiveAceEventSet.LIVE_OPTION)
        setOptionDialogVisible(true)
    }

    /**
     * The share work runs in agreedAction, which the agreement helper may call at once or later.
     * Closing the options dialog afterwards does not wait for it.
     */
    fun onClickShare() {
        agreementHelper.checkAgreement(
            startType = ShoppingLiveViewerAgreementFragmentStartType.SHARE,
            agreedAction = {
                ShoppingLiveViewerAceClient.sendStatusEvent(ShoppingLiveViewerLiveAceEventSet.LIVE_SHARE)
                agreementHelper.hideAgreementFragment()
                requestShareUrl()
            },
            tag = TAG
        )
        setOptionDialogVisible(false)
    }

    /**
     * An external viewer never calls the API: it uses the service share URL for the live when
     * there is one. Otherwise it builds a URL from the live page of the current phase, and only
     * that built URL gets the extra query parameters. Other viewers load the URL from the
     * repository. A cancelled request is only logged and shows no snackbar.
     */
    private fun requestShareUrl() {
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            setShareUrl(ShoppingLiveViewerSdkConfigsManager.getServiceLiveShareUrl(liveId) ?: makeLiveShareUrl(ShoppingLiveViewerUrl.liveUrlFor(liveId, ShoppingLiveViewerUrl.currentPhase)))
        } else {
            requestScope.requestApi(
                action = { repository.loadShareUrl(liveId) },
                onSuccess = { onSuccessRequestShareUrl(it) },
                onFailure = { onErrorResponseRequestShareUrl(it) },
                onCancel = {
                    ShoppingLiveViewerLogger.warn(
                        TAG,
                        "API 응답(취소) : v1/broadcast/{broadcastId}/share-rebate-url - $TAG > requestShareUrl() : " +
                                "\n(1) 요청데이터 : liveId=$liveId, externalServiceId=${viewerRequestInfo.getExternalServiceId()} " +
                                "\n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}"
                    )
                }
            )
        }
    }

    private fun onSuccessRequestShareUrl(response: ShoppingLiveViewerShareUrlResult) {
        ShoppingLiveViewerLogger.info(
            TAG,
            "API 응답(성공) : v1/broadcast/{broadcastId}/share-rebate-url - $TAG > requestShareUrl() : " +
                    "\n(1) 요청데이터 : liveId=$liveId, externalServiceId=${viewerRequestInfo.getExternalServiceId()} " +
                    "\n(2) 응답데이터 : response:${response.toJsonString()}"
        )
        val shareUrl = response.shareUrl
        // A null or blank URL leaves shareUrl unchanged, so nothing is shared and only an error
        // snackbar is shown.
        if (shareUrl.isNullOrBlank()) {
            showSnackBar(
                ShoppingLiveViewerSnackBarInfo(
                    message = ResourceUtils.getString(R.string.invalid_share_url),
                    resId = R.drawable.ic_shopping_live_viewer_snackbar_error
                )
            )
            ShoppingLiveViewerLogger.error(TAG, "TAG > onSuccessRequestShareUrl url error > liveId:$liveId > url:$shareUrl")
        } else {
            setShareUrl(makeLiveShareUrl(shareUrl))
        }
    }

    /**
     * Logs the error with its throwable, then shows the standard API error snackbar. shareUrl is
     * not touched.
     */
    private fun onErrorResponseRequestShareUrl(error: RetrofitError) {
        ShoppingLiveViewerLogger.error(TAG, "API 응답(실패) : v1/broadcast/{broadcastId}/share-rebate-url - $TAG > requestShareUrl() : " +
                "\n(1) 요청데이터 : liveId=$liveId, externalServiceId=${viewerRequestInfo.getExternalServiceId()} " +
                "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
            error.throwable)
        showSnackBar(ShoppingLiveViewerSnackBarInfo.makeApiErrorInfo())
    }

    /**
     * This adds fm=shoppinglive and sn=share. srk is read from the viewer request URL's query and passed to
     * the optional adder. If anything throws, originUrl is returned unchanged, so a share URL is
     * always produced.
     */
    private fun makeLiveShareUrl(originUrl: String): String {
        // srk is taken from the SDK config's request info, not from this view model's store. If
        // that URL is missing or has no srk, null is passed and the parameter is left to the
        // helper's blank check.
        return runCatching {
            originUrl
                .appendQueryParam("fm", "shoppinglive")
                .appendQueryParam("sn", "share")
                .setQueryParameterIfNotBlank("srk", ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo?.url?.let { Uri.parse(it) }?.getQueryParameter("srk"))
                .also {
                    ShoppingLiveViewerLogger.info(TAG, "$TAG > makeLiveShareUrl() > \nviewerRequestInfo?.url=${ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo?.url}, \noriginUrl = $originUrl, \nnewShareUrl=${it}")
                }
        }.getOrElse {
            ShoppingLiveViewerLogger.error(TAG, "$TAG > makeLiveShareUrl() > liveId:$liveId > message:${it.message}", it)
            originUrl
        }
    }

    /**
     * Expanding the view closes the options dialog. Collapsing it leaves the dialog as it is.
     */
    override fun setStateChanged(isExpanded: Boolean) {
        if (isExpanded) {
            setOptionDialogVisible(false)
        }
    }

    /**
     * The incoming value is not used; both decisions read the status held by the store. A null
     * status sets the more button to hidden but leaves the dialog alone.
     */
    override fun updateLiveInfo(value: ShoppingLiveViewerLiveInfoResult, isFirst: Boolean, from: String) {
        if (getLiveStatus()?.isHideMoreDialog() == true) {
            setOptionDialogVisible(false)
        }
        setLiveMoreButtonVisible(getLiveStatus()?.isLiveMoreButtonVisible() == true)
    }

    /**
     * Submitting only hides the report dialog here. Sending the report starts from reportDuration.
     */
    override fun submitReport() {
        reportViewModelHelper.setShowReportDialog(false)
    }

    override fun selectReasonType(type: ShoppingLiveViewerReportUserReasonType) {
        reportViewModelHelper.setSelectedReason(type)
    }

    override fun submitUserReason(userReason: String) {
        reportViewModelHelper.setReportDetail(userReason)
    }

    /**
     * The stored detail text becomes the report key and the selected reason's enum name the report
     * type. With no reason selected, nothing is reported.
     */
    override fun reportDuration(userReasonSeconds: Long) {
        val reportKey = reportViewModelHelper.reportDetail
        val reportType = reportViewModelHelper.selectedReason?.name ?: return
        val model = ShoppingLiveViewerLiveReportCreate(reportKey, userReasonSeconds, reportType)
        reportViewModelHelper.showReport(model)
    }

    override fun reportUrl(url: String) {
        reportViewModelHelper.openUrl(url)
    }

    private fun setLiveMoreButtonVisible(isVisible: Boolean) {
        liveMoreButtonVisible.value = isVisible
    }

    /**
     * The bridge below gives the report helper login state, request info, UI actions and the two
     * report API calls. Every API result is passed back to the helper together with its endpoint
     * path.
     */
    private fun initReportViewModelHelper(): ShoppingLiveViewerReportViewModelHelper {
        return ShoppingLiveViewerReportViewModelHelper(
            TAG,
            viewModelScope,
            object : ShoppingLiveViewerReportViewModelHelper.IShoppingLiveViewerReportViewModel {

                override val requestInfo: ShoppingLiveViewerRequestInfo
                    get() = viewerRequestInfo

                override fun isLoggedIn(): Boolean {
                    return this@ShoppingLiveViewerLiveMoreViewModel.isLoggedIn()
                }

                override fun dismissReportDialog() {
                    reportViewModelHelper.setShowReportDialog(false)
                }

                // Clearing actionHelper here lets the next error in showError start a new token
                // retry.
                override fun hideLoading() {
                    actionHelper = null
                }

                override fun showSnackBar(snackBarInfo: ShoppingLiveViewerSnackBarInfo) {
                    this@ShoppingLiveViewerLiveMoreViewModel.showSnackBar(snackBarInfo)
                }

                override fun openWebView(webViewRequestInfo: ShoppingLiveViewerWebViewRequestInfo) {
                    this@ShoppingLiveViewerLiveMoreViewModel.showWebView(webViewRequestInfo)
                }

                override fun showModalWebView(modalWebViewRequestInfo: ShoppingLiveViewerModalWebViewRequestInfo) {
                    this@ShoppingLiveViewerLiveMoreViewModel.showModalWebView(modalWebViewRequestInfo)
                }

                override fun requestExistReport() {
                    requestScope.requestApi(
                        action = { repository.checkExistReport(liveId) },
                        onSuccess = { reportViewModelHelper.onSuccessRequestExistReport(it, "v1/broadcast/{id}/exist-declaration") },
                        onFailure = { reportViewModelHelper.onFailureRequestExistReport(it, "v1/broadcast/{id}/exist-declaration") },
                        onCancel = { reportViewModelHelper.onCancelRequestExistReport(it, "v1/broadcast/{id}/exist-declaration") })
                }

                // Only ShoppingLiveViewerLiveReportCreate reports are sent. For any other report
                // type no request is made.
                override fun retryReport(report: IShoppingLiveViewerReportCreate) {
                    if (report is ShoppingLiveViewerLiveReportCreate) {
                        requestScope.requestApi(
                            action = { repository.sendReport(liveId, report) },
                            onSuccess = { reportViewModelHelper.onSuccessRequestReport(report, "v1/broadcast/{id}/declaration") },
                            onFailure = { reportViewModelHelper.onFailureRequestReport(report, it, "v1/broadcast/{id}/declaration") },
                            onCancel = { reportViewModelHelper.onCancelRequestReport(report, it, "v1/broadcast/{id}/declaration") })
                    }
                }

                // Acts only for external viewers. The first error creates a helper that wraps the
                // token request for that error and its success action. Later errors reuse that
                // helper, keeping the first error and action it captured, until hideLoading clears
                // it.
                override fun showError(error: RetrofitError, onRetrySuccessAction: () -> Unit) {
                    if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer().not()) return
                    val helper = actionHelper
                    if (helper != null) {
                        helper.invokeOnce(Unit)
                    } else {
                        // retry the token request only once until the helper is cleared
                        val newHelper = ShoppingLiveInvokeActionOnlyOneHelper<Unit> {
                            ShoppingLiveViewerExternalTokenManager.requestExternalTokenIfExternalTokenError(error) {
                                onRetrySuccessAction()
                            }
                        }
                        actionHelper = newHelper
                        newHelper.invokeOnce(Unit)
                    }
                }
            })
    }

    /**
     * The bridge below lets the agreement helper read request info and orientation, and routes its
     * two agreement API calls back into the helper with the caller's tag.
     */
    private fun initAgreementHelper(): ShoppingLiveViewerAgreementHelper {
        return ShoppingLiveViewerAgreementHelper(
            object : ShoppingLiveViewerAgreementHelper.IShoppingLiveViewerAgreementHelperViewModel {

                override val viewerRequestInfo: ShoppingLiveViewerRequestInfo
                    get() = this@ShoppingLiveViewerLiveMoreViewModel.viewerRequestInfo

                // Reports the store's landscape state as the expanded view.
                override fun isExpandedView(): Boolean {
                    return dataStore.isLandscape()
                }

                override fun closeAgreement() {
                    // The result of the login check is not used here. Only its side effect runs.
                    requestLoginIfNeeded()
                }

                // The tag, the types and the follow-up action go to every result handler, so the
                // helper can resume the right action after the update. The cancel handler gets no
                // follow-up action.
                override fun requestNoneNaverAuthTypeAgreementUpdate(tag: String, types: Array<String>, actionAfterAgreement: () -> Unit) {
                    requestScope.requestApi(
                        action = { repository.updateNoneNaverAuthTypeAgreement(types) },
                        onSuccess = { agreementHelper.onNoneNaverAuthAgreementUpdated(tag, types, actionAfterAgreement) },
                        onFailure = { agreementHelper.onNoneNaverAuthAgreementUpdateFailed(tag, types, actionAfterAgreement, it) },
                        onCancel = { agreementHelper.onNoneNaverAuthAgreementUpdateCancelled(tag, types, it) })
                }

                override fun requestAgreementIsAccepted(tag: String) {
                    requestScope.requestApi(
                        action = { repository.loadAgreementIsAccepted() },
                        onSuccess = { agreementHelper.onAgreementIsAccepted(tag, it) },
                        onFailure = { agreementHelper.onAgreementIsAcceptedFailed(tag, it) },
                        onCancel = { agreementHelper.onAgreementIsAcceptedCancelled(tag, it) })
                }

                // Agreement pages open as modal web views, not as the plain web view used by the
                // report helper.
                override fun showWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) {
                    this@ShoppingLiveViewerLiveMoreViewModel.showModalWebView(value)
                }

                override fun showSnackBar(value: ShoppingLiveViewerSnackBarInfo) {
                    this@ShoppingLiveViewerLiveMoreViewModel.showSnackBar(value)
                }
            })
    }
}
