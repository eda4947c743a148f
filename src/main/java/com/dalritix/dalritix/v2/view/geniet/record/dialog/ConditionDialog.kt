/*
 * Runs a dialog for recording the emotion and note for one date, loads that date's saved entry and
 * saves changes through ConditionManager. createDialog must be called first: it wires a LiveData
 * observer whose UnInitialized state sets up the views and listeners and requests the entry, and
 * later states drive the progress dialog, toasts and form values. The emoji images follow
 * ConditionManager's emojiStatus flow, while the previous* fields hold the last loaded or saved
 * values so the save button is enabled only when something differs. When the dialog closes, the
 * WebView's refetchView is called with whether any save succeeded.
 */
package com.dalritix.dalritix.v2.view.geniet.record.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogGenietConditionBinding
import com.dalritix.dalritix.extensions.hideKeyboard
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietGetDiary
import com.dalritix.dalritix.v2.view.geniet.record.manager.ConditionManager
import com.dalritix.dalritix.v2.view.geniet.record.util.showErrorDialog
import com.dalritix.dalritix.v2.view.geniet.record.viewmodel.RecordConditionState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ConditionDialog(
    private val conditionManager: ConditionManager,
    private val date: String,
    private val webView: WebView,
    private val activity: FragmentActivity,
) {

    /**
     * Inflated on first access, so the layout is created from the activity's inflater only when
     * createDialog first touches the views.
     */
    private val binding by lazy { DialogGenietConditionBinding.inflate(activity.layoutInflater) }
    private var isConditionSelected = false // 감정 상태 변경
    private var previousEnteredText: String? = null // 입력된 텍스트 추적
    private var previousSelectedCondition: String? = null // 이전 감정 상태
    private var selectCondition: String? = null // 선택된 감정 상태
    /**
     * Set only in conditionDataSuccess after a post or put succeeds, and passed to refetchView
     * when the dialog closes.
     */
    private var dataChanged = false

    /**
     * Created lazily and not cancellable, so the user cannot dismiss it while a request runs; each
     * non-loading state dismisses it.
     */
    private val progressDialog by lazy {
        GenietProgressBasicDialog(activity).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    // 다이얼로그 생성
    fun createDialog(): GenietAdCommonDialog {
        val dialog = GenietAdCommonDialog.newInstance()
        // Observers are registered before the dialog is returned, so the first state received sets
        // up the views.
        initListener()

        // Tells the web page whether to reload, passing true once any save in this dialog has
        // succeeded.
        dialog.setCloseListener {
            webView.loadUrl("javascript:refetchView(${dataChanged})")
        }
        return dialog.add(GenietAdCommonDialog.Components.Layout(binding.root))
    }

    private fun initListener() = with(binding) {
        // 상태에 따른 View 분기처리
        conditionManager.conditionData.observe(activity) { conditionData ->
            when (conditionData) {
                is RecordConditionState.UnInitialized -> {
                    // Listeners and the text watcher are attached only when the UnInitialized
                    // state arrives. initView writes the date into the text view first, so
                    // getCondition reads that date back from it.
                    initView()
                    initClickListeners()
                    editTextListener()
                    conditionManager.getCondition(tvConditionDateDetail.text.toString())
                }

                is RecordConditionState.Loading -> {
                    progressDialog.show()
                }

                is RecordConditionState.SuccessConditionGetData -> {
                    progressDialog.dismiss()
                    conditionResponseMapper(conditionData.getData)
                }

                is RecordConditionState.SuccessConditionPostData -> {
                    progressDialog.dismiss()
                    // The record now exists, so the label changes to edit, and
                    // conditionDataSuccess sets previousSelectedCondition so the next tap sends a
                    // put.
                    tvCondition.text = getString(R.string.s_edit)
                    Toast.makeText(root.context, R.string.save_success, Toast.LENGTH_SHORT).show()
                    conditionDataSuccess()
                }

                is RecordConditionState.SuccessConditionPutData -> {
                    progressDialog.dismiss()
                    Toast.makeText(root.context, R.string.edit_success, Toast.LENGTH_SHORT).show()
                    conditionDataSuccess()
                }

                is RecordConditionState.Error -> {
                    progressDialog.dismiss()
                    // The retry reloads the entry for the date currently shown, not the date the
                    // dialog was built with.
                    activity.showErrorDialog(conditionData.errorCode) {
                        conditionManager.getCondition(tvConditionDateDetail.text.toString())
                    }
                }
            }
        }

        // 감정 상태에 따른 View 분기처리
        activity.lifecycleScope.launch {
            // collectLatest runs in the activity's lifecycleScope. NONE shows all five emojis as
            // active; any other value makes only its matching emoji active.
            conditionManager.emojiStatus.collectLatest { value ->
                ivConditionGood.setImageResource(
                    when (value) {
                        EmojiStatus.HAPPY -> R.drawable.emoji_good_36_active
                        EmojiStatus.NONE -> R.drawable.emoji_good_36_active
                        else -> R.drawable.emoji_good_36_disabled_copy
                    },
                )
                ivConditionSmile.setImageResource(
                    when (value) {
                        EmojiStatus.GOOD -> R.drawable.emoji_smile_36_active
                        EmojiStatus.NONE -> R.drawable.emoji_smile_36_active
                        else -> R.drawable.emoji_smile_36_disabled_copy
                    },
                )
                ivConditionSoSo.setImageResource(
                    when (value) {
                        EmojiStatus.SOSO -> R.drawable.emoji_soso_36_active
                        EmojiStatus.NONE -> R.drawable.emoji_soso_36_active
                        else -> R.drawable.emoji_soso_36_disabled_copy
                    },
                )
                ivConditionSad.setImageResource(
                    when (value) {
                        EmojiStatus.SAD -> R.drawable.emoji_sad_36_active
                        EmojiStatus.NONE -> R.drawable.emoji_sad_36_active
                        else -> R.drawable.emoji_sad_36_disabled_copy
                    },
                )
                ivConditionAngry.setImageResource(
                    when (value) {
                        EmojiStatus.ANGRY -> R.drawable.emoji_angry_36_active
                        EmojiStatus.NONE -> R.drawable.emoji_angry_36_active
                        else -> R.drawable.emoji_angry_36_disabled_copy
                    },
                )
            }
        }
    }

    /**
     * Makes the loaded entry the new baseline: an empty emotion means no record yet (save label,
     * NONE), otherwise the stored emotion is both previous and selected and the label reads edit.
     */
    private fun conditionResponseMapper(result: GenietGetDiary) {
        with(this.binding) {
            if (result.emotion.isEmpty()) {
                conditionManager.setCondition(EmojiStatus.NONE)
                tvCondition.text = getString(R.string.s_save)
                previousSelectedCondition = null
                selectCondition = null
            } else {
                previousSelectedCondition = result.emotion
                selectCondition = result.emotion
                conditionManager.setCondition(getEmojiStatus(emoji = result.emotion))
                tvCondition.text = getString(R.string.s_edit)
            }

            // The baseline is set before setText, so the text watcher sees the new text as equal
            // to it and does not treat the loaded note as an edit.
            previousEnteredText = result.contents
            if (result.contents.isNotEmpty()) {
                etConditionInput.setText(result.contents)
            } else {
                etConditionInput.setText(null)
                previousEnteredText = null
            }
            // Disabled unconditionally after loading, overriding whatever the text watcher decided
            // during setText.
            buttonFalseClickable(tvCondition)
        }
    }

    /**
     * Makes the just-saved emotion and text the new baseline, so initConditionButtonCheck disables
     * the button until the user changes something again.
     */
    private fun conditionDataSuccess() {
        isConditionSelected = false  // 버튼 클릭 시 false
        previousSelectedCondition = selectCondition
        previousEnteredText = binding.etConditionInput.text.toString()
        initConditionButtonCheck()
        dataChanged = true
    }

    private fun initView() {
        binding.tvCondition.text = getString(R.string.s_save)
        binding.tvConditionDateDetail.text = date
    }

    private fun initClickListeners() = with(binding) {
        tvCondition.setOnClickListener {
            // With no stored emotion the entry is created by post; once an emotion was loaded or
            // saved, the entry is updated by put.
            if (previousSelectedCondition.isNullOrEmpty()) {
                conditionManager.postCondition(
                    tvConditionDateDetail.text.toString(),
                    selectCondition.toString(),
                    etConditionInput.text.toString(),
                )
            } else {
                conditionManager.putCondition(
                    tvConditionDateDetail.text.toString(),
                    selectCondition.toString(),
                    etConditionInput.text.toString(),
                )
            }

            // 키보드 내리기
            etConditionInput.hideKeyboard()
        }
        setConditionListener(ivConditionGood, EmojiStatus.HAPPY)
        setConditionListener(ivConditionSmile, EmojiStatus.GOOD)
        setConditionListener(ivConditionSoSo, EmojiStatus.SOSO)
        setConditionListener(ivConditionSad, EmojiStatus.SAD)
        setConditionListener(ivConditionAngry, EmojiStatus.ANGRY)
        tvConditionDateDetail.setOnClickListener {
            val calendarDialog = CalendarDialog().apply {
                setPositiveListener { year, month, dayOfMonth ->
                    if (year == null || month == null || dayOfMonth == null) return@setPositiveListener
                    // Month and day are zero-padded, so month 3 and day 5 become "-03-05".
                    tvConditionDateDetail.text = String.format(
                        "%d-%02d-%02d",
                        year,
                        month,
                        dayOfMonth,
                    )
                    // Choosing a date reloads that date's entry, which resets the baseline and the
                    // form through conditionResponseMapper.
                    conditionManager.getCondition(tvConditionDateDetail.text.toString())
                }
                setNegativeListener {}
                isCancelable = false // 외부 터치 및 뒤로가기 닫힘 방지
            }
            calendarDialog.dialog?.apply {
                setCanceledOnTouchOutside(false) // 외부 터치 시 닫힘 방지
                setCancelable(false) // 뒤로가기 닫힘 방지
            }
            // commitAllowingStateLoss lets the calendar be added even after the activity has saved
            // its state, instead of throwing.
            activity.supportFragmentManager.beginTransaction().add(calendarDialog, TAG)
                .commitAllowingStateLoss()
        }
    }

    // 감정 클릭에 대한 처리
    private fun setConditionListener(imageView: ImageView, status: EmojiStatus) {
        // Updating the manager's status redraws the emojis through the emojiStatus flow.
        // selectCondition stores the enum name, which is the value sent on save.
        imageView.setOnClickListener {
            conditionManager.setCondition(status)
            selectCondition = status.name
            isConditionSelected = previousSelectedCondition != selectCondition
            initConditionButtonCheck()
        }
    }

    // 텍스트 입력 리스너
    private fun editTextListener() = with(binding) {

        etConditionInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Non-empty text that differs from the baseline enables the button only if an
                // emotion is chosen. For example, typing "a" over a saved "ab" with emotion SAD
                // enables it, but with no emotion it stays disabled. Empty or unchanged text falls
                // back to the full check.
                if (s.toString()
                        .isNotEmpty() && s.toString() != previousEnteredText
                ) { // 글자 입력을 했으며 이전 입력 글자와 다를 경우
                    if (selectCondition.isNullOrEmpty()) buttonFalseClickable(tvCondition)
                    else buttonTrueClickable(tvCondition)
                } else {
                    initConditionButtonCheck()
                }
            }
        })
    }

    // 감정이 그대로이고 텍스트가 이전과 같거나 비어 있으면 버튼 비활성화
    private fun initConditionButtonCheck() = with(binding) {
        // For example, with loaded emotion SAD and note "ok", clearing the note keeps the button
        // disabled, while picking HAPPY enables it.
        if (selectCondition == previousSelectedCondition &&
            (etConditionInput.text.toString() == previousEnteredText || etConditionInput.text.isNullOrEmpty())
        ) buttonFalseClickable(tvCondition)
        else buttonTrueClickable(tvCondition)
    }

    private fun buttonFalseClickable(button: View) {
        button.isEnabled = false
        button.setBackgroundResource(R.drawable.shape_rect30_dddddd)
    }

    private fun buttonTrueClickable(button: View) {
        button.isEnabled = true
        button.setBackgroundResource(R.drawable.shape_rect30_48c2c5)
    }

    companion object {
        /**
         * Fragment tag used when the calendar dialog is added.
         */
        private const val TAG = "ConditionDialog"
    }

    /**
     * Resolves strings through the inflated layout's context, so calling it forces the lazy
     * binding to inflate.
     */
    private fun getString(resId: Int): String = binding.root.context.getString(resId)
}
