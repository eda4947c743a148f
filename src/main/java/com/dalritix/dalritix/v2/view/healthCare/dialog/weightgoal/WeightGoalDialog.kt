/*
 * Shows a dialog where the user enters a goal weight and saves or updates it through
 * WeightGoalViewModel. After the view is created, the dialog starts observing view-model events
 * and calls init(). The UnInitialized event wires up the views and listeners and then requests the
 * stored goal. InitGoalWeight fills the input field and labels the button. Each edit is trimmed to
 * one decimal place and sent to the view model for checking. The view model's replies toggle the
 * error text and the button. On close, the activity-scoped HealthCareViewModel is told to refetch
 * the analysis page.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.weightgoal

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogGenietAdCommonBinding
import com.dalritix.dalritix.databinding.DialogHealthCareGoalWeightBinding
import com.dalritix.dalritix.extensions.hideKeyboard
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.data.model.healthcare.ButtonType
import com.dalritix.dalritix.v2.view.geniet.record.dialog.GenietProgressBasicDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.ad.AdCommonDialog
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareViewModel

/**
 * Binds WeightGoalViewModel through the ViewModel interface and inherits the dialog shell from
 * AdCommonDialog.
 */
class WeightGoalDialog : AdCommonDialog<DialogHealthCareGoalWeightBinding>(),
    ViewModel<WeightGoalViewModel> {
    companion object {
        /**
         * Defaults to an empty Bundle, so arguments is never null.
         */
        fun newInstance(arguments: Bundle = bundleOf()): WeightGoalDialog {
            return WeightGoalDialog().apply {
                this.arguments = arguments
            }
        }

        const val TAG = "WeightGoalDialog"
    }

    /**
     * Scoped to the host activity so that closeListener can reach the health care screen.
     */
    private val activityViewModel by activityViewModels<HealthCareViewModel>()

    override val dialogBinding by lazy { DialogHealthCareGoalWeightBinding.inflate(layoutInflater) }
    override val viewModel by viewModels<WeightGoalViewModel>()

    /**
     * Neither back presses nor outside touches can cancel it, so it closes only through the
     * dismiss calls in this class.
     */
    private val progressDialog: GenietProgressBasicDialog by lazy {
        GenietProgressBasicDialog(requireContext()).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    /**
     * No loading-view hooks are supplied to the base class.
     */
    override val showLoadingView: (() -> Unit)? = null

    override val hideLoadingView: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is registered before init() runs, so the handler is in place when init's events
        // arrive.
        observeViewEvent(viewLifecycleOwner)

        // 목표 초기화 여부에 따른 처리
        viewModel.init()

        clearFocusOnTouchParent()
    }

    /**
     * Tapping the background on ACTION_UP while an EditText has focus clears that focus, hides the
     * keyboard and consumes the touch. Every other touch returns false and passes through.
     */
    private fun clearFocusOnTouchParent() {
        dialogBinding.clParent.setOnTouchListener { v, event ->
            val currentFocus = dialog?.currentFocus
            if (currentFocus != null) {
                val isEditText = currentFocus is EditText
                if (event.action == MotionEvent.ACTION_UP && isEditText) {
                    currentFocus.clearFocus()
                    currentFocus.hideKeyboard()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
    }

    /**
     * Events that don't match a branch are ignored.
     */
    override fun onViewEvent(event: Any) {
        when (event) {
            is WeightGoalViewModel.Event.UnInitialized -> {
                // Listeners are attached only in this branch, before the stored goal is fetched.
                initView()
                initClickListener()
                editTextListener()
                viewModel.getGoalWeight()
            }

            is WeightGoalViewModel.Event.InitGoalWeight -> {
                progressDialog.dismiss()
                // Calling setText here also fires the text watcher, so the loaded value is
                // validated too.
                initInputWeight(event.inputWeight)
                initButtonText(event.buttonType)
            }

             is WeightGoalViewModel.Event.VisibleErrorView-> {visibleErrorView(event.isVisible) }

            is WeightGoalViewModel.Event.ToastSaveComplete -> {
                getString(R.string.save_success).toToast(context)
            }

            is WeightGoalViewModel.Event.ToastUpdateComplete -> {
                getString(R.string.edit_success).toToast(context)
            }

            is WeightGoalViewModel.Event.EnableButtonState -> {
                enableButtonState(event.isEnable)
            }

            else -> {}
        }
    }

    private fun visibleErrorView(isVisible: Boolean) {
        // Returns early without touching the views when the context is no longer valid.
        if (!KotlinUtils.isValidContext(context)) return
        dialogBinding.tvWeightError.visible(isVisible)
    }

    private fun initInputWeight(inputWeight: Double?) {
        if (!KotlinUtils.isValidContext(context)) return
        // A null weight clears the field, and 65.0 shows as "65.0".
        dialogBinding.etWeightInput.setText(inputWeight?.toString())
    }

    private fun initButtonText(type: ButtonType) {
        if (!KotlinUtils.isValidContext(context)) return
        // SAVE maps to the save label, and every other ButtonType maps to the update label.
        dialogBinding.btWeight.text = getString(
            when (type) {
                ButtonType.SAVE -> R.string.do_save
                else -> R.string.do_update
            }
        )
    }

    private fun enableButtonState(isEnabled: Boolean) {
        if (!KotlinUtils.isValidContext(context)) return
        with(dialogBinding) {
            btWeight.isEnabled = isEnabled
        }
    }

    private fun initView() {
        if (!KotlinUtils.isValidContext(context)) return
        with(dialogBinding) {
            btWeight.text = root.context.getString(R.string.do_save)
        }
    }

    private fun initClickListener() {
        with(dialogBinding) {
            btWeight.setOnClickListener {
                // Reads the field as a Double, hands it to the view model, and then hides the
                // keyboard.
                val weight = etWeightInput.text.toString().toDouble()
                viewModel.clickSaveOrUpdate(weight)
                etWeightInput.hideKeyboard()
            }
        }
    }

    private fun editTextListener() {
        dialogBinding.etWeightInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(weightInput: CharSequence?, start: Int, before: Int, count: Int) {
                val weightText = weightInput.toString()
                // Keep at most one digit after the decimal point
                weightText.split(".").let {
                    if(it.size > 1 && it[1].length > 1) {
                        dialogBinding.etWeightInput.setText("${it[0]}.${it[1].substring(0,1)}")
                        // setText moves the cursor to the start, so it is put back at the end.
                        dialogBinding.etWeightInput.setSelection(dialogBinding.etWeightInput.text.length)
                    }
                }
                
                // Empty or non-numeric text becomes null, which the view model receives as "no
                // valid weight".
                viewModel.checkEnteredWeight(weightText.toDoubleOrNull())
            }

            override fun afterTextChanged(s: Editable?) {
                if(s.isNullOrEmpty()) {
                    viewModel.checkEnteredWeight(null)
                }
            }
        })
    }

    /**
     * Dismisses the non-cancellable progress dialog before the fragment is torn down.
     */
    override fun onDestroy() {
        progressDialog.dismiss()
        super.onDestroy()
    }

    override fun closeListener() {
        if (!KotlinUtils.isValidContext(context)) return
        // dataChanged tells the host whether the analysis page needs a refetch.
        activityViewModel.refetchWebViewPage(HealthCarePage.ANALYSIS, viewModel.dataChanged)
    }

    /**
     * Nothing extra is set up on the shared ad binding.
     */
    override fun DialogGenietAdCommonBinding.onCreateView(view: View) {
    }
}
