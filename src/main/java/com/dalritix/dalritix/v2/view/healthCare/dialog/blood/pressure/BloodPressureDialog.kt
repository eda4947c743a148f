/*
 * Blood-pressure entry dialog that shows the state held by BloodPressureViewModel and sends user
 * input back to it. Typed values go through input filters and text watchers into the view model's
 * onChange callbacks, and the view model publishes a state flow that handleUiState applies to the
 * fields, graphs and save button. One-off events, such as opening the calendar, playing the
 * success animation, showing toasts or opening the record board, come back through onViewEvent. On
 * close, the dialog asks the activity-scoped HealthCareViewModel to reload the web page, passing
 * whether data changed.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.pressure

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogBloodPressureBinding
import com.dalritix.dalritix.databinding.DialogGenietAdCommonBinding
import com.dalritix.dalritix.extensions.SpannableStyle
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.hideKeyboard
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.geniet.record.widget.data.Day
import com.dalritix.dalritix.v2.view.healthCare.dialog.HealthCareCalendarDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.ad.AdCommonDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.GraphProgressBarView
import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.RangeInputFilter
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareViewModel

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.joda.time.LocalDate

class BloodPressureDialog : AdCommonDialog<DialogBloodPressureBinding>(), ViewModel<BloodPressureViewModel> {
    companion object {
        const val TAG = "BloodPressureDialog"
        private const val CALENDAR_TAG = "CALENDAR_TAG"

        /**
         * Builds an instance with the given arguments; when none are passed it gets an empty
         * bundle, so arguments is never null.
         */
        fun newInstance(arguments: Bundle = bundleOf()) = BloodPressureDialog().apply {
            this.arguments = arguments
        }
    }

    override val dialogBinding: DialogBloodPressureBinding by lazy {
        DialogBloodPressureBinding.inflate(layoutInflater)
    }
    /**
     * Shared with the hosting activity; it is used to open the total record board and to refetch
     * the web page when the dialog closes.
     */
    private val activityViewModel by activityViewModels<HealthCareViewModel>()
    override val viewModel by viewModels<BloodPressureViewModel>()
    override val showLoadingView: (() -> Unit)? = null
    override val hideLoadingView: (() -> Unit)? = null

    /**
     * Watchers and filters are attached in initViews before collectState starts, so the first
     * state's text writes already pass through the filters and call back into the view model with
     * the same values.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewEvent(viewLifecycleOwner)
        initViews()
        collectState()
        clearFocusOnTouchParent()
    }

    private fun clearFocusOnTouchParent() {
        // Tapping the background clears the focused field and hides the keyboard. The touch is
        // consumed only on ACTION_UP while an EditText has focus; in every other case false lets
        // the event continue.
        dialogBinding.clParent.setOnTouchListener { _, event: MotionEvent ->
            dialog?.currentFocus?.let { focusView ->
                val editText = focusView is EditText
                if (event.action == MotionEvent.ACTION_UP && editText) {
                    focusView.clearFocus()
                    focusView.hideKeyboard()
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    override fun DialogGenietAdCommonBinding.onCreateView(view: View) {
    }

    private fun initViews() {
        initDateView()
        initTotalRecordButton()
        initPressureValueView()
        initHeartRateView()
        initSaveButton()
        initGraphView()
    }

    override fun onViewEvent(event: Any) {
        when (event) {
            is BloodPressureViewModel.Event.ShowCalendarDialog ->
                showCalendarDialog()

            is BloodPressureViewModel.Event.ShowSuccessAnimation ->
                showSuccessAnimation(event.point)

            is BloodPressureViewModel.Event.DismissDialog ->
                dismiss()

            is BloodPressureViewModel.Event.ToastSaveComplete ->
                getString(R.string.save_success).toToast(context)

            is BloodPressureViewModel.Event.ToastEditComplete ->
                getString(R.string.edit_success).toToast(context)

            is BloodPressureViewModel.Event.DisplayRecordedParticipants ->
                displayRecordedParticipants(event.numbers)

            is BloodPressureViewModel.Event.ShowRecordBoard -> {
                // The "blood-pressure" key tells the shared view model which board to open for the
                // event's date, and this dialog closes right after.
                activityViewModel.showTotalRecord(event.date, "blood-pressure")
                dismiss()
            }
        }
    }

    /**
     * flowWithLifecycle pauses collection while the view is below STARTED; because the source is a
     * state flow, the latest state is delivered again when collection resumes.
     */
    private fun collectState() {
        viewModel.bloodPressureUiState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach(::handleUiState)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun handleUiState(uiState: BloodPressureUiState) {
        dialogBinding.tvBloodPressureError.visible(uiState.isDiastolicMoreThanSystolic)
        dialogBinding.tvBloodPressureSave.isEnabled = uiState.buttonEnabled
        dialogBinding.tvBloodPressureSave.text = uiState.buttonTextState.resId?.let(::getString)
        // Only one of the two graphs is shown. BloodPressureUtil picks the one with priority when
        // both values are present; if either value is null, the systolic graph is shown.
        val bloodPressureValue = if (uiState.systolic != null && uiState.diastolic != null) {
            BloodPressureUtil.getPriorityBloodPressure(uiState.systolic, uiState.diastolic)
        } else {
            BloodPressureUtil.BloodPressureValue.SYSTOLIC
        }
        setGraph(
            gpbv = dialogBinding.gpbvBloodPressureDiastolicGraph,
            value = uiState.diastolic,
            isVisible = bloodPressureValue == BloodPressureUtil.BloodPressureValue.DIASTOLIC
        )
        setGraph(
            gpbv = dialogBinding.gpbvBloodPressureSystolicGraph,
            value = uiState.systolic,
            isVisible = bloodPressureValue == BloodPressureUtil.BloodPressureValue.SYSTOLIC
        )
        CLog.i("handleUiState, priorityBloodPressure: $bloodPressureValue, systolic: ${uiState.systolic}, diastolic: ${uiState.diastolic}")
        // Each field is written only when its text differs from the state. Without this check,
        // setText would fire the TextWatcher, push the value back to the view model and move the
        // cursor on every emission.
        if (dialogBinding.tvBloodPressureDateDetail.text != uiState.date) {
            dialogBinding.tvBloodPressureDateDetail.text = uiState.date
        }
        if (dialogBinding.etBloodPressureSystolic.text.toString() != uiState.systolic?.toString()) {
            dialogBinding.etBloodPressureSystolic.setTextString(uiState.systolic?.toString().orEmpty())
        }
        if (dialogBinding.etBloodPressureDiastolic.text.toString() != uiState.diastolic?.toString()) {
            dialogBinding.etBloodPressureDiastolic.setTextString(uiState.diastolic?.toString().orEmpty())
        }
        if (dialogBinding.etBloodPressurePulse.text.toString() != uiState.pulse?.toString()) {
            dialogBinding.etBloodPressurePulse.setTextString(uiState.pulse?.toString().orEmpty())
        }
    }

    /**
     * Sets the graph level first and then its visibility, so a graph that becomes visible already
     * shows the current value.
     */
    private fun setGraph(gpbv: GraphProgressBarView, value: Int?, isVisible: Boolean) {
        gpbv.setLevelValue(value)
        gpbv.visible(isVisible)
    }

    private fun showSuccessAnimation(point: Int) {
        showFirecracker()
        showCoinDialog(point = point)
    }

    private fun showFirecracker() {
        // Exits when the context is no longer valid, for example after the dialog is detached, so
        // no view or resource work runs against it.
        if (KotlinUtils.isValidContext(context).not()) return

        dialogBinding.avPointDialogCoinUp.apply {
            // Loads the Lottie file from assets; repeatCount 0 plays it once.
            setAnimation("modal_lottie_firecracker.json")
            repeatCount = 0
            playAnimation()
        }
    }

    private fun showCoinDialog(point: Int) {
        if (KotlinUtils.isValidContext(context).not()) return

        // Fills the point message before the animation starts, so the coin banner never appears
        // with old text.
        dialogBinding.tvPoint.text =
            String.format(getString(R.string.health_care_point_msg), Utils.numberFormat(point))

        val coinToastAnimation = AnimationUtils.loadAnimation(context, R.anim.coin_toast_animation)
        // The banner is visible only while the animation runs. It becomes INVISIBLE rather than
        // GONE at the end, so the layout does not shift.
        coinToastAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                dialogBinding.clCoinAnimation.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                dialogBinding.clCoinAnimation.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        // Clearing first restarts the animation from the beginning if another success event
        // arrives while one is still playing.
        dialogBinding.clCoinAnimation.clearAnimation()
        dialogBinding.clCoinAnimation.startAnimation(coinToastAnimation)
    }

    private fun initTotalRecordButton() {
        dialogBinding.tvRecordBoard.setOnClickListener {
            viewModel.onClickRecordBoard()
        }
    }

    private fun initGraphView() {
        // Each graph takes its three level thresholds from BloodPressureUtil; the systolic graph
        // gets systolicRanges and the diastolic graph gets diastolicRanges.
        val (diastolicLevelMax1, diastolicLevelMax2, diastolicLevelMax3) = BloodPressureUtil.systolicRanges
        dialogBinding.gpbvBloodPressureSystolicGraph.setRanges(diastolicLevelMax1, diastolicLevelMax2, diastolicLevelMax3)
        val (systolicLevelMax1, systolicLevelMax2, systolicLevelMax3) = BloodPressureUtil.diastolicRanges
        dialogBinding.gpbvBloodPressureDiastolicGraph.setRanges(systolicLevelMax1, systolicLevelMax2, systolicLevelMax3)
        // Four LevelColor entries are given to each graph, one more than the three thresholds, and
        // both graphs use the same palette.
        dialogBinding.gpbvBloodPressureSystolicGraph.setLevelColor(
            GraphProgressBarView.LevelColor(R.color.c_00ffffff, R.color.c_f5f5f5, R.color.c_777777),
            GraphProgressBarView.LevelColor(R.color.c_62befa, R.color.c_f0f6ff, R.color.c_1f98f9),
            GraphProgressBarView.LevelColor(R.color.c_55d695, R.color.c_e9faf1, R.color.c_0fc198),
            GraphProgressBarView.LevelColor(R.color.c_ff6177, R.color.c_ffebee, R.color.c_ff590c)
        )
        dialogBinding.gpbvBloodPressureDiastolicGraph.setLevelColor(
            GraphProgressBarView.LevelColor(R.color.c_00ffffff, R.color.c_f5f5f5, R.color.c_777777),
            GraphProgressBarView.LevelColor(R.color.c_62befa, R.color.c_f0f6ff, R.color.c_1f98f9),
            GraphProgressBarView.LevelColor(R.color.c_55d695, R.color.c_e9faf1, R.color.c_0fc198),
            GraphProgressBarView.LevelColor(R.color.c_ff6177, R.color.c_ffebee, R.color.c_ff590c)
        )
    }

    private fun initDateView() {
        dialogBinding.tvBloodPressureDateDetail.setOnClickListener {
            viewModel.onClickDate()
        }
    }

    private fun initPressureValueView() {
        // LengthFilter(3) caps input at three digits, and RangeInputFilter rejects values outside
        // RANGE_PRESSURE. The same array is shared by both pressure fields.
        val inputFilters = arrayOf(
            InputFilter.LengthFilter(3),
            RangeInputFilter(BloodPressureUiState.RANGE_PRESSURE)
        )
        dialogBinding.etBloodPressureSystolic.setUpEditText(
            inputFilters,
            viewModel::onChangeSystolic
        )
        dialogBinding.etBloodPressureDiastolic.setUpEditText(
            inputFilters,
            viewModel::onChangeDiastolic
        )
    }

    private fun initHeartRateView() {
        val pulseValueEditText = dialogBinding.etBloodPressurePulse
        val inputFilters = arrayOf(
            InputFilter.LengthFilter(3),
            RangeInputFilter(BloodPressureUiState.RANGE_HEART_RATE)
        )
        pulseValueEditText.setUpEditText(inputFilters, viewModel::onChangeHeartRate)
    }

    private fun initSaveButton() {
        dialogBinding.tvBloodPressureSave.setOnClickListener {
            // Hiding the keyboard before saving keeps it from staying open over the success
            // animation or the dismissal.
            it.hideKeyboard()
            viewModel.onClickSaveButton()
        }
    }

    private fun EditText.setUpEditText(
        filter: Array<InputFilter>,
        changedListener: (Int?) -> Unit
    ) {
        // This replaces any filters the field already had instead of adding to them.
        filters = filter
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Since the filters allow at most three digits, a length of 3 means the field is
                // full, so the keyboard is closed automatically.
                if (s.toString().length == 3) {
                    hideKeyboard()
                }

                // An empty or non-numeric field is reported as null, which the state treats as no
                // value.
                changedListener(s.toString().toIntOrNull())
            }
        })
    }

    private fun EditText.setTextString(string: String) {
        setText(string)
        // Moves the cursor to the end after setText, which would otherwise put it at the start.
        setSelection(text.length)
    }

    private fun showCalendarDialog() {
        // The tag check stops a second calendar from stacking when the date is tapped repeatedly.
        if (childFragmentManager.findFragmentByTag(CALENDAR_TAG) != null) return
        HealthCareCalendarDialog()
            .apply {
                setInitDate(getDay())
                // The picked month, year and day are formatted through R.string.record_date in
                // that argument order, and the resulting string becomes the state's date.
                setPositiveListener { month, year, day ->
                    val localeMonth = getString(R.string.record_date, month, year, day)
                    viewModel.onSelectedDate(localeMonth)
                }
                setNegativeListener { }
                // isCancelable false stops the back button and outside touches from closing the
                // calendar, so it closes only through its own buttons.
                isCancelable = false
                dialog?.apply {
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                }
            }.also {
                // commitAllowingStateLoss lets the calendar open even after state has been saved,
                // at the cost of losing it if the fragment is restored.
                childFragmentManager
                    .beginTransaction()
                    .add(it, CALENDAR_TAG)
                    .commitAllowingStateLoss()
            }
    }

    private fun getDay(): Day {
        // Parses the state date with LocalDate.parse, which expects an ISO date such as
        // 2020-03-15. If that fails, the error is logged and the calendar opens on today.
        return try {
            val date = viewModel.bloodPressureUiState.value.date
            Day(LocalDate.parse(date))
        } catch (e: Exception) {
            CLog.e(e.stackTraceToString())
            Day(LocalDate.now())
        }
    }

    private fun displayRecordedParticipants(numbers: Int) {
        if (numbers > 0) {
            val txtParticipants = dialogBinding.tvParticipants
            val pressureTitle = txtParticipants.context.getString(R.string.record_blood_pressure_title)
            val formatNumber = Utils.numberFormat(numbers)
            // The extra 1 makes the span cover the number plus the next character. For a formatted
            // number with five characters, endIdx is 6. Both spans start at index 0, so they mark
            // the number only when the message template puts it first.
            val endIdx = formatNumber.length + 1
            val color = txtParticipants.context.getColor(R.color.c_fd9b02)
            txtParticipants.text =
                String.format(
                    getString(R.string.health_care_recorded_participants_msg),
                    formatNumber,
                    pressureTitle
                )
            // Highlight the participant count (number plus the following character)
            val styles = arrayListOf(
                SpannableStyle(
                    typeface = Typeface.BOLD,
                    startIdx = 0,
                    endIdx = endIdx
                ),
                SpannableStyle(
                    color = color,
                    startIdx = 0,
                    endIdx = endIdx
                )
            )
            txtParticipants.applyStyle(styles)
            dialogBinding.clTopBanner.visible()
        } else {
            // A count of zero or less hides the whole banner, not just the text.
            dialogBinding.clTopBanner.gone()
        }
    }

    override fun closeListener() {
        // The refetch is skipped when the context is no longer valid; the page and dataChanged
        // values come from the dialog's view model, so the web page reloads with whether anything
        // was saved or edited.
        if (KotlinUtils.isValidContext(context).not()) return

        activityViewModel.refetchWebViewPage(
            page = viewModel.page,
            isDataChanged = viewModel.dataChanged
        )
    }
}
