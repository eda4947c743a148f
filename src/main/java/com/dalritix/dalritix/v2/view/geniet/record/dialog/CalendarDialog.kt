/*
 * Hosts a calendar picker in a DialogFragment whose OK and Cancel buttons run callbacks supplied
 * by the caller and then dismiss it. Callers set the listeners and an optional initial day before
 * showing it, and onViewCreated then configures the calendar and wires the buttons. The positive
 * callback reads the selected day when OK is tapped, not when it is registered. The binding exists
 * only between onCreateView and onDestroyView.
 */
package com.dalritix.dalritix.v2.view.geniet.record.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.dalritix.dalritix.databinding.DialogGenietCalendarBinding
import com.dalritix.dalritix.v2.view.geniet.record.widget.data.Day
import com.dalritix.dalritix.v2.view.geniet.record.widget.extension.dialogWidthPercent
import com.dalritix.dalritix.v2.view.geniet.record.widget.ui.CollapsibleCalendar

class CalendarDialog : DialogFragment() {
    private var _binding: DialogGenietCalendarBinding? = null
    /**
     * Throws if used outside the view's lifetime; it is cleared in onDestroyView so the fragment
     * does not hold on to the view.
     */
    private val binding get() = _binding!!
    private var negativeListener: (() -> Unit)? = null
    private var positiveListener: (() -> Unit)? = null
    private var initDate: Day? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Window setup runs before inflation because a window feature must be requested before any
        // content is added.
        dialog?.run {
            window?.let {
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
        _binding = DialogGenietCalendarBinding.inflate(inflater, container, false)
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
            // Runs on every resume, so the width is reapplied whenever the dialog returns to the
            // foreground.
            it.dialogWidthPercent(dialog)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initCalendarView() {
        binding.cbDialogCalendar.params = CollapsibleCalendar.Params(0, 0)
        // Applied only if setInitDate was called before the view was created.
        initDate?.let {
            binding.cbDialogCalendar.setInitDate(it)
        }
        binding.cbDialogCalendar.setReload()
    }

    private fun initViews() = binding.run {
    }

    private fun initListener() = binding.run {
        tvCalendarOk.setOnClickListener {
            // Both buttons dismiss even when no listener was set, because the listeners are
            // nullable and invoked with a safe call.
            positiveListener?.invoke()
            dismiss()
        }
        tvCalendarCancel.setOnClickListener {
            negativeListener?.invoke()
            dismiss()
        }
    }

    fun setPositiveListener(listener: (year: Int?, month: Int?, day: Int?) -> Unit) {
        // Wraps the caller's three-argument listener in a no-argument one. The values are read
        // from the calendar at click time, and each is null if no day is selected.
        positiveListener = {
            listener(
                binding.cbDialogCalendar.selectedDay?.year,
                binding.cbDialogCalendar.selectedDay?.month,
                binding.cbDialogCalendar.selectedDay?.day
            )
        }
    }

    fun setNegativeListener(listener: () -> Unit) {
        negativeListener = listener
    }

    /**
     * Only takes effect when called before the view is created, since initCalendarView reads it
     * once.
     */
    fun setInitDate(day: Day) {
        initDate = day
    }
}
