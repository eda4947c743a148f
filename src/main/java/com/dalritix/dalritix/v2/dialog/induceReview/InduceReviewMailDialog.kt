/*
 * Offers to open a customer-support email for a user who answered no. If the TOS_AGREEMENT_FAQ
 * flag in SSP is already true, the email is sent at once. Otherwise a TOSDialog appears first, and
 * its click listener sends the email and closes this dialog.
 */
package com.dalritix.dalritix.v2.dialog.induceReview

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogInduceReviewMailBinding
import com.dalritix.dalritix.dialog.tos.TOSDialog
import com.dalritix.dalritix.util.Utils
import com.dalritix.preference.SSP

class InduceReviewMailDialog : BaseViewBindingDialogFragment<DialogInduceReviewMailBinding>(), View.OnClickListener {

    override fun setBinding(layoutInflater: LayoutInflater) =
        DialogInduceReviewMailBinding.inflate(layoutInflater)

    override fun DialogInduceReviewMailBinding.onCreateView(view: View) {
        initClickListener()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside touches can't close this dialog, so only its buttons do.
        isCancelable = false

        return super.onCreateDialog(savedInstanceState)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvYes -> {
                sendCsEmail()
            }
            R.id.tvNo -> {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * 클릭 리스너 설정
     */
    private fun initClickListener() {
        binding.tvYes.setOnClickListener(this)
        binding.tvNo.setOnClickListener(this)
    }

    /**
     * CS 이메일 발송 버튼 및 이메일 발송 이벤트
     */
    private fun sendCsEmail() {
        // With no attached context nothing happens and this dialog stays open. A missing
        // TOS_AGREEMENT_FAQ key reads as false, which leads to the terms branch.
        context?.let { context ->
            if (SSP.getBoolean("TOS_AGREEMENT_FAQ", false)) {
                Utils.sendCsEmail(context, false)
                dismissAllowingStateLoss()
            } else {
                TOSDialog(context, TOSDialog.TOSType.FAQ).apply {
                    // This closes the fragment, not the TOSDialog. While the terms dialog is up,
                    // this dialog stays open beneath it.
                    setOnClickListener { Utils.sendCsEmail(context, false); this@InduceReviewMailDialog.dismissAllowingStateLoss() }
                    show()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): InduceReviewMailDialog = InduceReviewMailDialog()
    }
}
