/*
 * Runs a dialog for viewing and saving one day's height and weight, driven by the states that
 * BmiManager emits. createDialog must run first: it subscribes to those states, and the
 * UnInitialized state is what wires the views and listeners and starts the first fetch for the
 * shown date. Fetch results fill the inputs and set initHeight/initWeight. Text watchers and the
 * save click then compare the inputs with those values to enable the button and to choose between
 * post and put. On close, the web view is told through refetchView whether any save succeeded.
 */
package com.dalritix.dalritix.v2.view.geniet.record.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogGenietBmiBinding
import com.dalritix.dalritix.extensions.hideKeyboard
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietGetBmi
import com.dalritix.dalritix.v2.view.geniet.record.manager.BmiManager
import com.dalritix.dalritix.v2.view.geniet.record.util.showErrorDialog
import com.dalritix.dalritix.v2.view.geniet.record.viewmodel.RecordBmiState

class BmiDialog(
    private val bmiManager: BmiManager,
    private val date: String,
    private val webView: WebView,
    private val activity: FragmentActivity
) {
    /**
     * Last loaded or saved weight; null means no record for the date, which makes save call
     * postBmi instead of putBmi.
     */
    private var initWeight: Double? = null
    private var initHeight: Double? = null
    /**
     * True while the height text parses as a Double; set by the height watcher and read by both
     * enable checks.
     */
    private var heightEditTextCondition = false
    private var weightEditTextCondition = false
    private var toolTipBalloon: Any? = null
    /**
     * Becomes true after any successful post or put and stays true, so closing passes true to
     * refetchView.
     */
    private var dataChanged: Boolean = false

    private val binding by lazy {
        DialogGenietBmiBinding.inflate(activity.layoutInflater)
    }

    private val progressDialog by lazy {
        GenietProgressBasicDialog(activity).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    fun createDialog(): GenietAdCommonDialog {
        val dialog = GenietAdCommonDialog.newInstance()
        initListener()
        // dataChanged is read when the close listener runs, not when it is registered, so saves
        // made later in the dialog are reported.
        dialog.setCloseListener { webView.loadUrl("javascript:refetchView($dataChanged)") }
        return dialog.add(GenietAdCommonDialog.Components.Layout(binding.root))
    }

    // 데이터 초기화
    private fun initView() {
        binding.btSave.text = binding.root.context.getString(R.string.s_save)
        binding.tvBmiDateDetail.text = date
    }

    private fun initListener() {
        // Setup happens in the UnInitialized branch, so listeners are attached only when the
        // manager reports that state, not when the dialog is built.
        bmiManager.bmiData.observe(activity) { state ->
            when (state) {
                is RecordBmiState.UnInitialized -> {
                    initView()
                    initClickListener()
                    editTextListener()
                    // The date text view is the single source of the date for every request,
                    // including the retry on error and the date picker.
                    bmiManager.getBmi(binding.tvBmiDateDetail.text.toString())
                }
                is RecordBmiState.Loading -> {
                    progressDialog.show()
                }
                is RecordBmiState.SuccessBmiGetData -> {
                    progressDialog.dismiss()
                    bmiResponseMapper(state.getData)
                    checkIfDataChangedAndUpdateButton()
                }
                is RecordBmiState.SuccessBmiPostData -> {
                    progressDialog.dismiss()
                    Toast.makeText(
                        binding.root.context, R.string.save_success, Toast.LENGTH_SHORT
                    ).show()
                    successBmiData()
                }
                is RecordBmiState.SuccessBmiPutData -> {
                    progressDialog.dismiss()
                    Toast.makeText(
                        binding.root.context, R.string.edit_success, Toast.LENGTH_SHORT
                    ).show()
                    successBmiData()
                }
                is RecordBmiState.Error -> {
                    progressDialog.dismiss()
                    activity.showErrorDialog(state.errorCode) {
                        bmiManager.getBmi(binding.tvBmiDateDetail.text.toString())
                    }
                }
            }
        }
    }

    // 바디 데이터 조회결과 매핑
    private fun bmiResponseMapper(data: GenietGetBmi) {
        // A stored 0.0 counts as no value: the field is cleared and the initial value stays null,
        // so a later save posts.
        if (data.height == 0.0) {
            binding.etBmiHeightInput.setText(null)
            initHeight = null
        } else {
            binding.etBmiHeightInput.setText(data.height.toString())
            initHeight = data.height
        }
        if (data.weight == 0.0) {
            binding.etBmiWeightInput.setText(null)
            initWeight = null
        } else {
            binding.etBmiWeightInput.setText(data.weight.toString())
            initWeight = data.weight
        }
    }

    // 저장 성공 시 입력값을 초기값으로 반영
    private fun successBmiData() {
        // Copying the saved inputs into the initial values makes the following comparison match,
        // which disables the button until the user edits again.
        initWeight = binding.etBmiWeightInput.text.toString().toDouble()
        initHeight = binding.etBmiHeightInput.text.toString().toDouble()
        checkIfDataChangedAndUpdateButton()
        dataChanged = true
    }

    private fun editTextListener() {
        binding.etBmiWeightInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onTextChangedForInput(binding.etBmiWeightInput, initWeight, binding.btSave) {
                    weightEditTextCondition = it
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.etBmiHeightInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onTextChangedForInput(binding.etBmiHeightInput, initHeight, binding.btSave) {
                    heightEditTextCondition = it
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    // 클릭 리스너
    private fun initClickListener() {
        // 저장 버튼
        binding.btSave.setOnClickListener {
            // A blank or non-numeric field ends the click silently, without showing range errors
            // or hiding the keyboard.
            val weight = binding.etBmiWeightInput.text.toString().toDoubleOrNull() ?: return@setOnClickListener
            val height = binding.etBmiHeightInput.text.toString().toDoubleOrNull() ?: return@setOnClickListener
            var isExefcuted = true
            // Both ranges are checked before anything is sent, so both error labels can show at
            // once; e.g. weight 15 and height 90 show both and send nothing.
            if (weight < 20 || weight > 250) {
                binding.tvWeightError.visibility = View.VISIBLE
                isExefcuted = false
            } else {
                binding.tvWeightError.visibility = View.GONE
            }
            if (height < 100 || height > 250) {
                binding.tvHeightError.visibility = View.VISIBLE
                isExefcuted = false
            } else {
                binding.tvHeightError.visibility = View.GONE
            }
            if (isExefcuted) {
                // If either value is missing for this date the record is created; otherwise it is
                // updated.
                if (initWeight == null || initHeight == null) {
                    bmiManager.postBmi(binding.tvBmiDateDetail.text.toString(), height, weight)
                } else {
                    bmiManager.putBmi(binding.tvBmiDateDetail.text.toString(), height, weight)
                }
            }
            // The keyboard is hidden after every click that got past parsing, whether or not the
            // values passed.
            binding.etBmiWeightInput.hideKeyboard()
            binding.etBmiHeightInput.hideKeyboard()
        }

        // 날짜
        binding.tvBmiDateDetail.setOnClickListener {
            val calendarDialog = CalendarDialog()
            calendarDialog.setPositiveListener { year, month, day ->
                binding.tvBmiDateDetail.text = String.format("%d-%02d-%02d", year, month, day)
                bmiManager.getBmi(binding.tvBmiDateDetail.text.toString())
            }
            calendarDialog.setNegativeListener {}
            calendarDialog.isCancelable = false
            calendarDialog.dialog?.apply {
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }
            activity.supportFragmentManager
                .beginTransaction()
                .add(calendarDialog, TAG)
                .commitAllowingStateLoss()
        }
    }

    private fun onTextChangedForInput(
        input: EditText,
        initValue: Double?,
        button: TextView,
        conditionSetter: (Boolean) -> Unit
    ) {
        val str = input.text.toString()
        val strArray = str.split(".")
        // Keeps one decimal place. For "70.25" the split gives ["70", "25"], and the field is
        // reset to "70.2". setText fires the watcher again with the shorter text, which then
        // passes. The cursor is moved to the end because setText resets it.
        if (strArray.size > 1 && strArray[1].length > 1) {
            input.setText("${strArray[0]}.${strArray[1].substring(0, 1)}")
            input.setSelection(input.text.length)
        }
        // Uses the text from before truncation, but the nested call from setText sets the
        // condition again from the truncated text.
        val condition = str.toDoubleOrNull() != null
        conditionSetter(condition)
        checkBmiEditText(button)
        // When a saved value exists and both inputs parse, the equality check runs last and
        // overrides the enable state that checkBmiEditText just set.
        if (initValue != null && heightEditTextCondition && weightEditTextCondition) {
            checkIfDataChangedAndUpdateButton()
        }
    }

    // 데이터 변경 시 버튼 상태 업데이트
    private fun checkIfDataChangedAndUpdateButton() {
        val currentHeight = binding.etBmiHeightInput.text.toString().toDoubleOrNull()
        val currentWeight = binding.etBmiWeightInput.text.toString().toDoubleOrNull()
        // Compares as nullable Doubles, so two empty fields with no saved record also count as
        // unchanged and disable the button.
        if (currentHeight == initHeight && currentWeight == initWeight) {
            buttonFalseClickable(binding.btSave)
        } else {
            buttonTrueClickable(binding.btSave)
        }
        // The label follows the same rule as the post/put choice: edit only when both initial
        // values exist.
        binding.btSave.text = if (initWeight != null && initHeight != null) {
            getString(R.string.s_edit)
        } else {
            getString(R.string.s_save)
        }
    }

    // 정상적인 입력 검증
    private fun checkBmiEditText(btSave: View) {
        // Enables the button only when both fields parse, with no range check; ranges are checked
        // on click.
        if (heightEditTextCondition && weightEditTextCondition) {
            buttonTrueClickable(btSave)
        } else {
            buttonFalseClickable(btSave)
        }
    }

    // 버튼 비활성화
    private fun buttonFalseClickable(button: View) {
        button.isEnabled = false
        button.setBackgroundResource(R.drawable.shape_rect30_dddddd)
    }

    // 버튼 활성화
    private fun buttonTrueClickable(button: View) {
        button.isEnabled = true
        button.setBackgroundResource(R.drawable.shape_rect30_48c2c5)
    }

    private fun getString(resId: Int): String {
        return binding.root.context.getString(resId)
    }

    companion object {
        private const val TAG = "BmiDialog"
    }
}
