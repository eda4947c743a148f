/*
 * A dialog for viewing, adjusting and saving a water amount for a chosen date, driven by events
 * from WaterViewModel. Once the view exists it subscribes to view events and calls
 * viewModel.init(). The UnInitialized event then shows the date, wires the click listeners and
 * requests that day's water and participant count. The view model answers with events that set the
 * shown count, enable or disable the plus, minus and save buttons, switch the button label between
 * save and update, and show toasts. On close, the activity-scoped HealthCareViewModel is asked to
 * refetch using the view model's page and change flag.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.water

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogGenietAdCommonBinding
import com.dalritix.dalritix.databinding.DialogGenietWaterBinding
import com.dalritix.dalritix.extensions.SpannableStyle
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.geniet.record.widget.data.Day
import com.dalritix.dalritix.v2.view.healthCare.dialog.HealthCareCalendarDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.ad.AdCommonDialog
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareViewModel
import org.joda.time.LocalDate
import java.util.Locale

class WaterDialog : AdCommonDialog<DialogGenietWaterBinding>(), com.dalritix.dalritix.v2.base.viewmodel.ViewModel<WaterViewModel> {

    override val showLoadingView: (() -> Unit)? = null
    override val hideLoadingView: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription is made before init() is called, so onViewEvent is already registered
        // when the view model starts emitting.
        observeViewEvent(viewLifecycleOwner)
        viewModel.init()
    }

    override val dialogBinding: DialogGenietWaterBinding by lazy { DialogGenietWaterBinding.inflate(layoutInflater) }

    private val activityViewModel: HealthCareViewModel by activityViewModels()
    override val viewModel: WaterViewModel by viewModels()

    override fun onViewEvent(event: Any) {
        // Only UnInitialized sets up the dialog and its listeners. Every other event just updates
        // one view or shows a toast.
        when(event) {
            is WaterViewModel.Event.UnInitialized -> {
                initView(event.date)
                initClickListener()
                loadWaterInfo(event.date)
            }
            is WaterViewModel.Event.DisplayRecordedParticipants -> displayRecordedParticipants(event.numbers)
            is WaterViewModel.Event.UpdateWaterCount -> updateWaterCount(event.water)
            is WaterViewModel.Event.InitButtonText -> initButtonText(event.isUpdate)
            is WaterViewModel.Event.EnableSaveButton -> initSavedButton(event.isEnable)
            is WaterViewModel.Event.InitWaterUpdateButton -> initWaterUpdateButton(event.isPlusEnable, event.isMinusEnable)
            is WaterViewModel.Event.ToastSaveComplete -> toastSaveComplete()
            is WaterViewModel.Event.ToastUpdateComplete -> toastUpdateComplete()
        }
    }

    private fun initView(date: String) {
        // The label starts as save; an InitButtonText event can switch it to update.
        dialogBinding.tvWater.text = getString(R.string.do_save)
        dialogBinding.tvWaterDateDetail.text = date
    }

    private fun initClickListener() {
        dialogBinding.tvWaterDateDetail.setOnClickListener {
            selectCalendarDate { date ->
                dialogBinding.tvWaterDateDetail.text = date
                // The water for the new date is requested before changeDate stores it. getDay
                // later reads viewModel.date to seed the calendar's initial day.
                viewModel.getWater(date)
                viewModel.changeDate(date)
            }
        }

        dialogBinding.ivWaterCountPlus.setOnClickListener {
            // Text that is not a number falls back to 0.0, so an empty count is treated as zero.
            val count = dialogBinding.tvWaterCount.text.toString().toDoubleOrNull() ?: 0.0
            viewModel.clickWaterCountPlus(count)
        }

        dialogBinding.ivWaterCountMinus.setOnClickListener {
            val count = dialogBinding.tvWaterCount.text.toString().toDoubleOrNull() ?: 0.0
            viewModel.clickWaterCountMinus(count)
        }

        dialogBinding.tvWater.setOnClickListener {
            // This parses without a fallback, so it depends on the count text holding a number, as
            // updateWaterCount writes it.
            val count = dialogBinding.tvWaterCount.text.toString().toDouble()
            viewModel.clickSaveOrUpdate(count)
        }
    }

    private fun loadWaterInfo(date: String? = null) {
        // A null date falls back to whatever the date label currently shows.
        val dateToLoad = date ?: dialogBinding.tvWaterDateDetail.text.toString()
        viewModel.getWater(dateToLoad)
        viewModel.getNumberOfRecordedParticipants()
    }

    private fun selectCalendarDate(listener: (String) -> Unit) {
        HealthCareCalendarDialog().apply {
            setInitDate(getDay())
            // The year, month and day are joined with zero padding, so month 3 and day 5 become
            // "-03-05".
            setPositiveListener { year, month, day ->
                listener(String.format("%d-%02d-%02d", year, month, day))
            }
            setNegativeListener {
            }
            isCancelable = false
            this.dialog?.setCanceledOnTouchOutside(false)
            this.dialog?.setCancelable(false)
        }.also {
            // The dialog is added with commitAllowingStateLoss, so the add still runs after the
            // host's state has been saved; in that case it is not restored later.
            parentFragmentManager.beginTransaction()
                .add(it, TAG)
                .commitAllowingStateLoss()
        }
    }

    private fun getDay(): Day {
        return try {
            val date = viewModel.date
            // LocalDate.parse expects the yyyy-MM-dd form produced by selectCalendarDate.
            Day(LocalDate.parse(date))
        } catch (e: java.lang.Exception) {
            CLog.e(e.stackTraceToString())

            Day(LocalDate.now())
        }
    }

    private fun updateWaterCount(water: Double) {
        // The update is skipped when KotlinUtils reports the context as not valid.
        if (!KotlinUtils.isValidContext(context)) return
        // Locale.US forces a dot separator, so the plus, minus and save handlers can parse the
        // text back. For example, 1.5 is shown as "1.50".
        dialogBinding.tvWaterCount.text = "%.2f".format(Locale.US, water)
    }

    private fun initWaterUpdateButton(isPlusEnable: Boolean, isMinusEnable: Boolean) {
        if (!KotlinUtils.isValidContext(context)) return
        dialogBinding.ivWaterCountPlus.isEnabled = isPlusEnable
        dialogBinding.ivWaterCountMinus.isEnabled = isMinusEnable
    }

    private fun initButtonText(isUpdate: Boolean) {
        dialogBinding.tvWater.text = if (!isUpdate) {
            getString(R.string.do_save)
        } else getString(R.string.do_update)
    }

    private fun initSavedButton(isEnable: Boolean) {
        if (!KotlinUtils.isValidContext(context)) return
        dialogBinding.tvWater.isEnabled = isEnable
    }

    private fun toastSaveComplete() {
        getString(R.string.save_success).toToast(context)
    }

    private fun toastUpdateComplete() {
        getString(R.string.edit_success).toToast(context)
    }

    private fun displayRecordedParticipants(numbers: Int) {
        // A count of zero or less hides the whole top banner.
        if (numbers > 0) {
            dialogBinding.tvParticipants.apply {
                val recordedTitle = context.getString(R.string.record_water_title)
                val modifiedNumber = Utils.numberFormat(numbers)
                // Highlight the formatted count plus the following character
                val startIndex = 1 + modifiedNumber.length
                val color = this.context.getColor(R.color.c_fd9b02)

                // Both spans cover indices 0 to startIndex of the formatted message. For example,
                // a formatted count five characters long gives endIdx 6.
                text = String.format(
                    getString(R.string.health_care_recorded_participants_msg),
                    modifiedNumber,
                    recordedTitle
                )
                this.applyStyle(
                    arrayListOf(
                        SpannableStyle(
                            typeface = Typeface.BOLD,
                            startIdx = 0,
                            endIdx = startIndex
                        ),
                        SpannableStyle(
                            color = color,
                            startIdx = 0,
                            endIdx = startIndex
                        )
                    )
                )
            }
            dialogBinding.clTopBanner.visible()
        } else {
            dialogBinding.clTopBanner.gone()
        }
    }

    override fun closeListener() {
        if (!KotlinUtils.isValidContext(context)) return
        // The page and the dataChanged flag are passed so the activity-level view model can decide
        // what to refetch after the dialog closes.
        activityViewModel.refetchWebViewPage(viewModel.page, viewModel.dataChanged)
    }

    companion object {
        const val TAG = "WaterDialog"

        /**
         * With no arguments given, the dialog gets an empty Bundle.
         */
        fun newInstance(
            arguments: Bundle = bundleOf()
        ): WaterDialog {
            return WaterDialog().apply { this.arguments = arguments }
        }
    }

    override fun DialogGenietAdCommonBinding.onCreateView(view: View) {
    }
}
