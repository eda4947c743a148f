/*
 * Shows a dialog where the user views and records a bowel count for a chosen date and saves it
 * through BowelViewModel. onViewCreated subscribes to view-model events and then calls init; the
 * UnInitialized event fills in the date, wires the listeners and requests both the stored count
 * and the participant count. Each get result sets initBowelCount as the saved baseline, which
 * decides between post and put and when the save button is enabled. A successful post or put moves
 * the baseline to the shown count and sets dataChanged, which closeListener reports to the
 * activity-scoped HealthCareViewModel.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.bowel

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogGenietAdCommonBinding
import com.dalritix.dalritix.databinding.DialogGenietBowelBinding
import com.dalritix.dalritix.extensions.SpannableStyle
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.geniet.record.widget.data.Day
import com.dalritix.dalritix.v2.view.healthCare.dialog.HealthCareCalendarDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.ad.AdCommonDialog
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareViewModel
import org.joda.time.LocalDate

class BowelDialog : AdCommonDialog<DialogGenietBowelBinding>(), ViewModel<BowelViewModel> {

    override val dialogBinding by lazy { DialogGenietBowelBinding.inflate(layoutInflater) }

    private val activityViewModel by activityViewModels<HealthCareViewModel>()
    override val viewModel by viewModels<BowelViewModel>()

    override var showLoadingView: (() -> Unit)? = null
    override var hideLoadingView: (() -> Unit)? = null

    /**
     * Working count mirrored in tvBowelCount; the minus button never takes it below 0 and the plus
     * button is disabled once it reaches 99.
     */
    private var bowelCount = 0
    /**
     * Null means no saved record, so saving posts; non-null is the saved value, so saving puts. A
     * fetched count of 0 is also stored as null and treated as a new record.
     */
    private var initBowelCount: Int? = null // 초기 값 (nullable)
    /**
     * Set after any successful post or put and passed to the page refetch when the dialog closes.
     */
    private var dataChanged = false

    override fun DialogGenietAdCommonBinding.onCreateView(view: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewEvent(viewLifecycleOwner)
        viewModel.init()
    }

    override fun onViewEvent(event: Any) {
        when (event) {
            is BowelViewModel.Event.UnInitialized -> {
                // The date text is written before loadBowel, which otherwise falls back to reading
                // it from tvBowelDateDetail.
                initView(event.date)
                initClickListener()
                loadBowel(event.date)
            }
            is BowelViewModel.Event.SuccessBowelGetData -> { // 배변 조회 성공
                val bowelText = event.pee
                dialogBinding.tvBowelCount.text = bowelText.toString()
                // For example, a fetched 3 sets baseline and count to 3, so the button reads
                // update and stays disabled until the count differs from 3.
                if (event.pee != 0) {
                    initBowelCount = bowelText
                    bowelCount = bowelText
                } else {
                    initBowelCount = null // Null 초기화
                    bowelCount = 0
                }
                initButtonText()
                checkBowelUpdateButton()
            }
            is BowelViewModel.Event.SuccessBowelPostData -> { // 등록 성공
                Toast.makeText(context, R.string.save_success, Toast.LENGTH_SHORT).show()
                successBowelData()
            }
            is BowelViewModel.Event.SuccessBowelPutData -> { // 수정 성공
                Toast.makeText(context, R.string.edit_success, Toast.LENGTH_SHORT).show()
                successBowelData()
            }
            is BowelViewModel.Event.DisplayRecordedParticipants -> { // 참여 기록자 수
                displayRecordedParticipants(event.numbers)
            }
        }
    }

    private fun initView(date: String) = with(dialogBinding) {
        updateBowelCountText(tvBowelCount)
        tvBowel.text = getString(R.string.do_save) // 텍스트 초기화
        tvBowelDateDetail.text = date
    }

    private fun initClickListener() = with(dialogBinding) {
        tvBowel.setOnClickListener {
            val getDate = tvBowelDateDetail.text.toString()
            // The count is read from the displayed text, which updateBowelCountText keeps equal to
            // bowelCount.
            val getBowelCount = tvBowelCount.text.toString().toInt()
            // The baseline, not the count, picks the request: with no saved record even a changed
            // count is posted.
            if (initBowelCount == null) {
                viewModel.postBowel(getDate, getBowelCount)
            } else {
                viewModel.putBowel(getDate, getBowelCount)
            }
        }
        ivBowelCountPlus.setOnClickListener {
            bowelCount += 1
            updateBowelCountText(tvBowelCount) // 배변 갯수 업데이트
            checkBowelUpdateButton()
        }
        ivBowelCountMinus.setOnClickListener {
            if (bowelCount > 0) {
                bowelCount -= 1
                updateBowelCountText(tvBowelCount) // 배변 갯수 업데이트
            }
            checkBowelUpdateButton()
        }
        // Picking a new date refetches that day's count, and the resulting event resets the
        // baseline and button text.
        tvBowelDateDetail.setOnClickListener {
            selectCalendarDate { date ->
                tvBowelDateDetail.text = date
                viewModel.getBowel(date)
            }
        }
    }

    private fun selectCalendarDate(listener: (String) -> Unit) {
        // The calendar opens on the view model's date. The positive callback zero-pads month and
        // day, so month 3 and day 5 become "03" and "05" in the text.
        HealthCareCalendarDialog().also {
            it.setInitDate(getDay())
            it.setPositiveListener { year, month, day ->
                val date = String.format("%d-%02d-%02d", year, month, day)
                listener.invoke(date)
            }
            it.setNegativeListener {

            }
            it.isCancelable = false
            // DialogFragment.dialog is null until the fragment creates its dialog, so this block
            // may do nothing here; isCancelable above still applies.
            it.dialog?.also { dialog ->
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
            }
            // commitAllowingStateLoss lets the transaction run even after the host's state has
            // been saved.
            parentFragmentManager.beginTransaction().add(it, TAG).commitAllowingStateLoss()
        }
    }

    /**
     * Falls back to today and logs the error when viewModel.date cannot be parsed.
     */
    private fun getDay(): Day {
        return try {
            Day(LocalDate.parse(viewModel.date))
        } catch (e: Exception) {
            CLog.e(e.stackTraceToString())
            Day(LocalDate.now())
        }
    }

    /**
     * With no argument the date comes from the on-screen text; the stored count and the
     * participant count are requested together.
     */
    private fun loadBowel(date: String? = null) {
        val getDate = date ?: dialogBinding.tvBowelDateDetail.text.toString()
        viewModel.getBowel(getDate)
        viewModel.getNumberOfRecordedParticipants()
    }

    private fun displayRecordedParticipants(numbers: Int) {
        dialogBinding.apply {
            if (numbers > 0) {
                with(tvParticipants) {
                    val primaryString = context.getString(R.string.record_bowel_title)
                    val numberString = Utils.numberFormat(numbers)
                    // The number is placed first in the message, so the bold and colour spans
                    // start at 0. For a five-character numberString, endIdx is 6, one character
                    // past the number.
                    val fullText = String.format(
                        getString(R.string.health_care_recorded_participants_msg),
                        numberString, primaryString
                    )
                    val spannableStyle = ArrayList<SpannableStyle>()
                    spannableStyle.add(
                        SpannableStyle(
                            typeface = Typeface.BOLD,
                            startIdx = 0,
                            endIdx = numberString.length + 1
                        )
                    )
                    spannableStyle.add(
                        SpannableStyle(
                            color = context.getColor(R.color.c_fd9b02),
                            startIdx = 0,
                            endIdx = numberString.length + 1
                        )
                    )

                    text = fullText
                    applyStyle(spannableStyle)
                }
                clTopBanner.visible()
            } else {
                // A count of zero or less hides the whole banner.
                clTopBanner.gone()
            }
        }
    }

    private fun updateBowelCountText(bowelCountText: TextView) {
        bowelCountText.text = bowelCount.toString()
    }

    /**
     * Plus is enabled below 99 and minus above 0; the save button state is then recomputed from
     * the displayed count.
     */
    private fun checkBowelUpdateButton() {
        dialogBinding.ivBowelCountPlus.apply {
            isEnabled = bowelCount < 99
        }
        dialogBinding.ivBowelCountMinus.apply {
            isEnabled = bowelCount > 0
        }
        checkBowelButton()
    }

    /**
     * With no baseline, the button is enabled only for a count above 0. With a baseline, it is
     * enabled only when the displayed count differs from it: baseline 2 and count 2 disables it,
     * count 1 enables it.
     */
    private fun checkBowelButton() {
        val getBowelCount = dialogBinding.tvBowelCount.text.toString().toInt()
        dialogBinding.tvBowel.apply {
            isEnabled = if (initBowelCount == null) getBowelCount > 0 // 신규 등록일 때
            else initBowelCount == null || getBowelCount != initBowelCount // 수정일 때
        }
    }

    private fun initButtonText() {
        dialogBinding.tvBowel.text = if (initBowelCount == null) getString(R.string.do_save) else getString(R.string.do_update)
    }

    /**
     * The saved count becomes the new baseline, so later saves are puts and the button stays
     * disabled until the count changes again.
     */
    private fun successBowelData() {
        initBowelCount = dialogBinding.tvBowelCount.text.toString().toInt()
        initButtonText() // 초기값 설정 후, 버튼 텍스트 초기화
        checkBowelButton()
        dataChanged = true
    }

    override fun closeListener() {
        // Nothing is reported when the context is no longer valid.
        if (!KotlinUtils.isValidContext(context)) {
            return
        }
        // Asks the activity view model to refetch the record page, passing whether anything was
        // saved.
        activityViewModel.refetchWebViewPage(HealthCarePage.RECORD, dataChanged)
    }

    companion object {
        const val TAG = "BowelDialog"

        /**
         * The given bundle, empty by default, becomes the fragment's arguments.
         */
        fun newInstance(
            arguments: Bundle = bundleOf()
        ): BowelDialog {
            return BowelDialog().also { dialog ->
                dialog.arguments = arguments
            }
        }
    }

}
