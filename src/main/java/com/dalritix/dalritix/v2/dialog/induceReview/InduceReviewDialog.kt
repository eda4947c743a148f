/*
 * Asks the user whether they are satisfied and sends the answer to one of two follow-up dialogs:
 * yes opens the store-review dialog and no opens the mail dialog. Creating the view also calls
 * ReviewManager.disable with 30, so just showing this dialog sets that retry value, whatever the
 * user answers.
 */
package com.dalritix.dalritix.v2.dialog.induceReview

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogInduceReviewBinding
import com.dalritix.dalritix.v2.util.ReviewManager

class InduceReviewDialog : BaseViewBindingDialogFragment<DialogInduceReviewBinding>(), View.OnClickListener {

    override fun setBinding(layoutInflater: LayoutInflater) =
        DialogInduceReviewBinding.inflate(layoutInflater)

    override fun DialogInduceReviewBinding.onCreateView(view: View) {
        initRetry()
        initClickListener()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog can't be cancelled, so back presses and outside touches do nothing and the
        // user must pick one of the two buttons.
        isCancelable = false

        return super.onCreateDialog(savedInstanceState)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvYes -> {
                // The follow-up dialog is shown through parentFragmentManager before this one is
                // dismissed, so it stays open after this dialog closes. dismissAllowingStateLoss
                // does not throw if the state was already saved.
                showStoreDialog()
                dismissAllowingStateLoss()
            }
            R.id.tvNo -> {
                showMailDialog()
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * 리뷰 팝업 재시도 설정
     */
    private fun initRetry() {
        ReviewManager.disable(30)
    }

    /**
     * 클릭 리스너 설정
     */
    private fun initClickListener() {
        binding.tvYes.setOnClickListener(this)
        binding.tvNo.setOnClickListener(this)
    }

    /**
     * 스토어 리뷰 팝업 열기
     */
    private fun showStoreDialog() {
        InduceReviewStoreDialog.newInstance().show(parentFragmentManager, "InduceReviewStoreDialog")
    }

    /**
     * 메일 작성 팝업 열기
     */
    private fun showMailDialog() {
        InduceReviewMailDialog.newInstance().show(parentFragmentManager, "InduceReviewMailDialog")
    }

    companion object {
        @JvmStatic
        fun newInstance(): InduceReviewDialog = InduceReviewDialog()
    }
}
