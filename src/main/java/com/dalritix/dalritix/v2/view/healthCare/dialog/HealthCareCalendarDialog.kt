/*
 * Shows a calendar in a dialog and hands the picked date back through callbacks. The caller sets
 * an optional start date and the two listeners before showing the dialog. onViewCreated then sets
 * up the calendar with that date and binds the OK and Cancel buttons. Pressing either button runs
 * its listener and then dismisses the dialog. The view binding exists only between onCreateView
 * and onDestroyView.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.dalritix.dalritix.databinding.DialogHealthCareCalendarBinding
import com.dalritix.dalritix.v2.view.geniet.record.widget.data.Day
import com.dalritix.dalritix.v2.view.geniet.record.widget.extension.dialogWidthPercent
import com.dalritix.dalritix.v2.view.geniet.record.widget.ui.CollapsibleCalendar

class HealthCareCalendarDialog : DialogFragment() {

    private var _binding: DialogHealthCareCalendarBinding? = null
    /**
     * Throws IllegalStateException outside the view's lifetime, so listeners may read it only
     * while the dialog's view exists.
     */
    private val binding: DialogHealthCareCalendarBinding get() = checkNotNull(_binding)

    private var positiveListener: (() -> Unit)? = null
    private var negativeListener: (() -> Unit)? = null

    /**
     * Read only once, in initCalendarView, so setInitDate has an effect only if it is called
     * before the view is created.
     */
    private var initDate: Day? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.requestFeature(Window.FEATURE_NO_TITLE)
        }

        _binding = DialogHealthCareCalendarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initCalendarView()
        initViews()
        initListener()
    }

    override fun onResume() {
        super.onResume()

        context?.let {
            it.dialogWidthPercent(dialog)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initCalendarView() {
        with(binding) {
            cbDialogCalendar.params = CollapsibleCalendar.Params(0, 0)

            initDate?.let {
                cbDialogCalendar.setInitDate(it)
            }

            cbDialogCalendar.setReload()
        }
    }

    private fun initViews() {
        with(binding) {
        }
    }

    private fun initListener() {
        with(binding) {
            tvCalendarOk.setOnClickListener {
                // The listener runs before dismiss, so the positive callback can still read the
                // calendar's selected day through the binding.
                positiveListener?.invoke()
                dismiss()
            }

            tvCalendarCancel.setOnClickListener {
                negativeListener?.invoke()
                dismiss()
            }
        }
    }

    fun setPositiveListener(listener: (year: Int?, month: Int?, day: Int?) -> Unit) {
        // The selected day is read when OK is pressed, not when the listener is set, so this may
        // be called before the view exists. With no selected day, all three arguments are null.
        positiveListener =
            { listener.invoke(binding.cbDialogCalendar.selectedDay?.year, binding.cbDialogCalendar.selectedDay?.month, binding.cbDialogCalendar.selectedDay?.day) }
    }

    fun setNegativeListener(listener: () -> Unit) {
        negativeListener = listener
    }

    fun setInitDate(day: Day) {
        initDate = day
    }
}
