/*
 * Backs the short clip "more" menu's report flow by handing nearly all report state to a
 * ShoppingLiveViewerReportViewModelHelper. An anonymous callback object gives that helper the
 * repository calls and UI actions it needs, while dialog visibility, OK button state and reason
 * background are exposed straight from the helper's flows. Both report requests target the clip id
 * read lazily from the data store's request info. On external viewers, request errors go through a
 * stored ShoppingLiveInvokeActionOnlyOneHelper that requests an external token before running the
 * retry action, and hideLoading clears that stored helper.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.viewModelScope
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.live.model.IShoppingLiveViewerReportCreate
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.ShoppingLiveViewerShortClipRepository
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipReportCreate
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveViewerExternalTokenManager
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveInvokeActionOnlyOneHelper
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApiWithFlow
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerReportViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.report.ShoppingLiveViewerReportUserReasonType
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataStore
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

internal class ShoppingLiveViewerShortClipMoreViewModel(
    private val dataStore: IShoppingLiveViewerShortClipDataStore
) : ShoppingLiveViewerBaseViewModel() {

    /**
     * Hands the constructor-supplied store to the base class, narrowed to the short clip store
     * type.
     */
    override fun getDataStore(): IShoppingLiveViewerShortClipDataStore = dataStore

    companion object {
        private const val TAG = "ShoppingLiveViewerShortClipMoreViewModel"
    }

    // Created on the first external-viewer error and reused for the following ones
    private var activeHelper: ShoppingLiveInvokeActionOnlyOneHelper<Unit>? = null

    /**
     * Lazy, so the data store is read only when the helper first asks for requestInfo or a request
     * needs the clip id.
     */
    private val viewerRequestInfo by lazy { dataStore.getViewerRequestInfo() }

    private val shortClipId by lazy { viewerRequestInfo.getShortClipId() }

    /**
     * Built on the first existence check or report submission, not when the view model is created.
     */
    private val repository: ShoppingLiveViewerShortClipRepository by lazy {
        ShoppingLiveViewerShortClipRepository()
    }

    private val reportViewModelHelper: ShoppingLiveViewerReportViewModelHelper by lazy {
        initReportViewModelHelper()
    }

    val showReportDialogEvents: SharedFlow<Boolean> = reportViewModelHelper.showReportDialogEvents
    val okBtnEnabled: StateFlow<Boolean> = reportViewModelHelper.okBtnEnabled
    val reasonBackgroundResId: StateFlow<Int> = reportViewModelHelper.reasonBackgroundResId

    private fun initReportViewModelHelper() = ShoppingLiveViewerReportViewModelHelper(
        tag = TAG,
        viewModelScope = viewModelScope,
        viewModel = object : ShoppingLiveViewerReportViewModelHelper.IShoppingLiveViewerReportViewModel {
            override val requestInfo: ShoppingLiveViewerRequestInfo
                get() = viewerRequestInfo

            override fun isLoggedIn(): Boolean {
                return this@ShoppingLiveViewerShortClipMoreViewModel.isLoggedIn()
            }

            override fun openWebView(value: ShoppingLiveViewerWebViewRequestInfo) {
                this@ShoppingLiveViewerShortClipMoreViewModel.showWebView(value)
            }

            override fun requestExistReport() {
                // This template is passed only to the helper's callbacks with its placeholder
                // unfilled; the real request goes through checkReportExist.
                val requestUrl = "v1/shortclip/{shortclipId}/exist-declaration"
                requestScope.requestApiWithFlow(
                    action = { repository.checkReportExist(shortClipId) },
                    onSuccess = {
                        reportViewModelHelper.onSuccessRequestExistReport(it, requestUrl)
                    },
                    onFailure = {
                        reportViewModelHelper.onFailureRequestExistReport(it, requestUrl)
                    },
                    onCancel = {
                        reportViewModelHelper.onCancelRequestExistReport(it, requestUrl)
                    }
                )
            }

            override fun retryReport(report: IShoppingLiveViewerReportCreate) {
                // A report of any other type returns here without a request, so none of the
                // helper's success, failure or cancel callbacks runs for it.
                val create = report as? ShoppingLiveViewerShortClipReportCreate ?: return
                val requestUrl = "v1/shortclip/{shortclipId}/declaration"
                requestScope.requestApiWithFlow(
                    action = { repository.sendReport(shortClipId, create) },
                    onSuccess = { reportViewModelHelper.onSuccessRequestReport(report, requestUrl) },
                    onFailure = {
                        reportViewModelHelper.onFailureRequestReport(
                            report,
                            it,
                            requestUrl
                        )
                    },
                    onCancel = {
                        reportViewModelHelper.onCancelRequestReport(
                            report,
                            it,
                            requestUrl
                        )
                    }
                )
            }

            override fun hideLoading() {
                // Clearing the stored helper makes the next showError build a new one around that
                // call's error and retry action.
                activeHelper = null
            }

            override fun showSnackBar(value: ShoppingLiveViewerSnackBarInfo) {
                this@ShoppingLiveViewerShortClipMoreViewModel.showSnackBar(value)
            }

            override fun showModalWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) {
                this@ShoppingLiveViewerShortClipMoreViewModel.showModalWebView(value)
            }

            override fun dismissReportDialog() {
                reportViewModelHelper.setShowReportDialog(false)
            }

            override fun showError(error: RetrofitError, onRetrySuccessAction: () -> Unit) {
                // Outside the external viewer the error is dropped here and onRetrySuccessAction
                // never runs.
                if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer().not()) return
                // A stored helper keeps the error and retry action captured when it was first
                // built, so on later calls this call's error and onRetrySuccessAction are not used
                // until hideLoading clears it.
                activeHelper?.run { invokeOnce(Unit) } ?: run {
                    ShoppingLiveInvokeActionOnlyOneHelper<Unit> {
                        ShoppingLiveViewerExternalTokenManager.requestExternalTokenIfExternalTokenError(error) {
                            onRetrySuccessAction()
                        }
                    }.apply {
                        activeHelper = this
                    }.invokeOnce(Unit)
                }
            }
        }
    )

    /**
     * A null clip status counts as disabled, so both the SDK flag and the status flag must be
     * true.
     */
    fun isReportEnabled(): Boolean {
        return ShoppingLiveViewerSdkUiConfigsManager.isContentReportEnable &&
               dataStore.shortClipStatus.value?.isReportEnable == true
    }

    fun onReportClicked() = reportViewModelHelper.onReportClicked()

    fun submitReport() {
        val detail = reportViewModelHelper.reportDetail
        // With no reason selected the method returns and nothing is shown; otherwise the enum
        // constant's name is sent as the reason, with the detail text as entered.
        val reason = reportViewModelHelper.selectedReason?.name ?: return
        ShoppingLiveViewerShortClipReportCreate(detail, reason).also {
            reportViewModelHelper.showReport(it)
        }
    }

    fun resetReport() = reportViewModelHelper.resetReport()

    /**
     * Forwards the link to the helper, which may reach the anonymous object's openWebView.
     */
    fun openUrl(url: String) = reportViewModelHelper.openUrl(url)

    /**
     * Does the same thing as dismissReportDialog in the callback object, but for callers outside
     * the helper.
     */
    fun hideReportDialog() = reportViewModelHelper.setShowReportDialog(false)

    /**
     * Stores the free-text detail that submitReport later reads from the helper.
     */
    fun onReportDetailChanged(userReason: String) =
        reportViewModelHelper.setReportDetail(userReason)

    /**
     * The selected type becomes the reason name used by submitReport.
     */
    fun onReasonSelected(type: ShoppingLiveViewerReportUserReasonType) =
        reportViewModelHelper.setSelectedReason(type)
}
