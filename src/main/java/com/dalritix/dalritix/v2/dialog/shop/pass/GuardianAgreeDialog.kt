/*
 * Shows a dialog that cannot be cancelled, where the user must tick a checkbox before confirming.
 * Every tap on its five views goes through one onClick handler. Taps on the terms row, the privacy
 * row and the confirm button are passed to an optional OnClickListener callback. The confirm
 * button stays disabled unless the checkbox is selected. GuardianFragmentFactory builds the dialog
 * with the callback already attached, so a dialog the fragment manager recreates gets its listener
 * back, while a bare newInstance needs setOnClickListener before the user taps.
 */
package com.dalritix.dalritix.v2.dialog.shop.pass

import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogGuardianAgreeBinding

class GuardianAgreeDialog : BaseViewBindingDialogFragment<DialogGuardianAgreeBinding>(), View.OnClickListener {
    init{
        // Back presses and outside touches do not dismiss the dialog, so only ivClose and
        // tvConfirm close it.
        isCancelable = false
    }
    /**
     * If this is never set, the terms, privacy and confirm taps notify nobody, though confirm
     * still dismisses the dialog.
     */
    private var clickListener: OnClickListener? = null

    override fun setBinding(layoutInflater: LayoutInflater): DialogGuardianAgreeBinding {
        return DialogGuardianAgreeBinding.inflate(layoutInflater)
    }

    override fun DialogGuardianAgreeBinding.onCreateView(view: View) {
        setListener()
        // Confirm starts disabled, so the user has to tap the checkbox once before confirming.
        setConfirmEnable(false)
    }

    private fun setListener() = with(binding) {
        ivClose.setOnClickListener(this@GuardianAgreeDialog)
        clTos.setOnClickListener(this@GuardianAgreeDialog)
        clPrivacy.setOnClickListener(this@GuardianAgreeDialog)
        ivCheckBox.setOnClickListener(this@GuardianAgreeDialog)
        tvConfirm.setOnClickListener(this@GuardianAgreeDialog)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> {
                dismissAllowingStateLoss()
            }
            R.id.clTos -> {
                clickListener?.onTosClick()
            }
            R.id.clPrivacy -> {
                clickListener?.onPrivacyClick()
            }
            R.id.ivCheckBox -> {
                changeCheckBoxIsSelected()
            }
            R.id.tvConfirm -> {
                clickListener?.onConfirmClick()
                // The callback runs before the dismiss.
                dismissAllowingStateLoss()
            }
        }
    }

    private fun changeCheckBoxIsSelected(){
        with(binding){
            // Each tap flips the state and sets the button to match: the first tap selects the box
            // and enables confirm, and a second tap disables it again.
            ivCheckBox.isSelected = ivCheckBox.isSelected.not()
            setConfirmEnable(ivCheckBox.isSelected)
        }
    }
    private fun setConfirmEnable(isEnable:Boolean){
        binding.tvConfirm.isEnabled = isEnable
    }

    /**
     * Returns this so it can be chained after newInstance().
     */
    fun setOnClickListener(listener: OnClickListener):GuardianAgreeDialog {
        this.clickListener = listener
        return this
    }

    class GuardianFragmentFactory(private val listener: OnClickListener) : FragmentFactory() {

        /**
         * Only this dialog's class name gets the listener attached; every other class name falls
         * back to the default instantiation.
         */
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment = when (className) {
            GuardianAgreeDialog::class.java.name -> {
                GuardianAgreeDialog.newInstance().apply {
                    setOnClickListener(listener)
                }
            }
            else -> super.instantiate(classLoader, className)
        }
    }

    interface OnClickListener {
        fun onPrivacyClick()
        fun onTosClick()
        fun onConfirmClick()
    }

    companion object {
        fun newInstance(): GuardianAgreeDialog {
            return GuardianAgreeDialog()
        }
    }
}
