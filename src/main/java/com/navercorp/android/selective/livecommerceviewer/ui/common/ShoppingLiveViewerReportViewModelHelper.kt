/*
 * Keeps the report dialog's UI state and turns report API outcomes into calls on a host view
 * model, reached only through the nested interface. The chosen reason and the detail text sit in
 * two state flows; combined, they drive okBtnEnabled and reasonBackgroundResId, both kept in
 * viewModelScope. onReportClicked checks the login rule, sends an analytics event, closes the
 * dialog and asks the host for requestExistReport. The RequestExistReport handlers then either
 * open the dialog through showReportDialogEvents or show a notice. The RequestReport handlers
 * close the dialog and show a confirmation or an error with a retry.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.live.model.IShoppingLiveViewerReportCreate
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateIn
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonString
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.ui.common.report.ShoppingLiveViewerReportUserReasonType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ShoppingLiveViewerReportViewModelHelper(
    val tag: String,
    val viewModelScope: CoroutineScope,
    val viewModel: IShoppingLiveViewerReportViewModel,
){
    /**
     * Read lazily on first use, which is inside a log message, so requestInfo must be ready before
     * any handler runs; after that the value stays fixed.
     */
    private val viewerId by lazy { viewModel.requestInfo.getViewerId() }
    private val externalServiceId by lazy { viewModel.requestInfo.getExternalServiceId() }
    /**
     * With no replay, an event emitted while nothing collects is dropped, and a collector that
     * subscribes later never sees earlier open or close requests.
     */
    private val _showReportDialogFlow = MutableSharedFlow<Boolean>()
    val showReportDialogEvents: SharedFlow<Boolean> = _showReportDialogFlow

    /**
     * An empty string counts as no detail entered, so okBtnEnabled stays false until some text is
     * set.
     */
    private val _reportDetail = MutableStateFlow("")
    val reportDetail: String
        get() = _reportDetail.value

    private val _selectedReason = MutableStateFlow<ShoppingLiveViewerReportUserReasonType?>(null)
    val selectedReason: ShoppingLiveViewerReportUserReasonType?
        get() = _selectedReason.value

    /**
     * Both inputs are needed: a reason with detail "" gives false, no reason with detail "spam"
     * gives false, and a reason plus "spam" gives true. The flow is turned into a StateFlow in
     * viewModelScope with false as its starting value.
     */
    val okBtnEnabled: StateFlow<Boolean> = combine(
        _selectedReason,
        _reportDetail
    ) { selected, detail ->
        (selected != null && detail.isNotEmpty())
    }.stateIn(viewModelScope, false)

    /**
     * Any non-null reason picks the filled drawable and null picks the empty one, which is also
     * the starting value passed to stateIn.
     */
    val reasonBackgroundResId: StateFlow<Int> = _selectedReason.map {
        when (it != null) {
            true -> R.drawable.shape_rect_shopping_live_report_reason_naverapp
            else -> R.drawable.shape_rect_shopping_live_report_reason_empty
        }
    }.stateIn(viewModelScope, R.drawable.shape_rect_shopping_live_report_reason_empty)

    /**
     * Passing null clears the choice, which turns okBtnEnabled back to false.
     */
    fun setSelectedReason(value: ShoppingLiveViewerReportUserReasonType?) {
        _selectedReason.value = value
    }

    fun setReportDetail(value: String) {
        _reportDetail.value = value
    }

    /**
     * Emitting suspends, so it runs in a coroutine on viewModelScope and callers need not be
     * suspending.
     */
    fun setShowReportDialog(isShowing: Boolean) {
        viewModelScope.launch {
            _showReportDialogFlow.emit(isShowing)
        }
    }



    /**
     * Logs the error with its throwable, then shows a snack bar built from the error.
     */
    fun onFailureRequestExistReport(error: RetrofitError, apiString: String) {
        ShoppingLiveViewerLogger.error(
            tag = tag,
            message = "API 응답(실패) : $apiString - $tag > requestExistReport() : \n" +
                    "(1) 요청데이터 : viewerId=$viewerId, externalServiceId=$externalServiceId \n" +
                    "(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
            error.throwable
        )

        viewModel.showSnackBar(snackBarInfo = ShoppingLiveViewerSnackBarInfo.makeReportApiErrorInfo(error))
        // The lambda passed as onRetrySuccessAction closes the report dialog rather than repeating
        // the request.
        viewModel.showError(error = error) { viewModel.dismissReportDialog() }
    }

    /**
     * A cancelled check is only logged; no snack bar, dialog or loading change follows.
     */
    fun onCancelRequestExistReport(error: RetrofitError, apiString: String) {
        ShoppingLiveViewerLogger.warn(
            tag = tag,
            message = "API 응답(취소) : $apiString - $tag > requestExistReport() : \n" +
                    "(1) 요청데이터 : viewerId=$viewerId, externalServiceId=$externalServiceId \n" +
                    "(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
        )
    }

    fun onSuccessRequestExistReport(response: Boolean, apiString: String) {
        ShoppingLiveViewerLogger.info(
            tag = tag,
            "API 응답(성공) : $apiString - $tag > requestExistReport() : \n" +
                    "(1) 요청데이터 : viewerId=$viewerId, externalServiceId=$externalServiceId \n" +
                    "(2) 응답데이터 : response:$response"
        )
        // An existing report only shows a notice; otherwise the report dialog opens
        response.takeIf { it }
            ?.let {
                // takeIf turns false into null, so the elvis branch opens the dialog. showSnackBar
                // returns Unit, which is never null, so a true response never reaches that branch.
                viewModel.showSnackBar(
                    snackBarInfo = ShoppingLiveViewerSnackBarInfo(
                        message = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_snack_bar_already),
                        resId = R.drawable.ic_shopping_live_viewer_snackbar_error
                    )
                )
            }
            ?: run { setShowReportDialog(true) }

        // Runs on both branches, after the notice or the dialog request.
        viewModel.hideLoading()
    }

    fun onFailureRequestReport(
        report: IShoppingLiveViewerReportCreate,
        error: RetrofitError,
        apiString: String,
    ) {
        ShoppingLiveViewerLogger.error(
            tag = tag,
            "API 응답(실패) : $apiString - $tag > requestReport() : \n" +
                    "(1) 요청데이터 : viewerId=$viewerId, externalServiceId=$externalServiceId, report:${report.toJsonString()} \n" +
                    "(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
            error.throwable
        )

        // The dialog is closed before the error is shown, so the retry runs with no dialog open.
        setShowReportDialog(false)
        viewModel.showSnackBar(snackBarInfo = ShoppingLiveViewerSnackBarInfo.makeReportApiErrorInfo(error))
        // The retry hands the same report object back to the host's retryReport.
        viewModel.showError(error = error) { viewModel.retryReport(report) }
    }

    fun onCancelRequestReport(
        report: IShoppingLiveViewerReportCreate,
        error: RetrofitError,
        apiString: String,
    ) {
        // Like the existence check, a cancelled submission is only logged and leaves the UI as it
        // is.
        ShoppingLiveViewerLogger.warn(
            tag = tag,
            "API 응답(취소) : $apiString - $tag > requestReport() : \n" +
                    "(1) 요청데이터 : viewerId=$viewerId, externalServiceId=$externalServiceId, report:${report.toJsonString()} \n" +
                    "(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
        )
    }

    fun onSuccessRequestReport(
        report: IShoppingLiveViewerReportCreate,
        apiString: String,
    ) {
        ShoppingLiveViewerLogger.info(
            tag = tag,
            "API 응답(성공) : $apiString - $tag > requestReport() : \n" +
                    "(1) 요청데이터 : viewerId=$viewerId, externalServiceId=$externalServiceId, report:${report.toJsonString()}"
        )

        // A successful submission closes the dialog and then shows the report confirmation snack
        // bar.
        setShowReportDialog(false)

        viewModel.showSnackBar(
            snackBarInfo = ShoppingLiveViewerSnackBarInfo(
                message = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_snack_bar_report),
                resId = R.drawable.ic_shopping_live_viewer_report_snackbar
            )
        )

        viewModel.hideLoading()
    }

    fun onReportClicked() {
        // Goes on when login is not required or the user is logged in. With login required and no
        // user, the method does nothing, so no event is sent and no request is made.
        if (!ShoppingLiveViewerSdkUiConfigsManager.isContentReportNeedToLogin
            || viewModel.isLoggedIn()
        ) {
            // One of the three events is chosen by the current live, replay or short clip state.
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPORT,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_REPORT,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_REPORT
            )

            viewModel.hideLoading()
            // The dialog is dismissed first. It opens again only when onSuccessRequestExistReport
            // receives false.
            viewModel.dismissReportDialog()
            viewModel.requestExistReport()
        }
    }

    /**
     * Clearing both values disables the OK button and restores the empty reason background.
     */
    fun resetReport() {
        setSelectedReason(null)
        setReportDetail("")
    }

    /**
     * Hides loading and passes the report straight to the host's retryReport.
     */
    fun showReport(report: IShoppingLiveViewerReportCreate) {
        viewModel.hideLoading()
        viewModel.retryReport(report)
    }

    fun openUrl(url: String) {
        // The Naver app opens its own web view; other hosts get the modal web view
        when (ShoppingLiveViewerSdkConfigsManager.isNaverApp()) {
            true -> {
                viewModel.openWebView(
                    webViewRequestInfo = ShoppingLiveViewerWebViewRequestInfo(
                        url = url
                    )
                )
            }
            else -> {
                // The URL also serves as the header title, and the expanded modal type is used.
                viewModel.showModalWebView(
                    modalWebViewRequestInfo = ShoppingLiveViewerModalWebViewRequestInfo(
                        viewType = ShoppingLiveViewerModalWebViewType.ExpandedViewType,
                        headerType = ShoppingLiveViewerModalWebViewHeaderType.create(
                            title = url
                        ),
                        url = url
                    )
                )
            }
        }
    }

    /**
     * The host view model that the helper calls into. It supplies the request info used in logs,
     * along with the snack bar, error, dialog, loading and web view actions.
     */
    interface IShoppingLiveViewerReportViewModel {
        val requestInfo: ShoppingLiveViewerRequestInfo
        fun showSnackBar(snackBarInfo: ShoppingLiveViewerSnackBarInfo)
        fun retryReport(report: IShoppingLiveViewerReportCreate)
        fun requestExistReport()
        /**
         * onRetrySuccessAction is the follow-up that the helper passes in: it closes the dialog
         * for the existence check and resubmits the report for a failed submission.
         */
        fun showError(error: RetrofitError, onRetrySuccessAction: () -> Unit)
        fun isLoggedIn(): Boolean
        fun dismissReportDialog()
        fun hideLoading()
        fun showModalWebView(modalWebViewRequestInfo: ShoppingLiveViewerModalWebViewRequestInfo)
        fun openWebView(webViewRequestInfo: ShoppingLiveViewerWebViewRequestInfo)
    }
}
