/*
 * Builds the viewer's shared dialogs with ShoppingLiveCommonDialog.Builder, turning each caller's
 * plain callbacks into button and header click listeners. The two alarm builders return an unshown
 * dialog for the caller to display. Every other function builds its dialog and shows it right away
 * through showInFragment on the given FragmentManager. Several texts switch on
 * ShoppingLiveViewerSdkConfigsManager.isExternalViewer(), and the chat report dialog is gated by a
 * UI config flag. The object keeps no state of its own between calls.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerError
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveViewerLiveChatResult
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutDialogCommonOsAlertBodyShoppingLiveViewerBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

/**
 * Stateless holder, so each function can be called from any screen with only the context or
 * FragmentManager it is given.
 */
object ShoppingLiveViewerCommonDialogHelper {

    /**
     * Builds the subscribe dialog: a channel header, a body picked by viewer kind and coupon flag,
     * and two multi-select options with the first preselected. On positive click the selected
     * option labels are turned back into the two booleans passed to onClickPositive.
     */
    fun makeAlarmOnDialog(
        context: Context,
        channelImageUrl: String?,
        channelName: String?,
        channelLinkUrl: String?,
        isDownloadCoupon: Boolean,
        smartStore: Boolean,
        onClickChannel: (String) -> Unit,
        onClickNegative: (() -> Unit)? = null,
        onClickPositive: (isNightEvent: Boolean, isSmartStoreThrift: Boolean) -> Unit,
        onClickOptionItem: ((isChecked: Boolean, optionSize: Int) -> Unit)? = null,
    ): ShoppingLiveCommonDialog {

        // Four-way text choice: the outer branch picks the external viewer's wording, and the
        // inner branch picks the coupon or smart store wording. For example, an external viewer
        // with isDownloadCoupon = true gets the coupon title "solution" string.
        val body = context.getString(
            if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
                if (isDownloadCoupon) {
                    R.string.shopping_live_viewer_request_subscribe_with_coupon_title_solution
                } else {
                    R.string.shopping_live_viewer_request_subscribe_smart_store_title_solution
                }
            } else {
                if (isDownloadCoupon) {
                    R.string.shopping_live_viewer_request_subscribe_with_coupon_title
                } else {
                    R.string.shopping_live_viewer_request_subscribe_smart_store_title
                }
            }
        )

        // The second body line is dropped only for a coupon download without smart store:
        // isDownloadCoupon = true and smartStore = false gives null. Every other combination shows
        // the smart store description.
        val body2 = if (smartStore || isDownloadCoupon.not()) {
            context.getString(R.string.shopping_live_viewer_request_request_subscribe_smart_store_desc)
        } else {
            null
        }

        // Both option labels are kept in locals because the positive handler matches selected
        // items by text equality. The strings passed to addOption must therefore be these same
        // values for the flags to be set.
        val optionSmartStoreSubscribeNotiText =
            context.getString(R.string.shopping_live_viewer_request_subscribe_smart_noti_accepted)
        val optionNightPromotionText =
            context.getString(R.string.shopping_live_viewer_request_subscribe_night_accepted)
        // A coupon download uses the generic OK label; a plain subscribe uses its own confirm
        // label.
        val positiveText = context.getString(
            if (isDownloadCoupon) {
                R.string.common_ok
            } else {
                R.string.shopping_live_viewer_request_subscribe_ok
            }
        )

        // Null channel fields become empty strings. The image URL goes into the header sub text,
        // and a header click hands the link URL, or "" when it is null, to onClickChannel. The
        // dialog is shown as modal only in the coupon case.
        return ShoppingLiveCommonDialog.Builder()
            .setHeaderType(ShoppingLiveCommonDialog.Builder.HeaderType.CHANNEL)
            .setHeaderSubText(channelImageUrl.orEmpty())
            .setHeaderText(channelName.orEmpty())
            .setChannelHeaderClick(
                onClickChannelHeader = {
                    onClickChannel.invoke(channelLinkUrl.orEmpty())
                },
            )
            .setOnClickOptionItem(onClickOptionItem)
            .setBody(body, body2)
            .setInsertType(ShoppingLiveCommonDialog.Builder.InsertType.MULTI_SELECT)
            .addOption(optionSmartStoreSubscribeNotiText, isSelected = true)
            .addOption(optionNightPromotionText)
            .setButtonType(ShoppingLiveCommonDialog.Builder.ButtonType.DOUBLE)
            .setNegativeButton(onClickListener = { _, _ -> onClickNegative?.invoke() })
            .setPositiveButton(
                text = positiveText,
                isDismissDialog = true,
                onClickListener = { _, dialog ->
                    val items = dialog.getMultiSelectItems() ?: return@setPositiveButton
                    var isSmartStoreThrift = false
                    var isNightEvent = false
                    // Each selected option turns on the matching flag
                    for (item in items) {
                        // Labels that match neither option are ignored. If getMultiSelectItems
                        // returned null, the handler has already returned without calling
                        // onClickPositive. An empty list reaches onClickPositive with both flags
                        // false.
                        when (item.getOptionText()) {
                            optionNightPromotionText -> isNightEvent = true
                            optionSmartStoreSubscribeNotiText -> isSmartStoreThrift = true
                        }
                    }

                    onClickPositive.invoke(isNightEvent, isSmartStoreThrift)
                }
            )
            .setShowOnModal(isDownloadCoupon)
            .build()
    }

    /**
     * Builds the unsubscribe confirmation with the same channel header and click handling as the
     * subscribe dialog, but with no options. The positive button dismisses the dialog and then
     * calls onPositiveClickListener.
     */
    fun makeAlarmOffDialog(
        context: Context,
        channelImageUrl: String?,
        channelName: String?,
        channelLinkUrl: String?,
        onClickChannel: (String) -> Unit,
        onNegativeClickListener: (() -> Unit)? = null,
        onPositiveClickListener: () -> Unit,
    ): ShoppingLiveCommonDialog {
        // The external viewer gets the "solution" variant of the unsubscribe title; the
        // description line below is the same for both.
        val body = context.getString(
            if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
                R.string.shopping_live_viewer_request_unsubscribe_title_solution
            } else {
                R.string.shopping_live_viewer_request_unsubscribe_title
            }
        )

        val body2 = context.getString(R.string.shopping_live_viewer_request_unsubscribe_desc)

        return ShoppingLiveCommonDialog.Builder()
            .setHeaderType(ShoppingLiveCommonDialog.Builder.HeaderType.CHANNEL)
            .setHeaderSubText(channelImageUrl.orEmpty())
            .setHeaderText(channelName.orEmpty())
            .setChannelHeaderClick(
                onClickChannelHeader = {
                    onClickChannel.invoke(channelLinkUrl.orEmpty())
                }
            )
            .setBody(body, body2)
            .setButtonType(ShoppingLiveCommonDialog.Builder.ButtonType.DOUBLE)
            .setNegativeButton(onClickListener = { _, _ -> onNegativeClickListener?.invoke() })
            .setPositiveButton(
                R.string.shopping_live_viewer_request_unsubscribe_ok,
                isDismissDialog = true,
                onClickListener = { _, _ -> onPositiveClickListener.invoke() }
            )
            .build()
    }

    /**
     * Convenience overload that passes the default login body text, so in the external viewer it
     * always gets the icon-styled button.
     */
    fun showLoginDialog(
        fragmentManger: FragmentManager,
        onPositiveClickListener: () -> Unit,
    ) {
        showLoginDialog(
            fragmentManger = fragmentManger,
            bodyText = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_login_dialog_body),
            onPositiveClickListener = onPositiveClickListener,
        )
    }

    /**
     * Shows a single-button login prompt. The negative button is set with no listener, and the
     * chosen button type puts it in the close slot.
     */
    fun showLoginDialog(
        fragmentManger: FragmentManager,
        bodyText: String,
        onPositiveClickListener: () -> Unit,
    ) {
        // The default text is resolved again here so the custom body can be compared with it by
        // content. A caller passing any other text keeps the plain positive button.
        val defalutBodyText = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_login_dialog_body)
        ShoppingLiveCommonDialog.Builder()
            .setTitle(R.string.shopping_live_viewer_login_dialog_title)
            .setBody(bodyText)
            .setButtonType(ShoppingLiveCommonDialog.Builder.ButtonType.SINGLE_CONTAINED_CLOSE)
            .setPositiveButton(
                R.string.shopping_live_viewer_login_dialog_ok,
                onClickListener = { _, _ -> onPositiveClickListener.invoke() }
            )
            .setNegativeButton()
            .run {
                // The default login text in the external viewer gets the login icon on its button
                if (bodyText == defalutBodyText && ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
                    // Applies the login drawable to the positive button together with the numeric
                    // argument 6. The else branch returns the builder unchanged so the chain can
                    // continue.
                    setPositiveButtonStyle(R.drawable.ic_shopping_live_login_n, 6)
                } else {
                    this
                }
            }
            .build()
            .showInFragment(fragmentManger)
    }

    /**
     * Shows the dialog described by the error's info, and shows nothing when info is null. Title,
     * bodies, button type and button labels all come from that info object.
     */
    fun showErrorDialog(
        fragmentManager: FragmentManager,
        error: ShoppingLiveViewerError,
        onNegativeClickListener: () -> Unit,
        onPositiveClickListener: () -> Unit,
    ) {
        // The positive button is built with isDismissDialog = false, so the dialog stays open
        // after onPositiveClickListener runs unless the listener closes it.
        error.info?.let { dialogInfo ->
            ShoppingLiveCommonDialog.Builder()
                .setHeaderText(dialogInfo.title)
                .setBody(dialogInfo.body, dialogInfo.subBody)
                .setButtonType(dialogInfo.buttonType)
                .setPositiveButton(
                    dialogInfo.positiveButtonTextResId,
                    isDismissDialog = false,
                    onClickListener = { _, _ -> onPositiveClickListener.invoke() }
                )
                .setNegativeButton(
                    dialogInfo.negativeButtonTextResId,
                    onClickListener = { _, _ -> onNegativeClickListener.invoke() }
                )
                .build()
                .showInFragment(fragmentManager)
        }
    }

    /**
     * Shows the lounge prompt in a stacked layout: a cancel button wired as the negative button,
     * plus two contained buttons added in order, register first and then look-around, each with
     * its own background and text color.
     */
    fun showLoungeDialog(
        fragmentManager: FragmentManager,
        loungeName: String,
        onRegisterClickListener: () -> Unit,
        onLookAroundLounge: () -> Unit,
        onCancelClickListener: () -> Unit,
    ) {
        // The body is a format string filled with loungeName, so the resource is expected to hold
        // one string placeholder.
        ShoppingLiveCommonDialog.Builder()
            .setHeaderText(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_lounge_dialog_title))
            .setBody(
                String.format(
                    ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_lounge_dialog_body),
                    loungeName,
                )
            )
            .setButtonType(ShoppingLiveCommonDialog.Builder.ButtonType.STACK_CLOSE)
            .setNegativeButton(
                text = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_dialog_cancel),
                onClickListener = { _, _ -> onCancelClickListener.invoke() }
            )
            .addButton(
                positiveButtonText = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_lounge_dialog_button_register),
                onClickPositiveButton = { _, _ -> onRegisterClickListener.invoke() },
                isContained = true,
                positiveButtonBackgroundResId = R.drawable.shape_rect_shopping_live_viewer_gray_200_radius_22,
                positiveButtonTextColorRes = R.color.shopping_live_viewer_lounge_dialog_register_button_text,
            )
            .addButton(
                positiveButtonText = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_lounge_dialog_button_look_around),
                onClickPositiveButton = { _, _ -> onLookAroundLounge.invoke() },
                isContained = true,
                positiveButtonBackgroundResId = R.drawable.shape_rect_shopping_live_viewer_gray_600_radius_22_cover_dark_mode,
                positiveButtonTextColorRes = R.color.shopping_live_viewer_grayscale_1000_cover_dark_mode,
            )
            .build()
            .showInFragment(fragmentManager)
    }

    /**
     * Asks whether to report a chat message. The body shows a fixed warning and a second line
     * formatted from the author's nickname and message text, with null fields shown as empty
     * strings.
     */
    fun showReportChatDialog(
        result: ShoppingLiveViewerLiveChatResult,
        childFragmentManager: FragmentManager,
        onClickOk: () -> Unit,
    ) {
        // When chat reporting is turned off in the UI configs, nothing is built or shown and
        // onClickOk is never called.
        if (ShoppingLiveViewerSdkUiConfigsManager.isChatReportEnable.not()) return

        // Both buttons send an ACE event through sendByLiveState, which takes one event for live
        // and one for replay. The positive path runs onClickOk before logging its event, and the
        // negative path only logs.
        ShoppingLiveCommonDialog.Builder()
            .setTitle(R.string.shopping_live_viewer_comment_report_dialog_title)
            .setBody(
                ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_comment_report_dialog_body),
                ResourceUtils.getString(
                    R.string.shopping_live_chat_report_dialog_message,
                    result.nickname ?: "",
                    result.message ?: "",
                )
            ).setButtonType(ShoppingLiveCommonDialog.Builder.ButtonType.DOUBLE)
            .setPositiveButton(
                R.string.shopping_live_viewer_comment_report_dialog_ok,
                onClickListener = { _, _ ->
                    onClickOk.invoke()
                    ShoppingLiveViewerAceClient.sendByLiveState(
                        liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_CHAT_REPORT_Y,
                        replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_CHAT_REPORT_Y,
                    )
                }
            )
            .setNegativeButton(
                onClickListener = { _, _ ->
                    ShoppingLiveViewerAceClient.sendByLiveState(
                        liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_CHAT_REPORT_N,
                        replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_CHAT_REPORT_N,
                    )
                }
            ).build()
            .showInFragment(childFragmentManager)
    }

    /**
     * Shows an alert with a custom icon header and a body inflated from its own layout. The
     * positive button opens the device notification settings for the Naver app.
     */
    fun showNaverAppNotificationSettingDialog(context: Context?, childFragmentManager: FragmentManager) {
        // A null context shows nothing, because the positive listener needs a non-null context to
        // open the settings screen.
        context ?: return
        ShoppingLiveCommonDialog.Builder()
            .setTitleRes(R.drawable.ic_shopping_live_viewer_common_dialog_top_icon_alert)
            .setHeaderType(ShoppingLiveCommonDialog.Builder.HeaderType.CUSTOM)
            .setBodyType(ShoppingLiveCommonDialog.Builder.BodyType.CUSTOM)
            .setCustomBody { inflater, parentViewGroup ->
                LayoutDialogCommonOsAlertBodyShoppingLiveViewerBinding.inflate(inflater, parentViewGroup, false)
                    .root
            }
            .setButtonType(ShoppingLiveCommonDialog.Builder.ButtonType.DOUBLE)
            .setPositiveButton(
                R.string.shopping_live_viewer_naver_notification_setting_dialog_ok,
                onClickListener = { _, _ ->
                    ShoppingLiveViewerSdkConfigsManager.moveDeviceNaverNotificationSetting(context)
                }
            )
            .build()
            .showInFragment(childFragmentManager)
    }
}
