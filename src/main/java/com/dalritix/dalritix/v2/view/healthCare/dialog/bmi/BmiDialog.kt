/*
 * Shows a dialog form for entering height and weight as a BMI record for a chosen date, and keeps
 * it in step with BmiViewModel events. After onViewCreated calls observeViewEvent, onViewEvent
 * reacts to each event by filling fields, toggling errors, changing the button or showing a toast.
 * The first UnInitialized event wires the views and listeners, then asks the view model for the
 * stored BMI and the participant count. Each text edit sends parsed values back to the view model
 * for validation. A tooltip PopupWindow is tracked in one field, and closing the dialog passes the
 * view model's page and dataChanged to the activity's HealthCareViewModel.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.bmi

import android.graphics.Typeface
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import androidx.core.os.bundleOf
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogGenietAdCommonBinding
import com.dalritix.dalritix.databinding.DialogGenietBmiBinding
import com.dalritix.dalritix.databinding.LayoutBmiTooltipBinding
import com.dalritix.dalritix.extensions.SpannableStyle
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.hideKeyboard
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.data.model.healthcare.ButtonType
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.geniet.record.widget.data.Day
import com.dalritix.dalritix.v2.view.healthCare.dialog.HealthCareCalendarDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.ad.AdCommonDialog
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareViewModel
import org.joda.time.LocalDate

/**
 * The BMI form's content comes from dialogBinding, which is shown inside the AdCommonDialog frame.
 */
class BmiDialog : AdCommonDialog<DialogGenietBmiBinding>(), ViewModel<BmiViewModel> {

    companion object {
        const val TAG = "BmiDialog"

        /**
         * With no argument, the dialog gets an empty Bundle, so arguments is never null. TAG is
         * also used when adding the calendar dialog.
         */
        fun newInstance(arguments: Bundle = bundleOf()) = BmiDialog().also { it.arguments = arguments }
    }

    override val viewModel: BmiViewModel by viewModels()

    override val dialogBinding: DialogGenietBmiBinding by lazy {
        DialogGenietBmiBinding.inflate(layoutInflater)
    }

    /**
     * The ad frame binding gets no extra setup for this dialog.
     */
    override fun DialogGenietAdCommonBinding.onCreateView(view: View) {
    }

    /**
     * Both loading callbacks start as null and can only be assigned from inside this class.
     */
    override var showLoadingView: (() -> Unit)? = null
        private set
    override var hideLoadingView: (() -> Unit)? = null
        private set

    private val activityViewModel: HealthCareViewModel by activityViewModels()
    /**
     * This field is non-null only while the tooltip is showing, and toggleTooltipVisible relies on
     * that to choose between show and hide.
     */
    private var tooltipWindow: PopupWindow? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewEvent(viewLifecycleOwner)
        clearFocusOnTouchParent()
    }

    private fun clearFocusOnTouchParent() {
        // Returns true, consuming the touch, only on ACTION_UP while an EditText has focus. Every
        // other touch returns false and passes through.
        dialogBinding.clParent.setOnTouchListener { _, motionEvent ->
            var handled = false

            dialog?.currentFocus?.let { currentFocus ->
                if (currentFocus is EditText && motionEvent.action == MotionEvent.ACTION_UP) {
                    currentFocus.clearFocus()
                    currentFocus.hideKeyboard()
                    handled = true
                }
            }

            handled
        }
    }

    override fun onViewEvent(event: Any) {
        when (event) {
            is BmiViewModel.Event.UnInitialized -> {
                // The text listeners are attached before getBmi runs. Later setText calls from
                // InitBmiData therefore go through trimming and validation.
                initView(event.date)
                initClickListener()
                editTextListener()
                viewModel.getBmi()
                viewModel.getNumberOfRecordedParticipants()
            }

            is BmiViewModel.Event.DisplayRecordedParticipants -> displayRecordedParticipants(event.numbers)
            is BmiViewModel.Event.InitBmiData -> initBmiData(event.height, event.weight)
            is BmiViewModel.Event.InitButtonType -> initButtonText(event.buttonType)
            is BmiViewModel.Event.EnableButtonState -> enableButtonState(event.isEnabled)
            is BmiViewModel.Event.VisibleHeightError -> heightErrorVisible(event.isVisible)
            is BmiViewModel.Event.VisibleWeightError -> weightErrorVisible(event.isVisible)
            is BmiViewModel.Event.ToastSaveComplete -> getString(R.string.save_success).toToast(context)
            is BmiViewModel.Event.ToastUpdateComplete -> getString(R.string.edit_success).toToast(context)
        }
    }

    private fun initBmiData(
        height: Double?,
        weight: Double?,
    ) {
        // Returns early when KotlinUtils.isValidContext rejects the current context. The same
        // guard protects the other view-updating handlers.
        if (!KotlinUtils.isValidContext(context)) return

        // A null or non-positive value clears the field. A height of 170.0 is written as "170.0"
        // by Double.toString.
        if (height != null && height > 0) {
            dialogBinding.etBmiHeightInput.setText(height.toString())
        } else {
            dialogBinding.etBmiHeightInput.setText(null)
        }

        if (weight != null && weight > 0) {
            dialogBinding.etBmiWeightInput.setText(weight.toString())
        } else {
            dialogBinding.etBmiWeightInput.setText(null)
        }
    }

    private fun initView(date: String) {
        if (!KotlinUtils.isValidContext(context)) return

        dialogBinding.tvBmiDateDetail.text = date
    }

    private fun initClickListener() {
        dialogBinding.ivQuestion.setOnClickListener {
            toggleTooltipVisible()
        }

        dialogBinding.tvBmiDateDetail.setOnClickListener {
            // After a date is picked, the label is updated, the view model gets the new date, and
            // the BMI is fetched for that date.
            selectCalendarDate { dateText ->
                dialogBinding.tvBmiDateDetail.text = dateText
                viewModel.changeDate(dateText)
                viewModel.getBmi(dateText)
            }
        }

        dialogBinding.btSave.setOnClickListener {
            val bmiHeight = dialogBinding.etBmiHeightInput.text.toString().toDouble()
            val bmiWeight = dialogBinding.etBmiWeightInput.text.toString().toDouble()

            viewModel.clickSaveOrUpdate(bmiHeight, bmiWeight)

            dialogBinding.etBmiWeightInput.hideKeyboard()
            dialogBinding.etBmiHeightInput.hideKeyboard()
        }
    }

    private fun heightErrorVisible(isVisible: Boolean) {
        if (!KotlinUtils.isValidContext(context)) return

        dialogBinding.tvHeightError.visible(isVisible)
    }

    private fun weightErrorVisible(isVisible: Boolean) {
        if (!KotlinUtils.isValidContext(context)) return

        dialogBinding.tvWeightError.visible(isVisible)
    }

    /**
     * Converts the picked year, month and day into a zero-padded year-month-day string. For
     * example, month 3 and day 5 become 03 and 05. The negative listener does nothing.
     */
    private fun selectCalendarDate(listener: (String) -> Unit) {
        HealthCareCalendarDialog().apply {
            setInitDate(getDay())
            setPositiveListener { year, month, day ->
                listener.invoke(String.format("%d-%02d-%02d", year, month, day))
            }
            setNegativeListener {}
        }.apply {
            isCancelable = false
            // isCancelable stops the picker from being cancelled. This block only runs if a Dialog
            // instance already exists at this point.
            dialog?.let {
                it.setCanceledOnTouchOutside(false)
                it.setCancelable(false)
            }
        }.let {
            // commitAllowingStateLoss lets the transaction commit even after state has been saved,
            // at the cost of not restoring it later.
            parentFragmentManager.beginTransaction().add(it, TAG).commitAllowingStateLoss()
        }
    }

    /**
     * Parses viewModel.date as a LocalDate. If any exception occurs, it logs the stack trace and
     * falls back to today's date.
     */
    private fun getDay(): Day = try {
        Day(LocalDate.parse(viewModel.date))
    } catch (e: Exception) {
        CLog.e(e.stackTraceToString())
        Day(LocalDate.now())
    }

    private fun displayRecordedParticipants(numbers: Int) {
        // A count of zero or less hides the banner.
        if (numbers > 0) {
            dialogBinding.apply {
                tvParticipants.apply {
                    val headerTitle = context.getString(R.string.record_bmi_title)
                    val participants = Utils.numberFormat(numbers)
                    // The bold and colour spans both run from index 0 to the formatted count's
                    // length plus one. A five-character count gives endIdx 6, which assumes the
                    // message starts with the count.
                    val participantsLength = participants.length + 1
                    val colorFd9B02 = context.getColor(R.color.c_fd9b02)
                    text = getString(R.string.health_care_recorded_participants_msg).format(participants, headerTitle)
                    applyStyle(
                        arrayListOf(
                            SpannableStyle(typeface = Typeface.BOLD, startIdx = 0, endIdx = participantsLength),
                            SpannableStyle(color = colorFd9B02, startIdx = 0, endIdx = participantsLength)
                        )
                    )
                }
                clTopBanner.visible()
            }
        } else {
            dialogBinding.clTopBanner.gone()
        }
    }

    private fun editTextListener() {
        dialogBinding.apply {
            etBmiHeightInput.onTextChangedForInput()
            etBmiWeightInput.onTextChangedForInput()
        }
    }

    // Keeps at most one digit after the decimal point, then re-validates both inputs
    private fun EditText.onTextChangedForInput() {
        doOnTextChanged { _, _, _, _ ->
            val content = text.toString().split(".")
            // For example, "12.345" splits into "12" and "345" and is rewritten as "12.3", with
            // the cursor moved to the end. That setText fires this listener again, but the second
            // pass finds one decimal digit, so the rewriting stops there.
            if (content.size > 1 && content[1].length > 1) {
                val next = content[1].substring(0, 1)
                setText("${content[0]}.${next}")
                setSelection(text.length)
            }
            checkEnteredHeightAndWeight()
        }
    }

    private fun checkEnteredHeightAndWeight() {
        if (!KotlinUtils.isValidContext(context)) return

        val height = dialogBinding.etBmiHeightInput.text.toString().toDoubleOrNull()
        val weight = dialogBinding.etBmiWeightInput.text.toString().toDoubleOrNull()
        viewModel.checkEnteredHeightAndWeight(height, weight)
    }

    private fun initButtonText(type: ButtonType) {
        if (!KotlinUtils.isValidContext(context)) return

        // Any type other than SAVE shows the update label.
        val buttonText = when (type) {
            ButtonType.SAVE -> getString(R.string.do_save)
            else -> getString(R.string.do_update)
        }
        dialogBinding.btSave.text = buttonText
    }

    private fun enableButtonState(isEnabled: Boolean) {
        if (!KotlinUtils.isValidContext(context)) return

        dialogBinding.btSave.isEnabled = isEnabled
    }

    private fun toggleTooltipVisible() {
        if (tooltipWindow == null) {
            showBmiTooltip()
        } else {
            hideBmiTooltip()
        }
    }

    private fun showBmiTooltip() {
        // Posting to the root view delays building the popup until the root's pending queued work,
        // such as layout, has run.
        dialogBinding.root.post {
            val tooltipView = LayoutBmiTooltipBinding.inflate(layoutInflater)

            tooltipView.tvTooltipTitle.text = getString(R.string.record_popup_bmi_tooltip_title)
            tooltipView.tvTooltipDescription.text = getString(R.string.record_popup_bmi_tooltip_description)

            val popupWindow =
                PopupWindow(
                    tooltipView.root,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true,
                )

            // Outside or system dismissals also reset the field, so the next tap on the question
            // icon shows the tooltip again.
            popupWindow.setOnDismissListener {
                tooltipWindow = null
            }

            tooltipWindow = popupWindow

            popupWindow.showAsDropDown(
                dialogBinding.ivQuestion,
                -Utils.dpToPx(59),
                Utils.dpToPx(2),
            )
        }
    }

    private fun hideBmiTooltip() {
        tooltipWindow?.dismiss()
        // The field is reset even when no popup existed, so this call is harmless when repeated.
        tooltipWindow = null
    }

    override fun closeListener() {
        if (!KotlinUtils.isValidContext(context)) return

        // Passes the page and dataChanged flag so the activity's view model can decide how to
        // refetch its web view page.
        activityViewModel.refetchWebViewPage(viewModel.page, viewModel.dataChanged)
    }

    override fun onDestroy() {
        // Dismissing the tooltip first means no popup stays on screen after the dialog is
        // destroyed.
        hideBmiTooltip()
        super.onDestroy()
    }
}
