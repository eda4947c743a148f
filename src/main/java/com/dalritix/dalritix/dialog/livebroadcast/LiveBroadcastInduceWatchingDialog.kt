/*
 * A dialog fragment that can't be cancelled and has two buttons. Tapping either button tells an
 * optional listener whether the negative button was pressed, then closes the dialog. The layout
 * binding comes from setBinding, and onCreateView routes both buttons' taps to this fragment's
 * onClick.
 */
package com.dalritix.dalritix.dialog.livebroadcast

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogLivebroadcstInduceViewingBinding

class LiveBroadcastInduceWatchingDialog : BaseViewBindingDialogFragment<DialogLivebroadcstInduceViewingBinding>(), View.OnClickListener {

    companion object {
        fun newInstance() = LiveBroadcastInduceWatchingDialog()
    }

    private var clickListener: OnClickListener? = null

    /**
     * Returns this dialog through apply, so the call can be chained after newInstance().
     */
    fun setOnClickListener(listener: OnClickListener) = apply {
        this.clickListener = listener
    }

    override fun setBinding(layoutInflater: LayoutInflater): DialogLivebroadcstInduceViewingBinding =
        DialogLivebroadcstInduceViewingBinding.inflate(layoutInflater)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and taps outside the dialog don't close it, so only the two buttons can.
        isCancelable = false
        return super.onCreateDialog(savedInstanceState)
    }

    override fun DialogLivebroadcstInduceViewingBinding.onCreateView(view: View) {
        tvNegativeBtn.setOnClickListener(this@LiveBroadcastInduceWatchingDialog)
        tvPositiveBtn.setOnClickListener(this@LiveBroadcastInduceWatchingDialog)
    }

    /**
     * The negative button maps to true and the positive button to false. Any other view id
     * notifies nothing but still dismisses the dialog. Dismissing while allowing state loss avoids
     * an exception if the host's state was already saved.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvNegativeBtn -> clickListener?.onClick(true)
            R.id.tvPositiveBtn -> clickListener?.onClick(false)
        }
        dismissAllowingStateLoss()
    }

    interface OnClickListener {
        fun onClick(isNegative: Boolean)
    }
}
