/*
 * Dialog that reads a record id from its arguments and asks the presenter to load that record. The
 * presenter passes back the date, time and distance through setRecordInfo. Either button reports
 * to the optional listener and then closes the dialog.
 */
package com.dalritix.dalritix.dialog.runningCrew.autoClosed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogAutoClosedRecordBinding

class AutoClosedRecordPopup : BaseViewBindingDialogFragment<DialogAutoClosedRecordBinding>(),
    AutoClosedRecordContract.View, View.OnClickListener {

    interface TwoButtonClickListener {
        fun onClick(isNegative: Boolean)
    }
    private var clickListener: TwoButtonClickListener? = null
    private val presenter by lazy { AutoClosedRecordPresenter(this) }

    companion object {
        const val EXTRA_RECORD_ID = "EXTRA_RECORD_ID"

        /**
         * Puts the id in the fragment arguments, where loadData reads it back.
         */
        fun getInstance(recordId: Int) = AutoClosedRecordPopup().apply {
            arguments = bundleOf(
                EXTRA_RECORD_ID to recordId
            )
        }
    }

    override fun setBinding(layoutInflater: LayoutInflater) =
        DialogAutoClosedRecordBinding.inflate(layoutInflater)

    override fun DialogAutoClosedRecordBinding.onCreateView(view: android.view.View) {
        loadData()

        tvNegativeBtn.setOnClickListener(this@AutoClosedRecordPopup)
        tvPositiveBtn.setOnClickListener(this@AutoClosedRecordPopup)
    }

    private fun loadData() {
        // With no arguments bundle the id becomes -1, and any negative id closes the dialog
        // instead of loading.
        val recordId = arguments?.getInt(EXTRA_RECORD_ID) ?: -1
        if (recordId < 0) {
            dismissAllowingStateLoss()
        } else {
            presenter.getAutoClosedRecord(recordId)
        }
    }

    override fun setRecordInfo(date: String, time: String, distance: String) {
        // The presenter answers later, so text is set only while bindingInitialized reports a
        // binding.
        if (bindingInitialized) {
            with(binding) {
                tvRunningDate.text = date
                tvRunningTime.text = time
                tvRunningDistance.text = distance
            }
        }
    }

    /**
     * Returns this dialog, so the listener can be chained onto getInstance before showing.
     */
    fun setOnClickListener(clickListener: TwoButtonClickListener) =
        apply { this.clickListener = clickListener }

    override fun onClick(v: android.view.View?) {
        // The listener gets true for the negative button and false for the positive one.
        when (v?.id) {
            R.id.tvNegativeBtn -> {
                clickListener?.onClick(true)
            }
            R.id.tvPositiveBtn -> {
                clickListener?.onClick(false)
            }
        }
        // This runs after every click, so each click also closes the dialog.
        dismissAllowingStateLoss()
    }
}
