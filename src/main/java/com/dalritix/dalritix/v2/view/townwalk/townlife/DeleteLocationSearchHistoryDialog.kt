/*
 * Shows a confirmation dialog built from a Bundle holding a location name and id. newInstance
 * stores both values in arguments. On view creation, initData binds the fragment to the layout,
 * formats the name into a string resource and renders the result as HTML. The positive button
 * reads the id back and, if the host activity is a TownWalkBridge, reports it to the web view
 * before dismissing.
 */
package com.dalritix.dalritix.v2.view.townwalk.townlife

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View

import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogDeleteLocationSearchHistoryBinding
import com.dalritix.dalritix.v2.view.townwalk.common.webview.bridge.TownWalkBridge

class DeleteLocationSearchHistoryDialog :
    BaseViewBindingDialogFragment<DialogDeleteLocationSearchHistoryBinding>() {

    override fun setBinding(layoutInflater: LayoutInflater): DialogDeleteLocationSearchHistoryBinding {
        return DialogDeleteLocationSearchHistoryBinding.inflate(layoutInflater)
    }

    override fun DialogDeleteLocationSearchHistoryBinding.onCreateView(view: View) {
        initData()

        // Back press and outside taps do not dismiss the dialog.
        isCancelable = false
    }

    private fun initData() {
        binding.dialogFragment = this
        binding.lifecycleOwner = this

        val locationName = arguments?.getString(LOCATION_NAME)
        val message =
            String.format(getString(R.string.town_life_delete_location_search_history_messege), locationName)
        binding.tvDeleteHistoryMessage.text = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
    }

    fun onClickPositiveButton() {
        arguments?.let {
            // getInt returns 0 if the key is absent; without arguments nothing is sent, but the
            // dialog still closes.
            val locationId = it.getInt(LOCATION_ID)
            (activity as? TownWalkBridge)?.sendLocationHistoryDeleteSuccessToWebView(locationId)
        }
        dismiss()
    }

    companion object {

        private const val LOCATION_NAME = "LOCATION_NAME"

        private const val LOCATION_ID = "LOCATION_ID"

        fun newInstance(locationName: String, locationId: Int): DeleteLocationSearchHistoryDialog {
            val dialog = DeleteLocationSearchHistoryDialog()

            dialog.arguments = Bundle().apply {
                putString(LOCATION_NAME, locationName)
                putInt(LOCATION_ID, locationId)
            }

            return dialog
        }
    }
}
