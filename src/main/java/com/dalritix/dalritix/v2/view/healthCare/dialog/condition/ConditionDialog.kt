/*
 * Records a user's condition for one date: the user picks one of five emoji, writes a note, and
 * saves or updates the entry through ConditionViewModel. The view model drives the screen by
 * emitting events, and onViewEvent routes each one to a view update. UnInitialized carries the
 * date and triggers view setup, listener wiring and the first load. Choosing a date in the
 * calendar dialog reloads that date's record. On close, the activity-scoped HealthCareViewModel is
 * asked to refetch its web page, using this dialog's page and whether data changed.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.condition

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogGenietAdCommonBinding
import com.dalritix.dalritix.databinding.DialogGenietConditionBinding
import com.dalritix.dalritix.extensions.SpannableStyle
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.hideKeyboard
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.data.model.healthcare.ButtonType
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.geniet.record.dialog.EmojiStatus
import com.dalritix.dalritix.v2.view.geniet.record.widget.data.Day
import com.dalritix.dalritix.v2.view.healthCare.dialog.HealthCareCalendarDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.ad.AdCommonDialog
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareViewModel
import org.joda.time.LocalDate

/**
 * Uses two view models: ConditionViewModel is scoped to this dialog and holds the entry state,
 * while HealthCareViewModel is shared with the host activity and only receives the refetch request
 * when the dialog closes.
 */
class ConditionDialog : AdCommonDialog<DialogGenietConditionBinding>(), ViewModel<ConditionViewModel> {

    override val viewModel : ConditionViewModel by viewModels()

    private val activityViewModel : HealthCareViewModel by activityViewModels()

    override val dialogBinding : DialogGenietConditionBinding by lazy {
        DialogGenietConditionBinding.inflate(layoutInflater)
    }

    /**
     * Left null, so no loading callbacks are supplied to the base dialog.
     */
    override val showLoadingView: (() -> Unit)? = null

    override val hideLoadingView: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Event observation is registered before init() is called on the view model.
        observeViewEvent(viewLifecycleOwner)
        viewModel.init()

        clearFocusOnTouchParent()
    }

    /**
     * Touching the background while an EditText has focus clears that focus and hides the keyboard
     * on ACTION_UP, and the event is consumed. In every other case it returns false, so normal
     * touch handling continues.
     */
    private fun clearFocusOnTouchParent() {
        dialogBinding.clParent.setOnTouchListener { _, event ->
            val currentFocus = dialog?.currentFocus
            if (currentFocus != null && currentFocus is EditText) {
                if (event.action == MotionEvent.ACTION_UP) {
                    currentFocus.clearFocus()
                    currentFocus.hideKeyboard()
                    return@setOnTouchListener true
                }
            }

            return@setOnTouchListener false
        }
    }

    override fun onViewEvent(event: Any) {
        when (event) {
            is ConditionViewModel.Event.UnInitialized -> {
                // The UnInitialized date fills the label and is passed to loadCondition, so the
                // first load does not depend on reading the label back.
                initView(event.date)
                initClickListeners()
                editTextListener()
                loadCondition(event.date)
            }
            is ConditionViewModel.Event.ChangeEmojiStatus -> changeEmojiStatus(event.emojiStatus)
            is ConditionViewModel.Event.InitContents -> initCondition(event.contents)
            is ConditionViewModel.Event.InitButtonType -> initButtonType(event.buttonType)
            is ConditionViewModel.Event.DisplayRecordedParticipants -> displayRecordedParticipants(event.numbers)
            is ConditionViewModel.Event.ToastSaveComplete -> Toast.makeText(context, R.string.save_success, Toast.LENGTH_SHORT).show()
            is ConditionViewModel.Event.ToastUpdateComplete -> Toast.makeText(context, R.string.edit_success, Toast.LENGTH_SHORT).show()
            is ConditionViewModel.Event.EnableButtonState -> enableButtonState(event.isEnable)
        }
    }

    private fun enableButtonState(isEnable : Boolean) {
        dialogBinding.tvCondition.isEnabled = isEnable
    }

    /**
     * Only SAVE shows the save label, and every other ButtonType shows the update label.
     */
    private fun initButtonType(buttonType: ButtonType) {
        dialogBinding.tvCondition.text = when(buttonType) {
            ButtonType.SAVE -> {
                getString(R.string.do_save)
            }
            else -> {
                getString(R.string.do_update)
            }
        }
    }

    private fun initView(date: String) {
        dialogBinding.tvConditionDateDetail.text = date
        // The button starts with the save label until an InitButtonType event relabels it.
        dialogBinding.tvCondition.text = getString(R.string.do_save)
    }

    private fun initClickListeners() {
        // A newly picked date replaces the label and reloads that day's condition, but the
        // participant count is not fetched again.
        dialogBinding.tvConditionDateDetail.setOnClickListener {
            selectCalendarDate {
                dialogBinding.tvConditionDateDetail.text = it
                viewModel.getCondition(it)
            }
        }

        setConditionListener(dialogBinding.ivConditionGood, EmojiStatus.HAPPY)
        setConditionListener(dialogBinding.ivConditionSmile, EmojiStatus.GOOD)
        setConditionListener(dialogBinding.ivConditionSoSo, EmojiStatus.SOSO)
        setConditionListener(dialogBinding.ivConditionSad, EmojiStatus.SAD)
        setConditionListener(dialogBinding.ivConditionAngry, EmojiStatus.ANGRY)

        dialogBinding.tvCondition.setOnClickListener {
            viewModel.saveCondition()
            dialogBinding.etConditionInput.hideKeyboard()
        }
    }

    /**
     * Opens a non-cancelable calendar that starts on the view model's date. Confirming formats the
     * chosen day as zero-padded year-month-day (month 3 and day 7 become 03 and 07) and passes it
     * to listener. The negative button does nothing.
     */
    private fun selectCalendarDate(listener : (date : String) -> Unit) {
        val dialog = HealthCareCalendarDialog().apply {
            setInitDate(getDay())
            setPositiveListener { year, month, day ->
                val text = String.format("%d-%02d-%02d", year, month, day)
                listener.invoke(text)
            }
            setNegativeListener { }
            isCancelable = false
        }

        with(dialog.dialog) {
            this?.setCanceledOnTouchOutside(false)
            this?.setCancelable(false)
        }

        // commitAllowingStateLoss does not throw if the host's state has already been saved, but
        // the added dialog may be lost on restore.
        parentFragmentManager.beginTransaction().add(
            dialog,
            TAG
        ).commitAllowingStateLoss()
    }

    /**
     * viewModel.date is parsed as an ISO local date. A null or malformed value throws, which is
     * logged, and the calendar then opens on today.
     */
    private fun getDay() : Day {
        try {
            val date = viewModel.date
            return Day(LocalDate.parse(date))
        } catch (e: Exception) {
            CLog.e(e.stackTraceToString())
        }

        return Day(LocalDate.now())
    }

    private fun setConditionListener(imageView: ImageView, status: EmojiStatus) {
        imageView.setOnClickListener {
            viewModel.setCondition(status)
        }
    }

    private fun editTextListener() {
        // Only afterTextChanged reports back, sending the whole current text, or null if the
        // Editable is null, to the view model on each edit.
        dialogBinding.etConditionInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(text: Editable?) {
                viewModel.changeConditionInput(text?.toString())
            }
        })
    }

    /**
     * When no date is given, the date currently shown in the label is used. Each call also
     * requests the recorded-participants count.
     */
    private fun loadCondition(date : String? = null) {
        val text = date ?: dialogBinding.tvConditionDateDetail.text.toString()
        viewModel.getCondition(text)
        viewModel.getNumberOfRecordedParticipants()
    }

    private fun changeEmojiStatus(emojiStatus: EmojiStatus) {
        // Returns early when KotlinUtils.isValidContext rejects the context, so no images are set.
        if(!KotlinUtils.isValidContext(context)) {
            return
        }

        // NONE shows all five emoji as active. Any other status activates only its matching emoji
        // and shows the rest as disabled.
        val isNoneStatus = emojiStatus == EmojiStatus.NONE
        dialogBinding.ivConditionGood.setImageResource(
            if(emojiStatus == EmojiStatus.HAPPY || isNoneStatus) R.drawable.emoji_good_36_active else R.drawable.emoji_good_36_disabled_copy
        )
        dialogBinding.ivConditionSmile.setImageResource(
            if(emojiStatus == EmojiStatus.GOOD || isNoneStatus) R.drawable.emoji_smile_36_active else R.drawable.emoji_smile_36_disabled_copy
        )
        dialogBinding.ivConditionSoSo.setImageResource(
            if(emojiStatus == EmojiStatus.SOSO || isNoneStatus) R.drawable.emoji_soso_36_active else R.drawable.emoji_soso_36_disabled_copy
        )
        dialogBinding.ivConditionSad.setImageResource(
            if(emojiStatus == EmojiStatus.SAD || isNoneStatus) R.drawable.emoji_sad_36_active else R.drawable.emoji_sad_36_disabled_copy
        )
        dialogBinding.ivConditionAngry.setImageResource(
            if(emojiStatus == EmojiStatus.ANGRY || isNoneStatus) R.drawable.emoji_angry_36_active else R.drawable.emoji_angry_36_disabled_copy
        )
    }

    /**
     * Null and empty contents both clear the field by setting null text.
     */
    private fun initCondition(contents: String?) {
        if(contents.isNullOrEmpty()) {
            dialogBinding.etConditionInput.setText(null)
        } else {
            dialogBinding.etConditionInput.setText(contents)
        }
    }

    private fun displayRecordedParticipants(numbers: Int) {
        // The top banner is shown only for a positive count, and zero or a negative count hides
        // it.
        if (numbers > 0) {
            dialogBinding.tvParticipants.apply {
                val title = context.getString(R.string.record_condition_title)
                val formattedNumber = Utils.numberFormat(numbers)
                // the number and the following space are styled
                val indexEnd = formattedNumber.length + 1
                val color = context.getColor(R.color.c_fd9b02)
                val msg = String.format(
                    getString(R.string.health_care_recorded_participants_msg),
                    formattedNumber,
                    title
                )
                // The text must be set before applyStyle so the spans apply to this message.
                text = msg
                applyStyle(
                    arrayListOf(
                        SpannableStyle(
                            typeface = Typeface.BOLD,
                            startIdx = 0,
                            endIdx = indexEnd
                        ),
                        SpannableStyle(
                            color = color,
                            startIdx = 0,
                            endIdx = indexEnd
                        )
                    )
                )
            }
            dialogBinding.clTopBanner.visible()
        } else {
            dialogBinding.clTopBanner.gone()
        }
    }

    /**
     * Skipped when the context is not valid. Otherwise, getDataChanged tells the activity's view
     * model whether anything was saved or updated while the page was open.
     */
    override fun closeListener() {
        if(!KotlinUtils.isValidContext(context)) {
            return
        }

        activityViewModel.refetchWebViewPage(viewModel.page, viewModel.getDataChanged())
    }

    /**
     * No extra view setup is done for the shared ad binding.
     */
    override fun DialogGenietAdCommonBinding.onCreateView(view: View) {
    }

    companion object {
        const val TAG : String = "ConditionDialog"

        /**
         * Creates the dialog with the given arguments bundle, which is empty by default.
         */
        fun newInstance(arguments: Bundle = bundleOf()) : ConditionDialog {
            return ConditionDialog().apply {
                this.arguments = arguments
            }
        }
    }
}
