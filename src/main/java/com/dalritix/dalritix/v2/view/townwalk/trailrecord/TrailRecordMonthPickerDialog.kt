/*
 * Shows a month picker dialog that keeps year and month in LiveData seeded from the Bundle built
 * by newInstance. initData binds the fragment and its lifecycle to the layout, so the layout can
 * observe both values and call the handlers. increaseYear, decreaseYear and setMonth change the
 * values. The positive button passes the pair to a parent fragment implementing
 * OnPickMonthListener, then dismisses.
 */
package com.dalritix.dalritix.v2.view.townwalk.trailrecord

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogTrailRecordMonthPickerBinding

class TrailRecordMonthPickerDialog : BaseViewBindingDialogFragment<DialogTrailRecordMonthPickerBinding>() {

    private val _year = MutableLiveData<Int?>(null)
    val year: LiveData<Int?> = _year

    private val _month = MutableLiveData<Int?>(null)
    val month: LiveData<Int?> = _month

    companion object {

        const val ARG_YEAR = "ARG_YEAR"

        const val ARG_MONTH = "ARG_MONTH"

        fun newInstance(year: Int, month: Int): TrailRecordMonthPickerDialog {
            val dialog = TrailRecordMonthPickerDialog()

            dialog.arguments = Bundle().apply {
                putInt(ARG_YEAR, year)
                putInt(ARG_MONTH, month)
            }
            return dialog
        }
    }

    override fun setBinding(layoutInflater: LayoutInflater): DialogTrailRecordMonthPickerBinding {
        return DialogTrailRecordMonthPickerBinding.inflate(layoutInflater)
    }

    override fun DialogTrailRecordMonthPickerBinding.onCreateView(view: View) {
        initData()
    }

    private fun initData() {
        binding.dialogFragment = this
        binding.lifecycleOwner = this

        // getInt returns 0 for a missing key, so these values are null only when arguments itself
        // is null.
        _year.value = arguments?.getInt(ARG_YEAR)
        _month.value = arguments?.getInt(ARG_MONTH)
    }

    fun onClickPositiveButton() {
        // With either value null, the dialog stays open and nothing is reported.
        if (year.value == null || month.value == null) {
            return
        }

        (parentFragment as? OnPickMonthListener)?.onPickMonth(year.value!!, month.value!!)
        dismiss()
    }

    fun onClickNegativeButton() {
        dismiss()
    }

    fun increaseYear() {
        // A null year stays null; otherwise it moves by one, for example from 2024 to 2025.
        _year.value?.let { year ->
            _year.value = year + 1
        }
    }

    fun decreaseYear() {
        _year.value?.let { year ->
            _year.value = year - 1
        }
    }

    fun setMonth(month: Int) {
        _month.value = month
    }
}
