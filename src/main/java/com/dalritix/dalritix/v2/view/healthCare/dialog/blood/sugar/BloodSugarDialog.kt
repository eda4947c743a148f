/*
 * Runs a dialog for entering one blood sugar reading: the date, the hour and minute with AM or PM,
 * a time-of-day state, and the value, which a graph places in low, normal or high ranges. Input
 * travels one way through text watchers, focus listeners, popup selections and click listeners
 * into BloodSugarViewModel. Its state flow is collected one field at a time and written back into
 * the views. One-off events reach onViewEvent to open the calendar, show toasts or animations, or
 * move to the record board. On close, the activity-scoped HealthCareViewModel is asked to refetch
 * its page.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogBloodSugarBinding
import com.dalritix.dalritix.databinding.DialogGenietAdCommonBinding
import com.dalritix.dalritix.databinding.LayoutSpinnerPopupBinding
import com.dalritix.dalritix.extensions.SpannableStyle
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.hideKeyboard
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.data.model.healthcare.BloodSugarRecord
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.geniet.record.widget.data.Day
import com.dalritix.dalritix.v2.view.healthCare.dialog.ButtonActionState
import com.dalritix.dalritix.v2.view.healthCare.dialog.HealthCareCalendarDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.ad.AdCommonDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.GraphProgressBarView
import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.InputRangeFilter
import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.StringValue
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.joda.time.LocalDate

/**
 * Fills the AdCommonDialog frame with DialogBloodSugarBinding. Implementing ViewModel provides
 * observeViewEvent, which delivers the view model's events to onViewEvent. Both loading callbacks
 * are null, so no loading view is shown.
 */
class BloodSugarDialog : AdCommonDialog<DialogBloodSugarBinding>(), ViewModel<BloodSugarViewModel> {

    /**
     * Inflated on first access, so it is first touched once layoutInflater is available.
     */
    override val dialogBinding: DialogBloodSugarBinding by lazy { DialogBloodSugarBinding.inflate(layoutInflater) }
    override val viewModel: BloodSugarViewModel by viewModels()
    override val showLoadingView: (() -> Unit)? = null
    override val hideLoadingView: (() -> Unit)? = null

    /**
     * Shared with the hosting activity. Only this property outlives the dialog, so navigation and
     * the page refetch go through it.
     */
    private val activityViewModel by activityViewModels<HealthCareViewModel>()
    /**
     * Non-null only while its popup is open. The tap handlers open a popup only when this is null,
     * and the selection and dismiss paths reset it to null.
     */
    private var statePopupWindow: PopupWindow? = null
    private var meridiemPopupWindow: PopupWindow? = null
    /**
     * Index AM_POSITION is AM and PM_POSITION is PM. The states list is indexed by
     * HealthCareTimeState ordinal, so its array order must match the enum order.
     */
    val merdiemStates by lazy { resources.getStringArray(R.array.record_meridiem).toList() }
    val states by lazy { resources.getStringArray(R.array.record_blood_sugar_state).toList() }

    /**
     * The fields whose focus the touch handler in setHideKeyboardTouchListener clears.
     */
    private val editTextList by lazy {
        listOf(
            dialogBinding.etBloodSugarHour,
            dialogBinding.etBloodSugarMinute,
            dialogBinding.etInputBloodSugar
        )
    }

    /**
     * Listeners are attached before collectState runs. The first collected values call setText,
     * which fires the minute and blood sugar TextWatchers. Those feed the same values back to the
     * view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewEvent(viewLifecycleOwner)
        initTouchListener()
        initAllRecordButton()
        initDateView()
        initTimeView()
        initStateSpinner()
        initInputBloodSugarView()
        initSaveButton()
        initGraphView()
        collectState()

        clearFocusOnTouchParent()
    }

    private fun initTouchListener() {
        // Only direct children of clParent get the listener. Nested views keep their own touch
        // handling.
        dialogBinding.clParent.children.forEach { view ->
            // edit text 에 대해서는 기본 화면 터치 시 키보드 내리기 기능 제외
            if (view is EditText || view is LottieAnimationView) return@forEach
            setHideKeyboardTouchListener(view)
        }
    }

    private fun initDateView() {
        dialogBinding.tvBloodSugarDateDetail.setOnClickListener { viewModel.onClickDate() }
    }

    private fun initTimeView() {
        initHourEditText()
        initMinuteEditText()
    }

    private fun initHourEditText() {
        val etBloodSugarHour = dialogBinding.etBloodSugarHour
        etBloodSugarHour.filters = arrayOf(
            InputFilter.LengthFilter(TIME_MAX_LENGTH),
            InputRangeFilter(HOUR_RANGE)
        )
        // The hour reaches the view model only when the field loses focus. Text typed while
        // focused is not sent yet.
        etBloodSugarHour.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Empty or partial text gives null, which is passed on as is.
                val hour = etBloodSugarHour.text.toString().toIntOrNull()
                viewModel.focusChangeHour(hour)
            }
        }
    }

    private fun initMinuteEditText() {
        val etBloodSugarMinute = dialogBinding.etBloodSugarMinute
        etBloodSugarMinute.filters = arrayOf(
            InputFilter.LengthFilter(TIME_MAX_LENGTH),
            InputRangeFilter(MINUTE_RANGE)
        )
        // Unlike the hour, the minute is sent on every edit. Focus loss then only notifies the
        // view model, without passing a value.
        etBloodSugarMinute.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val minute = s.toString().toIntOrNull()
                viewModel.changeMinute(minute)
            }
        })
        etBloodSugarMinute.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewModel.focusChangeMinute()
            }
        }
    }

    private fun initStateSpinner() {
        dialogBinding.tvSpinnerMeridiemState.setOnClickListener {
            // The null check stops a second tap from stacking a second popup. A pick arrives with
            // a non-null string. Calling dismiss() then fires the dismiss listener, which calls
            // back again with null. Both paths leave the field null.
            if (meridiemPopupWindow == null) {
                val currentMeridiemPositionIdx =
                    if (viewModel.viewState.currentIsAm) AM_POSITION else PM_POSITION
                meridiemPopupWindow = showDropDownList(
                    anchor = dialogBinding.tvSpinnerMeridiemState,
                    list = merdiemStates,
                    currentIdx = currentMeridiemPositionIdx
                ) { idx, string ->
                    if (string != null) {
                        // Index 0 is AM. Any other index, here only 1, selects PM.
                        viewModel.onSelectMeridiem(timeIsAm = idx == AM_POSITION)
                        meridiemPopupWindow?.dismiss()
                    }
                    meridiemPopupWindow = null
                }
            }
        }
        dialogBinding.tvSpinnerState.setOnClickListener {
            if (statePopupWindow == null) {
                // The enum ordinal doubles as the row index in states, both for highlighting and
                // for the idx returned by a pick.
                val currentState = viewModel.viewState.currentTimeState
                statePopupWindow = showDropDownList(
                    anchor = dialogBinding.tvSpinnerState, list = states, currentIdx = currentState.ordinal
                ) { idx, string ->
                    if (string != null) {
                        viewModel.selectTimeState(idx)
                        statePopupWindow?.dismiss()
                    }
                    statePopupWindow = null
                }
            }
        }
    }

    /**
     * Shows list as a popup below anchor, exactly as wide as anchor. While open, the anchor is
     * marked selected. A row tap writes the row text into anchor and then forwards (idx, string).
     * Any dismissal clears the selection mark and forwards (currentIdx, null). Callers use the
     * null string to tell a dismissal from a pick.
     */
    private fun showDropDownList(
        anchor: TextView,
        list: List<String>,
        currentIdx: Int = 0,
        clickListener: (Int, String?) -> Unit
    ): PopupWindow {
        anchor.isSelected = true
        // An out-of-range currentIdx falls back to the first item. An empty list makes list[0]
        // throw.
        val selectedText = list.getOrNull(currentIdx) ?: list[0]
        val dialogSpinnerBloodSugarStateBinding = LayoutSpinnerPopupBinding.inflate(layoutInflater)
        with(dialogSpinnerBloodSugarStateBinding) {
            rvSpinner.adapter =
                StateSpinnerAdapter(currentState = selectedText, items = list, clickListener = { idx, string ->
                    anchor.text = string
                    clickListener.invoke(idx, string)
                })

            val popupWindow = PopupWindow(root, anchor.width, ViewGroup.LayoutParams.WRAP_CONTENT)
            with(popupWindow) {
                elevation = 10f
                // Touches outside close the popup, which runs the dismiss listener below.
                isOutsideTouchable = true
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setOnDismissListener {
                    anchor.isSelected = false
                    clickListener.invoke(currentIdx, null)
                }
                // The popup can coexist with the soft keyboard, and the window is not resized when
                // the keyboard shows.
                inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
                softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                // Offset 4 dp downward from the anchor's bottom edge.
                showAsDropDown(anchor, 0, Utils.dpToPx(4))
            }
            return popupWindow
        }
    }

    /**
     * Each view field has its own pipeline. flowWithLifecycle stops collection while the view
     * lifecycle is below STARTED. distinctUntilChanged rewrites a view only when its own slice of
     * state changes, so user typing is not overwritten by unrelated updates.
     */
    private fun collectState() {
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .map { it.currentDate }
            .distinctUntilChanged()
            .onEach { dateText ->
                dialogBinding.tvBloodSugarDateDetail.text = dateText
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .map { it.currentIsAm }
            .distinctUntilChanged()
            .onEach { isAm ->
                dialogBinding.tvSpinnerMeridiemState.text =
                    merdiemStates[if (isAm) AM_POSITION else PM_POSITION]
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Pairing the hour number with its string re-emits when either one changes, even if the
        // other stays the same.
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .map { it.currentViewHour to it.currentHourString }
            .distinctUntilChanged()
            .onEach { (_, hourString) ->
                setHourEditTextString(hourString)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .map { it.currentMinutesString }
            .distinctUntilChanged()
            .onEach { minuteString ->
                dialogBinding.etBloodSugarMinute.setText(minuteString)
                // Moves the cursor to the end after the programmatic setText, which would
                // otherwise leave it at the start.
                dialogBinding.etBloodSugarMinute.setSelection(dialogBinding.etBloodSugarMinute.text.length)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .map { it.currentTimeState }
            .distinctUntilChanged()
            .onEach { timeState ->
                dialogBinding.tvSpinnerState.text = states[timeState.ordinal]
                // The graph's band boundaries depend on the selected time state, so they are reset
                // whenever the state changes.
                val (lowRanges, normalRanges, highRanges) = BloodSugarUtil.getRanges(timeState)
                dialogBinding.gpbvBloodSugarGraph.setRanges(lowRanges, normalRanges, highRanges)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .map { it.currentBloodSugarValue }
            .distinctUntilChanged()
            .onEach { bloodSugar ->
                dialogBinding.etInputBloodSugar.setText(bloodSugar?.toString() ?: "")
                dialogBinding.etInputBloodSugar.setSelection(dialogBinding.etInputBloodSugar.text.length)
                dialogBinding.gpbvBloodSugarGraph.setLevelValue(bloodSugar)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .map { it.buttonState }
            .distinctUntilChanged()
            .onEach { buttonState: ButtonActionState ->
                dialogBinding.tvBloodSugarSave.text = buttonState.resId?.let { getString(it) }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .map { it.savedButtonEnabled }
            .distinctUntilChanged()
            .onEach { isEnabled ->
                dialogBinding.tvBloodSugarSave.isEnabled = isEnabled
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The three error fields are compared together, so any change among them re-renders the
        // error line.
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .map { Triple(it.isSameTimeError, it.isServerError, it.sameTimeSavedLog) }
            .distinctUntilChanged()
            .onEach { (isSameTimeError, isServerError, sameTimeSavedLog) ->
                CLog.e("error status, isSameTimeError: $isSameTimeError, isServerError: $isServerError, sameTimeSavedLog: $sameTimeSavedLog")
                with(dialogBinding.tvBloodSugarError) {
                    // The line shows when either error is set. When both clear, the old text stays
                    // but is hidden.
                    visible(isSameTimeError || isServerError)
                    // Same-time errors win over server errors. If the same-time flag is set
                    // without a saved log and there is no server error, the text is left
                    // unchanged.
                    if (isSameTimeError && sameTimeSavedLog != null) {
                        text = getSameTimeErrorMessage(sameTimeSavedLog.first, sameTimeSavedLog.second)
                            .asString(context)
                    } else if (isServerError) {
                        // The message is read from viewState at this moment, not from the mapped
                        // triple. A change to the message alone, with the flags unchanged, does
                        // not re-render.
                        text = viewModel.viewState.serverErrorMessage?.asString(context) ?: ""
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun initInputBloodSugarView() {
        val etInputBloodSugar = dialogBinding.etInputBloodSugar
        // At most three characters, further limited by the range filter to BLOOD_SUGAR_RANGE.
        etInputBloodSugar.filters = arrayOf(
            InputFilter.LengthFilter(3),
            InputRangeFilter(BloodSugarUtil.BLOOD_SUGAR_RANGE)
        )
        etInputBloodSugar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit is forwarded. Clearing the field sends null.
            override fun afterTextChanged(s: Editable?) {
                val bloodSugar = s.toString().toIntOrNull()
                viewModel.changeBloodSugar(bloodSugar)
            }
        })
    }

    private fun initGraphView() {
        // The four color sets are given in the order empty, low, normal, high, matching the
        // trailing comments.
        dialogBinding.gpbvBloodSugarGraph.setLevelColor(
            GraphProgressBarView.LevelColor(
                R.color.c_00ffffff, R.color.c_f5f5f5, R.color.c_777777
            ), // empty
            GraphProgressBarView.LevelColor(
                R.color.c_62befa, R.color.c_f0f6ff, R.color.c_1f98f9
            ), // low
            GraphProgressBarView.LevelColor(
                R.color.c_55d695, R.color.c_e9faf1, R.color.c_0fc198
            ), // normal
            GraphProgressBarView.LevelColor(
                R.color.c_ff6177, R.color.c_ffebee, R.color.c_ff590c
            ) // high
        )
    }

    private fun initAllRecordButton() {
        dialogBinding.tvRecordBoard.setOnClickListener { viewModel.onClickTotalRecord() }
    }

    private fun initSaveButton() {
        dialogBinding.tvBloodSugarSave.setOnClickListener { viewModel.onClickSaveButton() }
    }

    /**
     * Event types not listed here are ignored.
     */
    override fun onViewEvent(event: Any) {
        when (event) {
            is BloodSugarViewModel.Event.ShowCalendarDialog -> showCalendarDialog()
            is BloodSugarViewModel.Event.RefreshHour -> {
                // Lets the view model force the hour text even when the collected hour pair has
                // not changed, which distinctUntilChanged would otherwise suppress.
                setHourEditTextString(viewModel.viewState.currentHourString)
            }
            is BloodSugarViewModel.Event.MoveBloodSugarBoard -> moveBloodSugarBoard(event.date)
            is BloodSugarViewModel.Event.ToastSaveComplete -> toastSaveComplete()
            is BloodSugarViewModel.Event.ToastEditComplete -> toastUpdateComplete()
            is BloodSugarViewModel.Event.ShowSuccessAnimation -> showSuccessAnimation(event.point)
            is BloodSugarViewModel.Event.DisplayRecordedParticipants -> displayRecordedParticipants(event.numbers)
        }
    }

    private fun setHourEditTextString(hourString: String) {
        val hourEditText = dialogBinding.etBloodSugarHour
        hourEditText.setText(hourString)
        hourEditText.setSelection(hourEditText.text.length)
    }

    /**
     * Opens the calendar at the current date. A positive result is formatted as year-month-day
     * with month and day zero-padded, so month 3 and day 7 become 03 and 07, and passed to
     * onSelectedDate.
     */
    private fun showCalendarDialog() {
        HealthCareCalendarDialog().apply {
            setInitDate(this@BloodSugarDialog.getDay())
            setPositiveListener { year, month, day ->
                val selectedDate = String.format(
                    "%d-%02d-%02d", year, month, day
                )
                this@BloodSugarDialog.viewModel.onSelectedDate(selectedDate)
            }
            setNegativeListener {}
            // The calendar cannot be dismissed by back press; only its own buttons close it.
            isCancelable = false
            dialog?.let {
                it.setCanceledOnTouchOutside(false)
                it.setCancelable(false)
            }
        }.also {
            // commitAllowingStateLoss does not throw if the fragment manager has already saved its
            // state.
            parentFragmentManager.beginTransaction().add(it, TAG).commitAllowingStateLoss()
        }
    }

    private fun showSuccessAnimation(point: Int) {
        // The Lottie coin plays first, then the point toast slides in.
        pointGetAnimation()
        pointAnimation(point = point)
    }

    private fun pointAnimation(point: Int) {
        // Skips the animation when KotlinUtils.isValidContext rejects the context.
        if (!KotlinUtils.isValidContext(context)) {
            return
        }
        with(dialogBinding) {
            tvPoint.text = getString(R.string.health_care_point_msg).format(Utils.numberFormat(point))
            val coinAnimation = AnimationUtils.loadAnimation(context, R.anim.coin_toast_animation)
            coinAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    clCoinAnimation.visible()
                }

                override fun onAnimationEnd(animation: Animation?) {
                    clCoinAnimation.gone()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })

            // Clearing first restarts the toast cleanly if a previous run is still playing.
            clCoinAnimation.clearAnimation()
            clCoinAnimation.startAnimation(coinAnimation)
        }
    }

    private fun pointGetAnimation() {
        if (!KotlinUtils.isValidContext(context)) {
            return
        }
        with(dialogBinding.avPointDialogCoinUp) {
            setAnimation("record_coinget.json")
            // A repeatCount of 0 plays the coin animation exactly once.
            repeatCount = 0
            playAnimation()
        }
    }

    /**
     * Asks the activity to show the full record board for the date under the "blood-sugar" key,
     * then closes this dialog.
     */
    private fun moveBloodSugarBoard(date: String) {
        activityViewModel.showTotalRecord(date, "blood-sugar")

        dismiss()
    }

    private fun toastSaveComplete() {
        getString(R.string.save_success).toToast(context)
    }

    private fun toastUpdateComplete() {
        getString(R.string.edit_success).toToast(context)
    }

    /**
     * Builds the message for a reading already saved at the same time. The meridiem word comes
     * from savedLog.isAm, and the state label from savedTimeState's enum index. Either falls back
     * to an empty string if missing, since indexOf yields -1 and getOrNull then gives null.
     */
    private fun getSameTimeErrorMessage(savedTimeState: HealthCareTimeState, savedLog: BloodSugarRecord): StringValue {
        val registeredMeridiem = resources.getStringArray(R.array.record_meridiem).let {
            if (savedLog.isAm) {
                it.getOrNull(0)
            } else {
                it.getOrNull(1)
            }
        } ?: ""
        val registeredState = HealthCareTimeState.values().indexOf(savedTimeState).let {
            states.getOrNull(it)
        } ?: ""
        return StringValue.StringResource(
            R.string.record_blood_sugar_error_same_time, registeredMeridiem, savedLog.hour12, savedLog.minute,
            registeredState
        )
    }

    private fun displayRecordedParticipants(numbers: Int) {
        // With zero or fewer participants the banner is hidden and its text is left untouched.
        if (numbers > 0) {
            with(dialogBinding.tvParticipants) {
                val boardName = context.getString(R.string.record_blood_sugar_title)
                val formattedNumber = Utils.numberFormat(numbers)
                // The bold, colored span always starts at index 0, so it covers the number only
                // when the format string puts it first. A formatted "120" has length 3, giving
                // endIdx 4.
                val highlightEndIndex = formattedNumber.length + 1
                val highlightColor = context.getColor(R.color.c_fd9b02)
                text = getString(R.string.health_care_recorded_participants_msg).format(formattedNumber, boardName)
                applyStyle(
                    arrayListOf(
                        SpannableStyle(
                            typeface = Typeface.BOLD, startIdx = 0, endIdx = highlightEndIndex
                        ),
                        SpannableStyle(
                            color = highlightColor, startIdx = 0, endIdx = highlightEndIndex
                        )
                    )
                )
            }
            dialogBinding.clTopBanner.visible()
        } else {
            dialogBinding.clTopBanner.gone()
        }
    }

    private fun setHideKeyboardTouchListener(view: View) {
        // Returns false so the touch is not consumed and the view's own click handling still runs.
        view.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Only ACTION_DOWN reacts. Focus is cleared from whichever of the three fields
                // holds it, and the keyboard is hidden using the window token of binding.root.
                editTextList.find { editText -> editText.hasFocus() }?.clearFocus()
                hideKeyboardFromView(binding.root)
            }
            return@setOnTouchListener false
        }
    }

    private fun hideKeyboardFromView(view: View) {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            view.windowToken, 0
        )
    }

    private fun clearFocusOnTouchParent() {
        // On ACTION_UP with an EditText focused, focus is cleared, the keyboard is hidden and the
        // event is consumed. In any other case the event passes on.
        dialogBinding.clParent.setOnTouchListener { _, e ->
            return@setOnTouchListener dialog?.currentFocus?.let {
                val isUsingKeyboard = it is EditText
                if (e.action == MotionEvent.ACTION_UP && isUsingKeyboard) {
                    it.clearFocus()
                    it.hideKeyboard()
                    true
                } else
                    false
            } == true
        }
    }

    /**
     * Parses currentDate for the calendar's starting day. Any parse failure falls back to today.
     */
    private fun getDay(): Day {
        return try {
            Day(LocalDate.parse(viewModel.viewState.currentDate))
        } catch (e: Exception) {
            Day(LocalDate.now())
        }
    }

    override fun onDestroy() {
        // Dismissing runs each popup's dismiss listener, which calls back with null before the
        // field is cleared here.
        meridiemPopupWindow?.dismiss()
        meridiemPopupWindow = null
        statePopupWindow?.dismiss()
        statePopupWindow = null

        super.onDestroy()
    }

    override fun DialogGenietAdCommonBinding.onCreateView(view: View) {}

    override fun closeListener() {
        // With an invalid context, no refetch is requested.
        if (!KotlinUtils.isValidContext(context)) {
            return
        }
        // Passes the page and the dataChanged flag so the activity can decide how to refresh.
        activityViewModel.refetchWebViewPage(viewModel.page, viewModel.viewState.dataChanged)
    }

    companion object {
        const val TAG = "BloodSugarDialog"
        const val EXTRA_STATE = "EXTRA_STATE"
        /**
         * Hours are accepted from 0 through 24 inclusive, and minutes from 0 through 59, each at
         * most two characters long.
         */
        private val HOUR_RANGE = 0..24
        private val MINUTE_RANGE = 0..59
        private const val TIME_MAX_LENGTH = 2
        private const val AM_POSITION = 0
        private const val PM_POSITION = 1

        /**
         * Attaches the given bundle as the fragment's arguments. An empty bundle is used when none
         * is given.
         */
        fun newInstance(arguments: Bundle = bundleOf()) = BloodSugarDialog().apply {
            this.arguments = arguments
        }
    }
}
