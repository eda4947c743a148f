/*
 * Holds at most one pending request, kept in startType, agreedAction and declinedAction, which
 * checkAgreement sets and hideAgreementFragment clears. A stale stored record makes the view model
 * fetch; its answer arrives through onAgreementIsAccepted, which saves a new record and resumes in
 * proceed, while failure or cancellation drops the pending request. proceed runs the action at
 * once, opens the agreement page whose reply reaches onWebDataReceived, or, for external viewers,
 * goes through requestExternalAgreement, which wraps the action in an update request. A new
 * checkAgreement replaces any request still unanswered.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.agreement

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementFragmentStartType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementLocalInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebDataResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.getExternalPolicyLinkUrl
import com.navercorp.android.selective.livecommerceviewer.data.common.model.isExternalUserAgreementAccepted
import com.navercorp.android.selective.livecommerceviewer.data.common.model.isNeedUpdate
import com.navercorp.android.selective.livecommerceviewer.data.common.model.isShowDialog
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo

/**
 * Checks the viewer's terms agreement before an action (chat, share, promotion, like) runs.
 * The accepted state is kept locally and refreshed through the view model's API calls; when it is
 * missing or declined, the agreement page opens in a modal web view and its answer comes back
 * through onWebDataReceived. External (solution) viewers accept their operate policy through
 * requestNoneNaverAuthTypeAgreementUpdate.
 */
class ShoppingLiveViewerAgreementHelper(
    private val viewModel: IShoppingLiveViewerAgreementHelperViewModel,
) {

    /**
     * The view-model side performs the fetch and update requests and shows pages and snack bars;
     * the outcomes are handed back to the on… methods of this helper.
     */
    interface IShoppingLiveViewerAgreementHelperViewModel {
        val viewerRequestInfo: ShoppingLiveViewerRequestInfo

        fun isExpandedView(): Boolean

        /**
         * The matching callbacks here are onNoneNaverAuthAgreementUpdated, which runs
         * actionAfterAgreement, and the Failed and Cancelled ones, which do not run it.
         */
        fun requestNoneNaverAuthTypeAgreementUpdate(
            tag: String,
            types: Array<String>,
            actionAfterAgreement: () -> Unit,
        )

        /**
         * Its outcome is handled here by onAgreementIsAccepted, onAgreementIsAcceptedFailed or
         * onAgreementIsAcceptedCancelled.
         */
        fun requestAgreementIsAccepted(tag: String)

        fun showWebView(value: ShoppingLiveViewerModalWebViewRequestInfo)

        fun showSnackBar(value: ShoppingLiveViewerSnackBarInfo)

        fun closeAgreement()
    }

    private var startType: ShoppingLiveViewerAgreementFragmentStartType? = null
    /**
     * A null agreedAction means no request is pending: proceed returns without acting. A fetch
     * answer that arrives after hideAgreementFragment is therefore ignored.
     */
    private var agreedAction: (() -> Unit)? = null
    private var declinedAction: (() -> Unit)? = null

    /**
     * Set once the agreement was offered after a solution error, so the same failing request
     * offers it only one time until resetActionOnlyOne.
     */
    private var isActionOnlyOneDone = false

    /**
     * Runs agreedAction at once when the stored agreement is accepted; otherwise keeps both actions
     * and shows the agreement. A stale or missing record is fetched first.
     */
    internal fun checkAgreement(
        startType: ShoppingLiveViewerAgreementFragmentStartType,
        agreedAction: () -> Unit,
        declinedAction: (() -> Unit)? = null,
        tag: String,
    ) {
        // The actions are stored before the record is read, so an asynchronous fetch answer can
        // still find them in proceed.
        this.startType = startType
        this.agreedAction = agreedAction
        this.declinedAction = declinedAction
        val localInfo = ShoppingLiveViewerPreferenceManager.getAgreementLocalInfo()
        if (localInfo.isNeedUpdate()) {
            viewModel.requestAgreementIsAccepted(tag)
        } else {
            proceed(localInfo, tag)
        }
    }

    fun hideAgreementFragment() {
        startType = null
        agreedAction = null
        declinedAction = null
    }

    fun resetActionOnlyOne() {
        isActionOnlyOneDone = false
    }

    /**
     * An external viewer whose operate policy is not accepted gets the agreement once, and retry
     * runs after it is accepted.
     */
    fun onErrorIfSolution(error: RetrofitError, retry: () -> Unit) {
        // Non-external viewers, and any error after the once flag is set, return at once. Only
        // errors flagged isUnauthorized or isError1078 go on.
        if (!ShoppingLiveViewerSdkConfigsManager.isExternalViewer() || isActionOnlyOneDone) return
        if (!error.isUnauthorized && !error.isError1078) return
        // The flag is set before the page is requested, so a retry that fails again does not
        // reopen it until resetActionOnlyOne is called.
        isActionOnlyOneDone = true
        requestExternalAgreement(TAG, retry)
    }

    fun onAgreementIsAccepted(tag: String, result: List<ShoppingLiveViewerAgreementResult>) {
        // The record is stamped with the current time and replaces the stored one, which later
        // checkAgreement calls read.
        val localInfo = ShoppingLiveViewerAgreementLocalInfo(result, System.currentTimeMillis())
        ShoppingLiveViewerPreferenceManager.saveAgreementLocalInfo(localInfo)
        proceed(localInfo, tag)
    }

    fun onAgreementIsAcceptedFailed(tag: String, error: RetrofitError) {
        ShoppingLiveViewerLogger.logDebug(TAG, "$tag > onAgreementIsAcceptedFailed > error = $error")
        // The API-error snack bar is shown and the pending actions are dropped, so neither action
        // runs; cancellation drops them silently.
        viewModel.showSnackBar(ShoppingLiveViewerSnackBarInfo.makeApiErrorInfo())
        hideAgreementFragment()
    }

    fun onAgreementIsAcceptedCancelled(tag: String, error: RetrofitError) {
        ShoppingLiveViewerLogger.logDebug(TAG, "$tag > onAgreementIsAcceptedCancelled > error = $error")
        hideAgreementFragment()
    }

    fun onNoneNaverAuthAgreementUpdated(tag: String, types: Array<out String>, actionAfterAgreement: () -> Unit) {
        ShoppingLiveViewerLogger.logDebug(TAG, "$tag > onNoneNaverAuthAgreementUpdated > types = ${types.joinToString()}")
        ShoppingLiveViewerPreferenceManager.setAllAgreementsChecked()
        actionAfterAgreement()
    }

    fun onNoneNaverAuthAgreementUpdateFailed(
        tag: String,
        types: Array<out String>,
        actionAfterAgreement: () -> Unit,
        error: RetrofitError,
    ) {
        // On failure or cancellation actionAfterAgreement is not run, and nothing retries it.
        ShoppingLiveViewerLogger.logDebug(TAG, "$tag > onNoneNaverAuthAgreementUpdateFailed > types = ${types.joinToString()} > error = $error")
        viewModel.showSnackBar(ShoppingLiveViewerSnackBarInfo.makeApiErrorInfo())
    }

    fun onNoneNaverAuthAgreementUpdateCancelled(tag: String, types: Array<out String>, error: RetrofitError) {
        ShoppingLiveViewerLogger.logDebug(TAG, "$tag > onNoneNaverAuthAgreementUpdateCancelled > types = ${types.joinToString()} > error = $error")
    }

    /**
     * The agreement page answers through the web bridge: accepted runs the kept agreedAction,
     * an error message shows in a snackbar, and a refusal runs declinedAction or closes the
     * agreement.
     */
    fun onWebDataReceived(result: ShoppingLiveViewerWebDataResult, callback: () -> Unit) {
        // A result without agreement data is ignored entirely, and callback is not called either.
        val agreement = result.agreement ?: return
        val errorMessage = agreement.getErrorMessage()
        when {
            agreement.isAgreement == true -> {
                ShoppingLiveViewerPreferenceManager.setAllAgreementsChecked()
                // The action is copied to a local before hideAgreementFragment clears the field,
                // then run last. An action that itself calls checkAgreement therefore sets fresh
                // state that is not wiped.
                val action = agreedAction
                hideAgreementFragment()
                action?.invoke()
            }
            // An error message leaves the pending actions in place, so the page can still be
            // answered.
            errorMessage != null ->
                viewModel.showSnackBar(ShoppingLiveViewerSnackBarInfo(message = errorMessage))
            else -> {
                val action = declinedAction
                hideAgreementFragment()
                // A refusal with no declinedAction closes the agreement through the view model.
                if (action != null) action() else viewModel.closeAgreement()
            }
        }
        // Reached by all three branches, after any action has run.
        callback()
    }

    private fun proceed(localInfo: ShoppingLiveViewerAgreementLocalInfo?, tag: String) {
        val action = agreedAction ?: return
        // External viewers never open the agreement page below; they use the policy link from the
        // local record instead.
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            if (localInfo.isExternalUserAgreementAccepted()) {
                hideAgreementFragment()
                action()
            } else {
                requestExternalAgreement(tag, action, localInfo.getExternalPolicyLinkUrl())
            }
            return
        }
        // When isShowDialog is false, no page is needed, so the request is cleared and the action
        // runs. Otherwise the page opens for the live id, and the action waits for
        // onWebDataReceived.
        if (!localInfo.isShowDialog()) {
            hideAgreementFragment()
            action()
            return
        }
        viewModel.showWebView(
            ShoppingLiveViewerModalWebViewRequestInfo(
                url = ShoppingLiveViewerUrl.agreementUrl(viewModel.viewerRequestInfo.getLiveId())
            )
        )
    }

    /**
     * Shows the external operate policy page; its acceptance updates the not yet accepted types.
     */
    private fun requestExternalAgreement(
        tag: String,
        action: () -> Unit,
        policyLinkUrl: String = ShoppingLiveViewerPreferenceManager.getAgreementLocalInfo().getExternalPolicyLinkUrl(),
    ) {
        // The types come from the stored record, not the one passed to proceed, and accepted !=
        // true also counts null as unaccepted. For example, entries (a, true), (b, null), (c,
        // false) give [b, c]; entries with a null type are dropped. When no policyLinkUrl is
        // given, as from onErrorIfSolution, the link also comes from the stored record.
        val types = ShoppingLiveViewerPreferenceManager.getAgreementLocalInfo()?.list.orEmpty()
            .filter { it.accepted != true }
            .mapNotNull { it.type }
            .toTypedArray()
        // agreedAction is replaced by a wrapper. An acceptance in onWebDataReceived then sends the
        // update request, and the original action runs only through
        // onNoneNaverAuthAgreementUpdated.
        agreedAction = {
            viewModel.requestNoneNaverAuthTypeAgreementUpdate(tag, types, action)
        }
        // With no link there is no page to show, so the update request is sent at once and the
        // pending state is cleared.
        if (policyLinkUrl.isEmpty()) {
            agreedAction?.invoke()
            hideAgreementFragment()
            return
        }
        viewModel.showWebView(ShoppingLiveViewerModalWebViewRequestInfo(url = policyLinkUrl))
    }

    companion object {
        private const val TAG = "ShoppingLiveViewerAgreementHelper"
    }
}
