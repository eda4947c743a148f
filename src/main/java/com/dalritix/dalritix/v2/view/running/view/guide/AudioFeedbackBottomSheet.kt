/*
 * Lets the user pick one of five audio feedback frequencies in an expanded bottom sheet and, on
 * confirm, saves a changed choice through the activity-scoped RunningAudioGuideViewModel. The
 * pending choice lives in frequencyIdx: it starts from RunningUtils, the five label views check
 * the matching radio button, and onCheckedChanged turns the checked id back into an index. Confirm
 * compares it with the stored value before saving, then dismisses. Collapsing the sheet, by toggle
 * or by drag, also dismisses it.
 */
package com.dalritix.dalritix.v2.view.running.view.guide

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.BottomSheetFeedbackFrequencyBinding
import com.dalritix.dalritix.dialog.bottomSheet.BaseBottomSheet
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class AudioFeedbackBottomSheet : BaseBottomSheet(), View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private var binding: BottomSheetFeedbackFrequencyBinding? = null
    private var behavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * Read once when the instance is built, so it holds the stored index until the radio group
     * reports a change.
     */
    private var frequencyIdx: Int = getFeedbackFrequencyIdx()
    private val activityViewModel: RunningAudioGuideViewModel by activityViewModels()

    companion object {
        // Argument key for the holder index given to newInstance and forwarded to
        // changeFeedbackFrequency on confirm.
        const val EXTRA_HOLDER_INDEX = "EXTRA_HOLDER_INDEX"

        // Five labels whose positions 0 to 4 match the tvFrequency views, the radio buttons and
        // the saved index.
        val feedbackFrequencyTextArr =
            arrayOf(
                DalriTixApp.string(R.string.running_crew_feedback_frequency_text0),
                DalriTixApp.string(R.string.running_crew_feedback_frequency_text1),
                DalriTixApp.string(R.string.running_crew_feedback_frequency_text2),
                DalriTixApp.string(R.string.running_crew_feedback_frequency_text3),
                DalriTixApp.string(R.string.running_crew_feedback_frequency_text4)
            )

        fun newInstance(holderIndex: Int): AudioFeedbackBottomSheet {
            val instance = AudioFeedbackBottomSheet()
            instance.arguments = bundleOf(EXTRA_HOLDER_INDEX to holderIndex)
            return instance
        }
    }

    private fun getHolderIndex(): Int {
        // Returns -1 when there are no arguments or the key is missing.
        return arguments?.getInt(EXTRA_HOLDER_INDEX, -1) ?: -1
    }

    private fun getFeedbackFrequencyIdx(): Int {
        return RunningUtils.getFeedbackFrequencyIdx()
    }

    override fun addCustomView(): View = binding!!.root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is inflated before the super call because addCustomView dereferences it with !!.
        binding = BottomSheetFeedbackFrequencyBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        enableBottomBotton(false)
        bottomButtonVisibility(View.GONE)
        initBottomSheetBehavior(dialog)
        initView()
    }

    private fun initBottomSheetBehavior(dialog: Dialog?) {
        if (dialog is BottomSheetDialog) {
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                behavior = BottomSheetBehavior.from(it)
            }
        }
    }

    private fun initView() {
        binding?.run {
            // With a peek height of 0 the collapsed state shows none of the sheet, so collapsing
            // is treated as closing it.
            behavior?.peekHeight = 0
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED

            behavior?.let {
                initBottomSheetListener(root, it)
            }

            tvFrequency0.text = feedbackFrequencyTextArr[0]
            tvFrequency1.text = feedbackFrequencyTextArr[1]
            tvFrequency2.text = feedbackFrequencyTextArr[2]
            tvFrequency3.text = feedbackFrequencyTextArr[3]
            tvFrequency4.text = feedbackFrequencyTextArr[4]

            // The initial check runs before the listener is attached, so it does not go through
            // onCheckedChanged; frequencyIdx already holds the same value from construction.
            checkRadioButton(rgFrequency, getFeedbackFrequencyIdx())
            rgFrequency.setOnCheckedChangeListener(this@AudioFeedbackBottomSheet)

            ivTouchBar.setOnClickListener(this@AudioFeedbackBottomSheet)
            tvFrequency0.setOnClickListener(this@AudioFeedbackBottomSheet)
            tvFrequency1.setOnClickListener(this@AudioFeedbackBottomSheet)
            tvFrequency2.setOnClickListener(this@AudioFeedbackBottomSheet)
            tvFrequency3.setOnClickListener(this@AudioFeedbackBottomSheet)
            tvFrequency4.setOnClickListener(this@AudioFeedbackBottomSheet)
            tvFrequencyConfirm.setOnClickListener(this@AudioFeedbackBottomSheet)
        }
    }

    private fun toggleSheetExpand() {
        behavior?.let {
            // Any state other than collapsed, including dragging or settling, toggles to
            // collapsed.
            val targetState = if (it.state != BottomSheetBehavior.STATE_COLLAPSED) {
                BottomSheetBehavior.STATE_COLLAPSED
            } else BottomSheetBehavior.STATE_EXPANDED
            it.state = targetState

            if (targetState == BottomSheetBehavior.STATE_COLLAPSED) {
                // Dismissal is posted on the root view to run 1000 ms after the collapse is
                // requested.
                binding?.root?.postDelayed({
                    dismissAllowingStateLoss()
                }, 1000)
            }
        }
    }

    private fun checkRadioButton(radioGroup: RadioGroup, idx: Int) {
        // An idx equal to childCount passes this guard, but getChildAt then returns null and the
        // safe cast skips it, as it does for a child that is not a RadioButton.
        if (radioGroup.childCount < idx) return
        (radioGroup.getChildAt(idx) as? RadioButton)?.let {
            // clearCheck reports -1 to onCheckedChanged, which maps it to 2 for a moment; setting
            // isChecked then reports the real id and overwrites frequencyIdx.
            radioGroup.clearCheck()
            it.isChecked = true
        }
    }

    override fun onClick(v: View?) {
        binding?.let {
            when (v?.id) {
                R.id.ivTouchBar -> {
                    toggleSheetExpand()
                }
                R.id.tvFrequency0 -> {
                    checkRadioButton(it.rgFrequency, 0)
                }
                R.id.tvFrequency1 -> {
                    checkRadioButton(it.rgFrequency, 1)
                }
                R.id.tvFrequency2 -> {
                    checkRadioButton(it.rgFrequency, 2)
                }
                R.id.tvFrequency3 -> {
                    checkRadioButton(it.rgFrequency, 3)
                }
                R.id.tvFrequency4 -> {
                    checkRadioButton(it.rgFrequency, 4)
                }
                R.id.tvFrequencyConfirm -> {
                    // Saves and notifies the view model only when the choice differs from the
                    // stored index; either way the sheet closes.
                    if (getFeedbackFrequencyIdx() != frequencyIdx) {
                        activityViewModel.saveFeedbackFrequencyIdx(frequencyIdx)
                        activityViewModel.changeFeedbackFrequency(getHolderIndex())
                    }
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // rbFrequency2 has no branch and falls to else, which also catches -1 from clearCheck; for
        // example, checking rbFrequency3 sets frequencyIdx to 3.
        when (checkedId) {
            R.id.rbFrequency0 -> 0
            R.id.rbFrequency1 -> 1
            R.id.rbFrequency3 -> 3
            R.id.rbFrequency4 -> 4
            else -> 2
        }.let { idx ->
            frequencyIdx = idx
        }
    }

    override fun onDestroyView() {
        // Cleared so the binding does not outlive the view; the handlers above read it through ?.
        // and skip their work once it is null.
        binding = null
        super.onDestroyView()
    }

    private fun initBottomSheetListener(view: View, behavior: BottomSheetBehavior<FrameLayout>) {
        // The callback is attached 500 ms after initView, after the expand requested there has
        // been set; it removes itself on the first collapse and dismisses.
        view.postDelayed({
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        behavior.removeBottomSheetCallback(this)
                        dismissAllowingStateLoss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }, 500)
    }
}
