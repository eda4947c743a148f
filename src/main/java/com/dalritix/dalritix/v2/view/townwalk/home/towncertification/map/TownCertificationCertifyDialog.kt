/*
 * Confirms a town-area certification in a dialog that shares the activity-scoped map view model
 * and reacts to its dialog events. A certify event first checks automatic time mode and then
 * network status, and only then asks the view model to certify. Success, failure and a failed time
 * check each write a boolean result flag into the host activity's intent, set RESULT_OK and finish
 * the activity. Failures also add an error code, and success logs an analytics event. A cancel
 * event only dismisses the dialog.
 */
package com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogTownCertificationCertifyBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.AreaType
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.NetworkUtils
import com.dalritix.dalritix.v2.util.livedata.EventObserver
import com.dalritix.dalritix.v2.view.running.view.RunningUtils

class TownCertificationCertifyDialog :
    BaseViewBindingDialogFragment<DialogTownCertificationCertifyBinding>() {

    companion object {
        fun newInstance(): TownCertificationCertifyDialog {
            return TownCertificationCertifyDialog()
        }
    }

    /**
     * Scoped to the activity, so this is the same instance the map screen uses, and events it
     * emits reach this dialog.
     */
    private val viewModel: TownCertificationMapViewModel by activityViewModels()
    override fun setBinding(layoutInflater: LayoutInflater): DialogTownCertificationCertifyBinding {
        val binding = DialogTownCertificationCertifyBinding.inflate(layoutInflater)
        // Uses the view lifecycle so LiveData bound in the layout stops updating once the dialog's
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding
    }

    override fun DialogTownCertificationCertifyBinding.onCreateView(view: View) {
        // Back press and outside taps cannot close the dialog, so it closes only through the
        // handlers below.
        isCancelable = false
        observeViewEvent()
    }
    private fun observeViewEvent() {
        viewModel.dialogViewEvent.observe(viewLifecycleOwner, EventObserver(::onViewEvent))
    }

    /**
     * Takes Any, and events other than the four certify types fall through the when unhandled.
     */
    fun onViewEvent(event: Any) {
        when (event) {
            is TownCertificationMapEvent.CertifyCancelEvent -> {
                certifyCancelEventListener()
            }
            is TownCertificationMapEvent.CertifySuccessEvent -> {
                certifySuccessEventListener(event)
            }
            is TownCertificationMapEvent.CertifyFailureEvent -> {
                certifyFailureEventListener(event.errorCode)
            }
            is TownCertificationMapEvent.CertifyEvent -> {
                certifyEventListener()
            }
        }
    }

    private fun certifyCancelEventListener() {
        dismiss()
    }
    private fun certifySuccessEventListener(event: TownCertificationMapEvent.CertifySuccessEvent) {
        certifySuccessFirebaseEvent(event)
        // With no attached activity, nothing is recorded and the success analytics event is still
        // sent.
        activity?.let {
            it.intent.putExtra(
                "EXTRA_CERTIFY_RESULT_STATE",
                true
            )
            // Success and failure both use RESULT_OK, so the caller tells them apart only by
            // EXTRA_CERTIFY_RESULT_STATE.
            it.setResult(Activity.RESULT_OK, it.intent)
            it.finish()
        }
    }
    private fun certifySuccessFirebaseEvent(event: TownCertificationMapEvent.CertifySuccessEvent) {
        // For example, ACTIVE gives "active", while a null area type gives null and the "type" key
        // is left out.
        val areaTypeString = when (event.areaType) {
            AreaType.RESIDENTIAL -> "home"
            AreaType.ACTIVE -> "active"
            null -> null
        }
        val bundle = Bundle()
        // The amount parameter is always 0 for this event.
        bundle.putInt("amount", 0)
        if (areaTypeString != null) {
            bundle.putString("type", areaTypeString)
        }
        bundle.putString(
            "place",
            event.certifiedAddress
        )
        FirebaseEventUtils.event(
            "townwalk_event",
            FirebaseEventUtils.createParams(
                "townwalk_certification_certification_complete",
                bundle
            )
        )
    }

    private fun certifyFailureEventListener(errorCode: Int?) {
        activity?.let {
            it.intent.putExtra("EXTRA_CERTIFY_RESULT_FAILURE_ERROR_CODE", errorCode)
            it.intent.putExtra("EXTRA_CERTIFY_RESULT_STATE", false)
            it.setResult(Activity.RESULT_OK, it.intent)
            it.finish()
        }
    }

    private fun certifyEventListener() {
        activity?.let { activity ->
            context?.let { context ->
                if (!RunningUtils.isAutoTimeMode(context)) {
                    // When automatic time is off, the activity finishes with failure code 50000
                    // before network status is checked or certification is attempted.
                    activity.intent.putExtra("EXTRA_CERTIFY_RESULT_FAILURE_ERROR_CODE", 50000)
                    activity.intent.putExtra("EXTRA_CERTIFY_RESULT_STATE", false)
                    activity.setResult(Activity.RESULT_OK, activity.intent)
                    activity.finish()
                    return@certifyEventListener
                }
                // Any status other than NONE counts as connected.
                val isNetworkConnected = NetworkUtils.checkNetworkStatus(context) != NetworkUtils.NetworkStatus.NONE
                if (!isNetworkConnected) {
                    // Closes this dialog before showing the notice. Confirming the notice finishes
                    // the activity without setting a result or extras.
                    dismiss()
                    DialogUtils.showDialog(
                        activity.supportFragmentManager,
                        DalriTixApp.string(R.string.town_walk_network_disconnection_dialog_content),
                        DalriTixApp.string(R.string.confirm),
                        object : CommonDialog.OneButtonClickListener {
                            override fun onClick(dialog: CommonDialog) {
                                dialog.dismiss()
                                activity.finish()
                            }
                        }
                    )
                    return@certifyEventListener
                }
                // Reached only when both checks pass. The outcome comes back later through
                // dialogViewEvent as a success or failure event.
                viewModel.certifyArea()
            }

        }
    }
}
