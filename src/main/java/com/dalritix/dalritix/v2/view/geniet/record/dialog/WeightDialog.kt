/*
 * Shows a dialog for recording body weight on a date and wires it to the LiveData of a
 * WeightManager. createDialog asks for the user's point data, registers both observers, and on
 * close calls the WebView's JavaScript refetchView with whether anything was saved. The
 * UnInitialized weight state sets up the views and listeners, then loads the weight for the shown
 * date; later states drive the progress dialog, the input value, toasts and an error retry. The
 * point observer sets the button text, keeps a pending reward point and plays the coin animations
 * once the point is put. initWeightData and initPointData are shared by the observers, the click
 * handler and the text watcher.
 */
package com.dalritix.dalritix.v2.view.geniet.record.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.Toast

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogGenietWeightBinding
import com.dalritix.dalritix.extensions.hideKeyboard
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietGetBmi
import com.dalritix.dalritix.v2.view.geniet.record.manager.WeightManager
import com.dalritix.dalritix.v2.view.geniet.record.util.showErrorDialog
import com.dalritix.dalritix.v2.view.geniet.record.viewmodel.RecordUserIsPointState
import com.dalritix.dalritix.v2.view.geniet.record.viewmodel.RecordWeightState

import androidx.fragment.app.FragmentActivity

class WeightDialog(
    private val weightManager: WeightManager,
    private val date: String,
    private val webView: WebView,
    private val activity: FragmentActivity
) {

    companion object {
        private const val TAG = "WeightDialog"
        private const val WEIGHT = "WEIGHT"
        private const val TODAY = "TODAY"
    }

    /**
     * Set to true after a successful post or put and passed to refetchView when the dialog closes.
     */
    private var dataChanged = false
    /**
     * Stored weight for the shown date. Null means no record, so the button saves with post;
     * otherwise it edits with put. The text watcher also compares the input against it.
     */
    internal var initWeightData: Double? = null
    /**
     * A value of -1 means no reward point is pending. It is set from SuccessUserRandomPoint, sent
     * on save and reset after the coin animation.
     */
    private var initPointData = -1
    /**
     * Holds the weightIsPoint flag from the user main data; 1 makes the button show the reward
     * text.
     */
    private var isPoint = 0

    private val binding: DialogGenietWeightBinding by lazy {
        DialogGenietWeightBinding.inflate(activity.layoutInflater)
    }

    /**
     * The user cannot dismiss it; only non-loading weight states dismiss it.
     */
    private val progressDialog: GenietProgressBasicDialog by lazy {
        GenietProgressBasicDialog(activity).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    /**
     * Observers are registered with the activity as lifecycle owner. Because LiveData hands its
     * latest value to a new observer, the point result requested first is still delivered.
     */
    fun createDialog() = GenietAdCommonDialog.newInstance().also {
        weightManager.getUserMainData(WEIGHT, date)
        initListener()
        it.setCloseListener {
            // The lambda reads dataChanged at close time, so after a save it calls
            // refetchView(true), otherwise refetchView(false).
            webView.loadUrl("javascript:refetchView($dataChanged)")
        }
    }.add(GenietAdCommonDialog.Components.Layout(binding.root))

    private fun initListener() = with(binding) {
        weightManager.weightData.observe(activity) {
            when (it) {
                is RecordWeightState.Loading -> {
                    progressDialog.show()
                }

                is RecordWeightState.SuccessWeightGetData -> {
                    progressDialog.dismiss()
                    weightGetDataSuccess(it.getData)
                }

                is RecordWeightState.SuccessWeightPostData -> {
                    progressDialog.dismiss()
                    Toast.makeText(root.context, R.string.save_success, Toast.LENGTH_SHORT).show()
                    weightDataSuccess()
                }

                is RecordWeightState.SuccessWeightPutData -> {
                    progressDialog.dismiss()
                    Toast.makeText(root.context, R.string.edit_success, Toast.LENGTH_SHORT).show()
                    weightDataSuccess()
                }

                is RecordWeightState.Error -> {
                    progressDialog.dismiss()
                    activity.showErrorDialog(it.errorCode) {
                        // The retry reloads the date currently shown, which the calendar may have
                        // changed from the constructor date.
                        weightManager.getWeight(tvWeightDateDetail.text.toString())
                    }
                }

                is RecordWeightState.UnInitialized -> {
                    initView()
                    initClickListener()
                    editTextListener()
                    // initView has just put the constructor date into this view, so this loads
                    // that date.
                    weightManager.getWeight(tvWeightDateDetail.text.toString())
                }
            }
        }

        weightManager.userIsPointStateLiveData.observe(activity) {
            when (it) {
                is RecordUserIsPointState.SuccessUserRecordData -> {
                    // Results tagged for other record types arrive on the same LiveData and are
                    // ignored.
                    if (it.userMainData.first == WEIGHT) {
                        isPoint = it.userMainData.third.weightIsPoint

                        if (isPoint == 1) {
                            // Asks for a random point for the shown date; the answer comes back as
                            // SuccessUserRandomPoint.
                            weightManager.postUserRandomPoint(tvWeightDateDetail.text.toString(), WEIGHT)
                        } else {
                            // With isPoint not 1, isPointCheck ignores the point and shows save or
                            // edit text.
                            isPointCheck(0)
                        }
                    }
                }

                is RecordUserIsPointState.SuccessUserRandomPoint -> {
                    isPointCheck(it.randomPoint.point)
                    // Kept so the save click can claim this point with putUserPoint.
                    initPointData = it.randomPoint.point
                }

                is RecordUserIsPointState.SuccessUserPutPoint -> {
                    pointGetAnimation()
                    pointAnimation()
                }

                is RecordUserIsPointState.Error -> {}
                is RecordUserIsPointState.UnInitialized -> {}
            }
        }
    }

    private fun pointAnimation() = with(binding) {
        // Formats the message with initPointData, so it must run before the reset to -1 below.
        tvCoinAnimation.text = String.format(
            getString(R.string.health_care_point_msg),
            initPointData
        )
        val an = AnimationUtils.loadAnimation(activity, R.anim.coin_animation)
        tvCoinAnimation.visibility = View.VISIBLE
        tvCoinAnimation.startAnimation(an)
        tvCoinAnimation.visibility = View.INVISIBLE
        // Clearing the point stops a later save from putting it again.
        initPointData = -1
    }

    private fun pointGetAnimation() = with(binding) {
        avPointDialogCoinUp.let {
            // The Lottie asset plays once, because repeatCount is 0.
            it.setAnimation("modal_lottie_firecracker.json")
            it.repeatCount = 0
            it.playAnimation()
        }
    }

    private fun weightGetDataSuccess(response: GenietGetBmi) = with(binding) {
        // A weight of 0.0 counts as no record: the input is cleared and the button reads save. A
        // weight of 63.5 fills "63.5" and the button reads edit.
        if (response.weight == 0.0) {
            initWeightData = null
            etWeightInput.setText(null)
        } else {
            initWeightData = response.weight
            etWeightInput.setText(response.weight.toString())
        }
        // Replaces any reward text; the point observer may set it again when its result arrives.
        initButtonText()
    }

    private fun weightDataSuccess() = with(binding) {
        // The saved input becomes the stored value, so the watcher keeps the button disabled until
        // the text differs again.
        initWeightData = etWeightInput.text.toString().toDouble()
        initButtonText()
        buttonFalseClickable(btWeight)
        dataChanged = true
    }

    private fun isPointCheck(point: Int) = with(binding) {
        btWeight.text = if (isPoint == 1) {
            root.context.getString(
                R.string.calendar_save_point_get_text,
                point
            )
        } else {
            if (initWeightData == null) getString(R.string.s_save) else getString(R.string.s_edit)
        }
    }

    private fun initButtonText() = with(binding) {
        btWeight.text = if (initWeightData == null) getString(R.string.s_save) else getString(R.string.s_edit)
    }

    private fun initView() = with(binding) {
        // The reward text shows 5 until the weight load or the point result replaces it.
        btWeight.text =
            root.context.getString(R.string.calendar_save_point_get_text, 5)
        tvWeightDateDetail.text = date
    }

    private fun initClickListener() = with(binding) {
        btWeight.setOnClickListener {
            // Values from 20 to 250 inclusive are accepted: 19.9 shows the error, while 250 is
            // saved.
            if (etWeightInput.text.toString().toDouble() < 20 ||
                etWeightInput.text.toString().toDouble() > 250
            ) {
                tvWeightError.visibility = View.VISIBLE
            } else {
                tvWeightError.visibility = View.GONE
                if (initWeightData == null) {
                    weightManager.postWeight(
                        tvWeightDateDetail.text.toString(),
                        etWeightInput.text.toString().toDouble()
                    )
                } else {
                    weightManager.putWeight(
                        tvWeightDateDetail.text.toString(),
                        etWeightInput.text.toString().toDouble()
                    )
                }

                // The point is put in the same click, without waiting for the weight request's
                // result.
                if (initPointData != -1) {
                    weightManager.putUserPoint(
                        tvWeightDateDetail.text.toString(),
                        TODAY,
                        WEIGHT,
                        initPointData
                    )
                }
            }

            // The keyboard is hidden whether or not the value passed the range check.
            etWeightInput.hideKeyboard()
        }

        tvWeightDateDetail.setOnClickListener {
            val dialog = CalendarDialog()
            dialog.setPositiveListener { year, month, day ->
                tvWeightDateDetail.text = String.format(
                    "%d-%02d-%02d",
                    year,
                    month,
                    day
                )

                // Both the weight and the point state are reloaded for the newly picked date.
                weightManager.getWeight(tvWeightDateDetail.text.toString())
                weightManager.getUserMainData(WEIGHT, tvWeightDateDetail.text.toString())
            }
            dialog.setNegativeListener {
            }
            // The picker can only be closed through its positive or negative listener.
            dialog.isCancelable = false
            dialog.dialog?.setCanceledOnTouchOutside(false)
            dialog.dialog?.setCancelable(false)
            // commitAllowingStateLoss adds the picker even after the activity state has been
            // saved.
            activity.supportFragmentManager.beginTransaction().add(dialog, TAG)
                .commitAllowingStateLoss()
        }

        // Tapping the title replays the firecracker animation.
        tvWeightMainTitle.setOnClickListener {
            pointGetAnimation()
        }
    }

    private fun editTextListener() = with(binding){
        etWeightInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The text is captured before any truncation. setText below fires this watcher
                // again with the shortened text.
                val text = s.toString()
                // Keep at most one digit after the decimal point
                val weight =
                    s.toString().split(".")
                    // Typing "70.25" becomes "70.2", and the cursor moves to the end.
                    if (weight.size > 1 && weight[1].length > 1) {
                        etWeightInput.setText("${weight[0]}.${weight[1].substring(0, 1)}")
                        etWeightInput.setSelection(etWeightInput.text.length)
                    }

                val enteredWeight = text.toDoubleOrNull()

                // Stored 63.5: typing 63.5 disables the button and 63.6 enables it. Text that does
                // not parse, such as ".", disables it.
                if (enteredWeight != null) {
                    if (initWeightData == null) {
                        buttonTrueClickable(btWeight)
                    } else if (initWeightData != enteredWeight) {
                        buttonTrueClickable(btWeight)
                    } else {
                        buttonFalseClickable(btWeight)
                    }
                } else {
                    buttonFalseClickable(btWeight)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Empty input always leaves the button disabled.
                if (s.isNullOrEmpty()) {
                    buttonFalseClickable(btWeight)
                }
            }
        })
    }

    /**
     * The disabled state and the grey background are applied together.
     */
    internal fun buttonFalseClickable(btn: View) {
        btn.isEnabled = false
        btn.setBackgroundResource(R.drawable.shape_rect30_dddddd)
    }

    /**
     * The enabled state and the teal background are applied together.
     */
    internal fun buttonTrueClickable(btn: View) {
        btn.isEnabled = true
        btn.setBackgroundResource(R.drawable.shape_rect30_48c2c5)
    }

    /**
     * Resolves strings through the binding's context, so it needs the inflated root.
     */
    private fun getString(resourceId: Int): String = binding.root.context.getString(resourceId)
}
