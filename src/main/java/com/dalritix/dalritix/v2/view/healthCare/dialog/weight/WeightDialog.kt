/*
 * Shows a dialog where the user enters a body weight for a date, and its view is driven by events
 * from WeightViewModel. onViewCreated starts observing and calls viewModel.init(). The
 * UnInitialized event then shows the date, attaches the click and text listeners and asks for the
 * participant count and any stored weight. Later events switch the progress dialog, fill the input
 * and button label, and show the error, toasts and point animations. On close, either the view
 * model refetches or the activity-scoped HealthCareViewModel refreshes its web view page.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.weight

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogGenietAdCommonBinding
import com.dalritix.dalritix.databinding.DialogGenietWeightBinding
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
import com.dalritix.dalritix.v2.view.geniet.record.dialog.GenietProgressBasicDialog
import com.dalritix.dalritix.v2.view.geniet.record.widget.data.Day
import com.dalritix.dalritix.v2.view.healthCare.dialog.HealthCareCalendarDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.ad.AdCommonDialog
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareViewModel
import org.joda.time.LocalDate

class WeightDialog : AdCommonDialog<DialogGenietWeightBinding>(), ViewModel<WeightViewModel> {

    /**
     * Shared with the host activity and used only in closeListener to refresh the page.
     */
    private val activityViewModel by activityViewModels<HealthCareViewModel>()
    override val viewModel by viewModels<WeightViewModel>()
    override val dialogBinding by lazy { DialogGenietWeightBinding.inflate(layoutInflater) }
    override var showLoadingView: (() -> Unit)? = null
    override var hideLoadingView: (() -> Unit)? = null

    /**
     * Users can neither cancel it nor dismiss it by tapping outside, so it closes only on
     * DismissLoading or in onDestroy.
     */
    private val progressDialog by lazy {
        GenietProgressBasicDialog(requireContext()).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    companion object {
        const val TAG = "WeightDialog"
        /**
         * Arguments default to an empty bundle and are stored as fragment arguments, so they
         * survive recreation.
         */
        fun newInstance(arguments: Bundle = bundleOf()): WeightDialog = WeightDialog().apply {
            this.arguments = arguments
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation starts before viewModel.init(), so an event that init triggers reaches
        // onViewEvent.
        observeViewEvent(this.viewLifecycleOwner)

        viewModel.init()
        clearFocusOnTouchParent()
    }

    private fun clearFocusOnTouchParent() {
        // On finger-up while an EditText has focus, the listener clears focus, hides the keyboard
        // and consumes the touch. Otherwise it returns false so the touch carries on as usual.
        dialogBinding.clParent.setOnTouchListener { _, event ->
            dialog?.currentFocus?.let { editText ->
                val isEditText = editText is EditText
                if (event.action == MotionEvent.ACTION_UP && isEditText) {
                    editText.clearFocus()
                    editText.hideKeyboard()
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener false
        }
    }

    override fun onViewEvent(event: Any) {
        // Setup waits for this event because it supplies the date that the save button later reads
        // back from the label.
        if (event is WeightViewModel.Event.UnInitialized) {
            initView(event.date)
            initClickListener()
            editTextListener()
            viewModel.getNumberOfRecordedParticipants()
            viewModel.getWeightAndPossibleRewards()
        } else if (event is WeightViewModel.Event.Loading) {
            progressDialog.show()
        } else if (event is WeightViewModel.Event.DismissLoading) {
            progressDialog.dismiss()
        } else if (event is WeightViewModel.Event.InitWeight) {
            initInputWeight(event.inputWeight)
            initButtonText(event.buttonType)
        } else if (event is WeightViewModel.Event.WeightErrorView) {
            showWeightError(event.isVisible)
        } else if (event is WeightViewModel.Event.ToastSaveComplete) {
            getString(R.string.save_success).toToast(context)
        } else if (event is WeightViewModel.Event.ToastUpdateComplete) {
            getString(R.string.edit_success).toToast(context)
        } else if (event is WeightViewModel.Event.EnableButtonState) {
            enableButtonState(event.isEnable)
        } else if (event is WeightViewModel.Event.ShowGetPointAnimation) {
            // Both coin animations start together: the Lottie one-shot and the toast-style point
            // label.
            pointGetAnimation()
            pointAnimation(event.point)
        } else if (event is WeightViewModel.Event.DisplayRecordedParticipants) {
            displayRecordedParticipants(event.numbers)
        }
    }

    private fun displayRecordedParticipants(numbers: Int) {
        // A count of zero or less hides the whole top banner.
        if (numbers > 0) {
            dialogBinding.tvParticipants.apply {
                val field = context.getString(R.string.weight)
                val countOfNumbers = Utils.numberFormat(numbers)
                // highlight the formatted count and the character after it
                val endIndex = countOfNumbers.length + 1
                val color = context.getColor(R.color.c_fd9b02)

                text = String.format(
                    getString(R.string.health_care_recorded_participants_msg),
                    countOfNumbers,
                    field
                )

                // The two entries share one range, one making it bold and the other colouring it.
                val styleList = arrayListOf(
                    SpannableStyle(Typeface.BOLD, null, null, false, null, 0, endIndex),
                    SpannableStyle(null, null, color, false, null, 0, endIndex),
                )

                applyStyle(styleList)
            }

            dialogBinding.clTopBanner.visible()
        } else {
            dialogBinding.clTopBanner.gone()
        }
    }

    private fun pointAnimation(point: Int) {
        // Fragment context is null once the fragment is detached, so each UI method here returns
        // early when isValidContext rejects it.
        if (!KotlinUtils.isValidContext(context)) return
        dialogBinding.apply {
            val formattedPoint = Utils.numberFormat(point)
            tvPoint.text =
                String.format(getString(R.string.health_care_point_msg), formattedPoint)

            val coinAnimation =
                AnimationUtils.loadAnimation(context, R.anim.coin_toast_animation)
            coinAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    clCoinAnimation.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {
                    clCoinAnimation.visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })

            // Clearing first restarts the toast if one is still running. The listener shows the
            // layout at start and makes it INVISIBLE at the end, which keeps its layout space.
            clCoinAnimation.clearAnimation()
            clCoinAnimation.startAnimation(coinAnimation)
        }
    }

    private fun pointGetAnimation() {
        if (!KotlinUtils.isValidContext(context)) return
        dialogBinding.avPointDialogCoinUp.apply {
            setAnimation("record_coinget.json")
            // A repeat count of 0 plays the coin animation once.
            repeatCount = 0
            playAnimation()
        }
    }

    private fun initInputWeight(inputWeight: Double?) {
        if (!KotlinUtils.isValidContext(context)) return
        // A null weight clears the field. If the text watcher is already attached, a value such as
        // 65.25 shows as "65.25" and is then cut to "65.2".
        dialogBinding.etWeightInput.setText(inputWeight?.toString())
    }

    private fun initButtonText(type: ButtonType) {
        if (!KotlinUtils.isValidContext(context)) return
        // Any type other than EARN_POINT or SAVE gets the update label.
        val text = when (type) {
            ButtonType.EARN_POINT -> R.string.health_care_save_and_earn_cach
            ButtonType.SAVE -> R.string.do_save
            else -> R.string.do_update
        }
        dialogBinding.btWeight.text = getString(text)
    }

    private fun enableButtonState(isEnabled: Boolean) {
        if (!KotlinUtils.isValidContext(context)) return
        dialogBinding.btWeight.isEnabled = isEnabled
    }

    private fun initView(date: String) {
        if (!KotlinUtils.isValidContext(context)) return
        dialogBinding.tvWeightDateDetail.text = date
    }

    private fun showWeightError(isVisible: Boolean) {
        if (!KotlinUtils.isValidContext(context)) return
        dialogBinding.tvWeightError.visible(isVisible)
    }

    private fun initClickListener() {
        dialogBinding.btWeight.setOnClickListener {
            // The date comes from the label text, which the calendar callback overwrites in
            // yyyy-MM-dd form after a pick.
            val date = dialogBinding.tvWeightDateDetail.text.toString()
            val weight = dialogBinding.etWeightInput.text.toString().toDouble()
            viewModel.clickSaveOrUpdate(date, weight)
            dialogBinding.etWeightInput.hideKeyboard()
        }

        dialogBinding.tvWeightDateDetail.setOnClickListener {
            selectCalendarDate() { newDate ->
                dialogBinding.tvWeightDateDetail.text = newDate
                // The label and the view model are updated together, so both the save click and
                // getDay see the new date.
                viewModel.changeDate(newDate)
            }
        }
    }

    private fun selectCalendarDate(listener: (String) -> Unit) {
        val dialog = HealthCareCalendarDialog().apply {
            // The calendar opens on viewModel.date, or on today if that date cannot be parsed.
            setInitDate(getDay())
            setPositiveListener { year, monthOfYear, dayOfMonth ->
                val date =
                    String.format("%d-%02d-%02d", year, monthOfYear, dayOfMonth)
                listener(date)
            }
            setNegativeListener {}
        }
        // The dialog cannot be cancelled, so the user must press a button. The negative button
        // does nothing.
        dialog.isCancelable = false
        // commitAllowingStateLoss lets the calendar open even after state has been saved, but the
        // dialog is then lost on restore.
        parentFragmentManager.beginTransaction().add(dialog, TAG)
            .commitAllowingStateLoss()
    }

    /**
     * LocalDate.parse expects ISO yyyy-MM-dd text. Any failure is logged and today's date is used
     * instead.
     */
    private fun getDay() = try {
        Day(LocalDate.parse(viewModel.date))
    } catch (e: Exception) {
        CLog.e(e.stackTraceToString())
        Day(LocalDate.now())
    }

    private fun editTextListener() {
        dialogBinding.etWeightInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s.toString().apply {
                    // allow at most one digit after the decimal point
                    val split = split(".")
                    // For example, "70.25" splits into "70" and "25" and is rewritten as "70.2"
                    // with the cursor moved to the end. That setText re-enters onTextChanged, and
                    // the second pass finds only one decimal digit.
                    if (split.size > 1 && split[1].length > 1) {
                        dialogBinding.etWeightInput.setText("${split[0]}.${split[1].substring(0, 1)}")
                        dialogBinding.etWeightInput.setSelection(dialogBinding.etWeightInput.text.length)
                    }
                    // Text that cannot be parsed, such as "" or ".", is reported to the view model
                    // as null.
                    this.toDoubleOrNull().apply { viewModel.checkEnteredWeight(this) }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Empty text also reports null from here, after the change is complete.
                if (s == null || s.isEmpty()) {
                    viewModel.checkEnteredWeight(null)
                }
            }
        })
    }

    override fun onDestroy() {
        // The progress dialog is dismissed before super so its window does not outlive the
        // fragment.
        progressDialog.dismiss()
        super.onDestroy()
    }

    override fun closeListener() {
        if (!KotlinUtils.isValidContext(context)) return
        // A non-null dialogSource selects the view model's own refetch. Otherwise the activity
        // view model refreshes the page, using this dialog's page and dataChanged.
        if (viewModel.dialogSource != null) {
            viewModel.refetchCashHomt()
        } else {
            activityViewModel.refetchWebViewPage(viewModel.page, viewModel.dataChanged)
        }
    }

    /**
     * The common ad binding needs no extra setup for this dialog.
     */
    override fun DialogGenietAdCommonBinding.onCreateView(view: View) {
        //no-op
    }
}
