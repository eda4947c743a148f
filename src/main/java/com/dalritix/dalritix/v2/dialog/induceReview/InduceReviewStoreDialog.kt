/*
 * Sends a user who answered yes to the app's store page. Tapping yes first calls
 * ReviewManager.disable with 180, a larger value than the 30 the first dialog passes. It then
 * opens Utils.getStoreUrl() with an ACTION_VIEW intent and dismisses. Tapping no only dismisses.
 */
package com.dalritix.dalritix.v2.dialog.induceReview

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogInduceReviewStoreBinding
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.ReviewManager

class InduceReviewStoreDialog : BaseViewBindingDialogFragment<DialogInduceReviewStoreBinding>(), View.OnClickListener {

    override fun setBinding(layoutInflater: LayoutInflater) =
        DialogInduceReviewStoreBinding.inflate(layoutInflater)

    override fun DialogInduceReviewStoreBinding.onCreateView(view: View) {
        initClickListener()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is not cancelable, so the user must pick a button.
        isCancelable = false

        return super.onCreateDialog(savedInstanceState)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvYes -> {
                // The retry value is set before the store intent is fired.
                initRetry()
                goToStorePage()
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
     * 리뷰 팝업 재시도 설정
     */
    private fun initRetry() {
        ReviewManager.disable(180)
    }

    /**
     * 스토어 페이지 이동 버튼 이벤트
     */
    private fun goToStorePage() {
        context?.let {
            it.startActivity(Intent(Intent.ACTION_VIEW, Utils.getStoreUrl()))
        }
        // Dismissal runs even when context is null, so the dialog closes whether or not the store
        // page could be opened.
        dismissAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun newInstance(): InduceReviewStoreDialog = InduceReviewStoreDialog()
    }
}
