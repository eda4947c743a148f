/*
 * Non-cancelable dialog with two buttons: one notifies an optional landing listener and then
 * closes, the other just closes. Callers build it with newInstance and may chain
 * setOnCpqAdLandingListener before showing it.
 */
package com.dalritix.dalritix.dialog.cpq.gotosearchAnswer

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogCpqQuizGoToSearchAnswerBinding

class CpqGoToSearchAnswerDialog : BaseViewBindingDialogFragment<DialogCpqQuizGoToSearchAnswerBinding>(), View.OnClickListener {
    private var onCpqAdLandingListener: OnCpqAdLandingListener? = null
    /**
     * Returns this so the setter can be chained after newInstance; if it is never called, the
     * landing button only dismisses.
     */
    fun setOnCpqAdLandingListener(onCpqAdLandingListener: OnCpqAdLandingListener): CpqGoToSearchAnswerDialog {
        this.onCpqAdLandingListener = onCpqAdLandingListener
        return this
    }

    override fun setBinding(layoutInflater: LayoutInflater): DialogCpqQuizGoToSearchAnswerBinding = DialogCpqQuizGoToSearchAnswerBinding.inflate(layoutInflater)

    override fun DialogCpqQuizGoToSearchAnswerBinding.onCreateView(view: View) {
        initClickListener()
    }

    private fun initClickListener() {
        binding.run {
            tvGoToSearchAnswerBtn.setOnClickListener(this@CpqGoToSearchAnswerDialog)
            ivCloseBtn.setOnClickListener(this@CpqGoToSearchAnswerDialog)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set before the dialog is built so that back presses and outside touches cannot close it;
        // only the two buttons dismiss it.
        isCancelable = false
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvGoToSearchAnswerBtn -> {
                onCpqAdLandingListener?.onLanding()
                // The state-loss variant avoids an exception if the host's state is already saved
                // when the click arrives.
                dismissAllowingStateLoss() // 랜딩 이후에는 다이얼로그 종료함.
            }

            R.id.ivCloseBtn -> {
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        fun newInstance(): CpqGoToSearchAnswerDialog {
            return CpqGoToSearchAnswerDialog()
        }
    }
}
