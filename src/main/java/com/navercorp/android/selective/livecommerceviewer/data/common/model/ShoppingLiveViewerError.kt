/*
 * Maps Retrofit failures to viewer error kinds, each of which may carry dialog text. The three
 * find functions run the same ordered checks, and the first match wins. They differ only in the
 * adult-content code they test and in the extra preparing case for replays. Adult and
 * external-service-ID errors have their dialog info written onto the shared enum constant at
 * mapping time, so that info reflects the latest call.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common.ShoppingLiveCommonDialog

/**
 * info is a var on each enum constant; since each constant is a single instance, assigning it
 * changes what every holder of that constant sees.
 */
enum class ShoppingLiveViewerError(
    var info: ShoppingLiveViewerErrorDialogInfo? = null,
) {
    /**
     * The dialog strings for these constants are resolved once, when the enum class is first
     * initialized.
     */
    NETWORK_ERROR(
        ShoppingLiveViewerErrorDialogInfo(
            title = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_network_error_dialog_title),
            body = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_network_error_dialog_body),
        ),
    ),
    SERVICE_ERROR(
        ShoppingLiveViewerErrorDialogInfo(
            title = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_service_error_dialog_title),
            body = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_service_error_dialog_body),
        ),
    ),
    /**
     * ADULT_ERROR and EXTERNAL_SERVICE_ID_ERROR start with null info, which is filled only by the
     * companion functions below.
     */
    ADULT_ERROR,
    DELETED_ERROR(
        ShoppingLiveViewerErrorDialogInfo(
            title = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_deleted_live_error_dialog_title),
            body = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_deleted_live_error_dialog_body),
        ),
    ),
    REPLAY_PREPARING_ERROR(
        ShoppingLiveViewerErrorDialogInfo(
            title = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_replay_preparing_dialog_title),
            body = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_replay_preparing_dialog_body),
        ),
    ),
    SHORT_CLIP_PREPARING_ERROR(
        ShoppingLiveViewerErrorDialogInfo(
            title = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_short_clip_preparing_dialog_title),
            body = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_short_clip_preparing_dialog_body),
        ),
    ),
    EXTERNAL_SERVICE_ID_ERROR,
    ;

    /**
     * True only for ADULT_ERROR while not logged in, which matches the DOUBLE-button login dialog
     * built by makeAdultLiveErrorInfo.
     */
    fun hasLoginButton(): Boolean = this == ADULT_ERROR && ShoppingLiveViewerSdkConfigsManager.isNaverLoggedIn().not()

    @Suppress("MagicNumber")
    companion object {
        fun findLiveError(error: RetrofitError): ShoppingLiveViewerError? =
            when {
                // Checked first, so a page-not-selected error yields null and no dialog, whatever
                // its code.
                error.isPageNotSelected -> null
                // Placed before hasPositiveErrorCode so the adult case wins even when the code is
                // positive; the server message becomes the dialog body.
                error.isError1081WithMessage ->
                    ADULT_ERROR.apply {
                        info = makeAdultLiveErrorInfo(message = error.message)
                    }

                error.hasPositiveErrorCode -> SERVICE_ERROR
                // Reached only when the code is not positive; anything still unmatched falls back
                // to SERVICE_ERROR.
                error.isNotFoundOrNoErrorCode -> DELETED_ERROR
                else -> SERVICE_ERROR
            }

        fun findReplayError(error: RetrofitError): ShoppingLiveViewerError? =
            when {
                error.isPageNotSelected -> null
                error.isError1081WithMessage ->
                    ADULT_ERROR.apply {
                        info = makeAdultLiveErrorInfo(message = error.message)
                    }

                error.hasPositiveErrorCode -> SERVICE_ERROR
                error.isNotFoundOrNoErrorCode -> DELETED_ERROR
                // This is the one case beyond findLiveError: a bad-request or server error that
                // passed the earlier checks maps to the replay-preparing dialog.
                error.isBadRequestOrServerError -> REPLAY_PREPARING_ERROR
                else -> SERVICE_ERROR
            }

        fun findShortClipError(error: RetrofitError): ShoppingLiveViewerError? =
            when {
                error.isPageNotSelected -> null
                // Short clips test 5004 instead of 1081 and otherwise mirror findLiveError.
                error.isError5004WithMessage ->
                    ADULT_ERROR.apply {
                        info = makeAdultLiveErrorInfo(message = error.message)
                    }

                error.hasPositiveErrorCode -> SERVICE_ERROR
                error.isNotFoundOrNoErrorCode -> DELETED_ERROR
                else -> SERVICE_ERROR
            }

        // Puts the caller's body under a fixed title on the shared constant and returns it; the
        // body from the last call wins.
        fun makeExternalServiceIdError(body: String) =
            EXTERNAL_SERVICE_ID_ERROR.apply {
                info =
                    ShoppingLiveViewerErrorDialogInfo(
                        title = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_external_service_id_error_dialog_title),
                        body = body,
                    )
            }

        private fun makeAdultLiveErrorInfo(message: String): ShoppingLiveViewerErrorDialogInfo {
            // When logged in, the dialog has a single OK button; when logged out, it has two
            // buttons with login text as the positive one and the default cancel label kept.
            val (positiveButtonTextResId, buttonType) =
                if (ShoppingLiveViewerSdkConfigsManager.isNaverLoggedIn()) {
                    R.string.shopping_live_viewer_dialog_ok to ShoppingLiveCommonDialog.Builder.ButtonType.SINGLE
                } else {
                    R.string.shopping_live_viewer_login_dialog_ok to ShoppingLiveCommonDialog.Builder.ButtonType.DOUBLE
                }
            return ShoppingLiveViewerErrorDialogInfo(
                title = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_adult_live_error_dialog_title),
                body = message,
                subBody = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_adult_live_error_dialog_sub_body),
                buttonType = buttonType,
                positiveButtonTextResId = positiveButtonTextResId,
            )
        }
    }
}
