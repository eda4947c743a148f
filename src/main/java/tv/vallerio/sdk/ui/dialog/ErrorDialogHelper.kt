/*
 * Maps server Status codes to session-ending dialogs and shows generic error popups on the SDK's
 * live activity. The activity is read fresh from JamSdkModule on every call, so strings, the
 * FragmentManager and the RxBus are all null once it is gone. handleErrorBy turns a Status into a
 * JamSdkStatus plus optional title and text, then passes them to showFinishDialog. That method
 * either shows a non-cancelable dialog whose OK button publishes FORCE_LEAVE on the RxBus, or
 * reports the status through emitErrorOnly without a dialog. showErrorDlg replaces any open
 * general error popup with a new one.
 */
package tv.vallerio.sdk.ui.dialog

import androidx.fragment.app.FragmentManager

import timber.log.Timber

import tv.vallerio.sdk.JamSdkLiveActivity
import tv.vallerio.sdk.JamSdkModule
import tv.vallerio.sdk.JamSdkStatus
import tv.vallerio.sdk.R
import tv.vallerio.sdk.bus.RxBus
import tv.vallerio.sdk.bus.event.SdkAlertEvent
import tv.vallerio.sdk.bus.event.SdkAlertEventType
import tv.vallerio.sdk.protocol.Status
import tv.vallerio.sdk.ui.util.DialogUtils

internal object ErrorDialogHelper {
    /**
     * Fragment tags used to find and dismiss dialogs already showing; TAG_FINISH is public so
     * other code can look for the finish dialog.
     */
    private const val TAG_ERROR = "generalError"
    const val TAG_FINISH = "finish"

    private fun getActivity(): JamSdkLiveActivity? = JamSdkModule.jamSdkLiveActivity

    fun getRxBus(): RxBus? {
        return getActivity()?.rxBus
    }

    /**
     * Statuses outside the when only get the debug log. For example, SDK_FORCE_UPDATE gets the
     * new-version title and text and maps to UNSUPPORTED_VERSION.
     */
    fun handleErrorBy(status: Status, message: String? = null) {
        Timber.d(message)
        var title: String? = null
        var desc: String? = null
        val jamSdkStatus: JamSdkStatus? = when (status) {
            Status.ERROR,
            Status.INVALID_ARGUMENT,
            Status.ERROR_BO,
            Status.SDK_USER_EPISODE_NOT_FOUND -> JamSdkStatus.SESSION_ERROR
            Status.SDK_EPISODE_CLOSED -> {
                desc = getActivity()?.resources?.getString(R.string.jamsdk_error_episode_closed)
                JamSdkStatus.EPISODE_CLOSED
            }
            Status.SDK_EPISODE_NOT_ONGOING -> {
                desc = getActivity()?.resources?.getString(R.string.jamsdk_error_episode_not_ongoing)
                JamSdkStatus.EPISODE_NOT_STARTED
            }
            // Both statuses reuse the not-ongoing text but report EPISODE_NOT_FOUND.
            Status.SDK_RESTRICTED_JOIN_EPISODE,
            Status.SDK_EPISODE_NOT_FOUND -> {
                desc = getActivity()?.resources?.getString(R.string.jamsdk_error_episode_not_ongoing)
                JamSdkStatus.EPISODE_NOT_FOUND
            }
            Status.DUPLICATED_SESSION -> {
                title = getActivity()?.resources?.getString(R.string.jamsdk_duplicated_session)
                desc = getActivity()?.resources?.getString(R.string.jamsdk_duplicated_session_desc)
                JamSdkStatus.DISCONNECTED_SESSION
            }
            Status.SDK_INVALID_SERVICE_CODE -> {
                title = getActivity()?.resources?.getString(R.string.jamsdk_error_invalid_service_code)
                desc = getActivity()?.resources?.getString(R.string.jamsdk_error_invalid_service_code_desc)
                JamSdkStatus.INVALID_SERVICE_CODED
            }
            Status.SDK_FORCE_UPDATE -> {
                title = getActivity()?.resources?.getString(R.string.jamsdk_new_version)
                desc = getActivity()?.resources?.getString(R.string.jamsdk_new_version_desc)
                JamSdkStatus.UNSUPPORTED_VERSION
            }
            else -> null
        }
        // jamSdkStatus is never null past this point, so the null-status branch of
        // showFinishDialog is never taken from here.
        jamSdkStatus?.let {
            showFinishDialog(errorTitle = title, jamSdkStatus = it, errorMessage = desc)
        }
    }

    /**
     * This does nothing without an activity. A null message becomes the unknown-error string.
     * closeEnable keeps its builder default of false, so back and outside taps cannot cancel the
     * popup.
     */
    fun showErrorDlg(errorMessage: String?) {
        if (getActivity() == null) return
        DialogUtils.dismissDlgIfExist(getActivity()!!.supportFragmentManager, TAG_ERROR)
        var message = errorMessage
        if (message == null) message = getActivity()!!.resources.getString(R.string.jamsdk_unknown_error)
        val dialog = ConfirmAlertIntegratedDialog.create(ConfirmAlertIntegratedDialog.Params.builder(getActivity()!!)
            .title(R.string.jamsdk_notifications)
            .message(message)
            .okBtnBackgroundRes(R.drawable.jamsdk_btn_exit)
            .ok(R.string.jamsdk_ok).build())

        dialog.show(getActivity()!!.supportFragmentManager, TAG_ERROR)
    }

    fun showFinishDialog(errorTitle: String? = null, jamSdkStatus: JamSdkStatus? = null, errorMessage: String? = null) {

        val fm: FragmentManager? = getActivity()?.supportFragmentManager
        // && binds tighter than ||. Suppose the manager exists, a finish dialog is already showing
        // and the status is EPISODE_CLOSED: the test is false and only emitErrorOnly runs. With a
        // null status it is true even when the manager is null.
        if (fm != null && !DialogUtils.existDlg(fm, TAG_FINISH) || null == jamSdkStatus) {
            var title = errorTitle
            if (title == null) title = getActivity()?.resources?.getString(R.string.jamsdk_notifications)
            val message = errorMessage ?: getActivity()?.resources?.getString(R.string.jamsdk_unknown_error)
            try {
                val dialog = ConfirmAlertIntegratedDialog.create(
                    ConfirmAlertIntegratedDialog.Params.builder(getActivity()!!)
                    .title(title)
                    .message(message)
                    .okWithAction(R.string.jamsdk_ok) {
                        // The RxBus is looked up at click time, so the event is lost if the
                        // activity has gone by then.
                        getRxBus()?.publish(SdkAlertEvent().setType(SdkAlertEventType.FORCE_LEAVE(jamSdkStatus)))
                    }
                    .okBtnBackgroundRes(R.drawable.jamsdk_btn_exit)
                    .closeEnable(false)
                    .build())

                dialog.show(getActivity()!!.supportFragmentManager, TAG_FINISH)
            } catch (ignored: Exception) {
                getRxBus()?.publish(SdkAlertEvent().setType(SdkAlertEventType.FORCE_LEAVE(jamSdkStatus)))
            }
        } else {
            // This is reached only with a non-null status, when there is no manager or a finish
            // dialog is already up, so the status is reported without stacking a second dialog.
            JamSdkModule.instance().emitErrorOnly(jamSdkStatus)
        }
    }
}
