/*
 * Shows a report dialog for the viewer in which the user picks a reason and a time position,
 * entered as minutes and seconds and capped by a remaining time supplied from outside. The
 * view-model is found by walking up the parent fragments to a ShoppingLiveViewerFragment and is
 * picked by whether the request is live. The helper owns the reason layout and buttons and calls
 * back through the Listener methods, which forward to the view-model. While the view is STARTED,
 * two view-model flows drive the OK button state and the input background. The time fields clamp
 * their own input and keep reportDuration in milliseconds, which onSubmit sends.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.report

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutLiveViewerReportDialogShoppingNaverappBinding
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.millisRemainderSeconds
import com.navercorp.android.selective.livecommerceviewer.tools.extension.millisToMinutes
import com.navercorp.android.selective.livecommerceviewer.tools.extension.millisToSeconds
import com.navercorp.android.selective.livecommerceviewer.tools.extension.minutesToMillis
import com.navercorp.android.selective.livecommerceviewer.tools.extension.parseLongOrZeroMinutes
import com.navercorp.android.selective.livecommerceviewer.tools.extension.secondsToMillis
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayMoreViewModel

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Shopping LIVE 시청 페이지 라이브 신고 다이얼로그
 */
class ShoppingLiveViewerLiveReportDialogFragment :
    DialogFragment(),
    ShoppingLiveViewerReportDialogHelper.Listener,
    IShoppingLiveViewerReportDialogFragment {

    companion object {
        const val MAX_REASON_LENGTH = 100

        /**
         * Written into a blank time field and stripped from two-character input by
         * normalizeLeadingZero.
         */
        private const val ZERO_TEXT = "0"

        @Suppress("SpellCheckingInspection")
        private val TAG = ShoppingLiveViewerLiveReportDialogFragment::class.java.simpleName

        fun getLogTag() = TAG
    }

    /**
     * 재생시간 확보 함수
     */
    private var remainingTimeProvider: (() -> Long)? = null

    /**
     * 요청한 신고 시간
     */
    private var reportDuration: Long? = null

    /**
     * ViewBinding
     */
    private var _binding: LayoutLiveViewerReportDialogShoppingNaverappBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because it unwraps _binding.
     */
    val binding: LayoutLiveViewerReportDialogShoppingNaverappBinding
        get() = _binding!!

    /** UI컴포넌트 */
    private val etUserReasonMinutes: EditText by lazy { binding.minuteInput }
    private val etUserReasonSeconds: EditText by lazy { binding.secondInput }
    private val tvSubTitle: TextView by lazy { binding.subtitleText }

    /** Helper */
    private val viewModel: IShoppingLiveViewerLiveReportDialogViewModel? by lazy { initViewModel() }
    /**
     * Built on first access in initViews; it receives this fragment as its Listener, so user
     * actions come back through the override methods below.
     */
    private val reportDialogHelper: ShoppingLiveViewerReportDialogHelper by lazy {
        ShoppingLiveViewerReportDialogHelper(
            this,
            binding.layoutReportUserReason,
            binding.layoutReportButtons
        )
    }

    /**
     * Set this before the view is created. onViewCreated calls it to prefill both fields and seed
     * reportDuration, and both field watchers call it again on every edit to get the current upper
     * bound in milliseconds.
     */
    fun setRemainingTimeProvider(timeProvider: (() -> Long)?) {
        remainingTimeProvider = timeProvider
    }

    fun getRemainingTimeProvider() = remainingTimeProvider

    override fun getTheme(): Int = R.style.ShoppingLiveViewerDialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = LayoutLiveViewerReportDialogShoppingNaverappBinding.inflate(inflater)
        return binding.root
    }

    /**
     * View가 제거될 때 binding을 해제한다.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Dialog가 사라질 때 호출된다.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Drops the provider on dismiss so the dialog holds no later reference to it.
        viewModel?.release()
        remainingTimeProvider = null
    }

    /**
     * View가 생성된 시점에 호출된다.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initViews prefills the fields before adding their watchers, so the prefill never runs
        // recalculateDuration. The line below therefore seeds reportDuration directly, and
        // submitting without editing sends the full remaining time.
        initViews()
        initCollectors()
        reportDuration = remainingTimeProvider?.invoke()
    }

    /**
     * 데이터 변경 후 각 구독 로직을 정의한다.
     */
    private fun initCollectors() {
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return. With no view-model, nothing
            // is collected.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel?.let { viewModel ->
                    launch {
                        // Both flows begin as null, and filterNotNull keeps that initial state
                        // away from the helper.
                        viewModel.submitEnabledFlow
                            .filterNotNull()
                            .collectLatest { isEnabled ->
                                reportDialogHelper.setOkEnabled(isEnabled)
                            }
                    }
                    launch {
                        viewModel.selectedReasonFlow
                            .filterNotNull()
                            .collectLatest { checkedId ->
                                reportDialogHelper.setInputBackground(checkedId)
                            }
                    }
                }
            }
        }
    }

    /**
     * 신고 할 남은 시간 분을 입력받기 위한 초기 설정을 한다.
     */
    private fun initEtMinutes() {
        etUserReasonMinutes.apply {
            // Text is set before the watcher is attached, so this prefill is not clamped or
            // recalculated.
            setText(remainingTimeProvider?.invoke().millisToMinutes().toString())
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val userReasonMin = s.toString()
                    // normalizeLeadingZero rewrites the text, which re-enters afterTextChanged
                    // with the new value. Returning avoids processing the stale string; for
                    // example, "05" becomes "5" and is then checked on the next pass.
                    if (this@apply.normalizeLeadingZero(userReasonMin)) return
                    runCatching {
                        // Input that is not a number, or is too large for Int, is only logged. It
                        // then falls through to recalculateDuration, where toLongOrNull counts it
                        // as 0.
                        userReasonMin.toInt()
                    }.onSuccess { inputMinutes ->
                        getRemainingTimeProvider()?.invoke().millisToMinutes().let {
                            // If the bound converts to 2 minutes and the user types 7, the field
                            // is reset to "2" with the caret at the end.
                            if (inputMinutes > it) {
                                it.toString().let { limitedMinutes ->
                                    setText(limitedMinutes)
                                    setSelection(limitedMinutes.length)
                                }
                                // Skips recalculation here because setText re-enters this watcher,
                                // which then recalculates with the clamped value.
                                return
                            }
                        }
                    }.onFailure { throwable ->
                        Logger.error(getLogTag(), "initEtMinutes() > ${throwable.message}")
                    }
                    recalculateDuration()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }
    }

    /**
     * 신고 할 남은 시간 초를 입력받기 위한 초기 설정을 한다.
     */
    private fun initEtSeconds() {
        etUserReasonSeconds.apply {
            setText(remainingTimeProvider?.invoke().millisRemainderSeconds().toString())
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val inputSeconds = s.toString()
                    if (this@apply.normalizeLeadingZero(inputSeconds)) return
                    runCatching {
                        inputSeconds.toInt()
                    }.onSuccess { seconds ->
                        etUserReasonMinutes.text.toString().let { minutes ->
                            (millisToSeconds(getRemainingTimeProvider()?.let { it() - minutes.parseLongOrZeroMinutes() })).let {
                                if (seconds > it) {
                                    it.toString().let { limitedSeconds ->
                                        setText(limitedSeconds)
                                        setSelection(limitedSeconds.length)
                                    }
                                    return
                                } else if (seconds >= 60) {
                                    setText("59")
                                    setSelection(2)
                                    return
                                }
                            }
                        }
                    }.onFailure { throwable ->
                        Logger.error(getLogTag(), "initEtSeconds() > ${throwable.message}")
                    }
                    recalculateDuration()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }
    }

    /**
     * ViewModel을 초기화한다.
     */
    private fun initViewModel(): IShoppingLiveViewerLiveReportDialogViewModel? {
        // Reports a non-fatal log entry when no ShoppingLiveViewerFragment ancestor is found.
        val onErrorFinding = {
            ShoppingLiveViewerLogger.nonFatal(
                "FragmentExtension",
                "findParentFragment > can not find [${javaClass.simpleName} ==> ShoppingLiveViewerFragment]",
                NullPointerException("findParentFragment")
            )
        }
        // A missing direct parent is logged at once. Otherwise the loop climbs until it reaches a
        // ShoppingLiveViewerFragment or runs out of parents, and running out is logged.
        var parent = parentFragment
        if (parent == null) {
            onErrorFinding()
        } else {
            while (parent != null && parent !is ShoppingLiveViewerFragment) {
                parent = parent.parentFragment
            }
            if (parent !is ShoppingLiveViewerFragment) onErrorFinding()
        }
        (parent as? ShoppingLiveViewerFragment)?.let { fragment ->
            fragment.getRequestInfo()?.let { requestInfo ->
                return if (requestInfo.isLive()) {
                    ViewModelProvider(fragment).get<ShoppingLiveViewerLiveMoreViewModel>()
                } else {
                    ViewModelProvider(fragment).get<ShoppingLiveViewerReplayMoreViewModel>()
                }
            }
        }
        // A null view-model turns every viewModel?. call in this class into a no-op, including
        // collection and submission.
        return null
    }

    /**
     * View들을 초기화한다.
     */
    private fun initViews() {
        // The helper must be initialized with the root before the watchers are attached, because
        // the watchers and collectors call into it.
        initReportDialogFragment()
        reportDialogHelper.initialize(binding.root)
        tvSubTitle.transformationMethod = WordBreakTransformationMethod
        initEtMinutes()
        initEtSeconds()
    }

    /**
     * Returns true only when it changed the text, so callers stop and wait for the re-entered
     * watcher call. Two-character input starting with "0" loses the zero ("07" becomes "7", "00"
     * becomes "0"), and blank input becomes "0". Longer input such as "012" is left as is.
     */
    private fun EditText.normalizeLeadingZero(inputText: String): Boolean {
        when {
            inputText.startsWith(ZERO_TEXT) && inputText.length == 2 -> {
                inputText.removePrefix(ZERO_TEXT).let {
                    setText(it)
                    setSelection(1)
                    return true
                }
            }

            inputText.isBlank() -> {
                setText(ZERO_TEXT)
                setSelection(1)
                return true
            }
        }
        return false
    }

    private fun recalculateDuration() {
        // Adds minutes and seconds as milliseconds, treating an unparsable field as 0. For
        // example, 2 and 30 give 150,000.
        reportDuration = (etUserReasonMinutes.text.toString().toLongOrNull()
            ?.minutesToMillis() ?: 0L) +
                (etUserReasonSeconds.text.toString().toLongOrNull()
                    ?.secondsToMillis() ?: 0L)
    }

    /**
     * Nothing is sent when reportDuration is null, which happens when no provider was set before
     * the view was created.
     */
    override fun onSubmit() {
        viewModel?.let { viewModel ->
            reportDuration?.let { duration ->
                viewModel.reportDuration(duration)
            }
        }
    }

    override fun onCancel() {
        viewModel?.submitReport()
    }

    override fun onLinkClicked(url: String) {
        viewModel?.reportUrl(url)
    }

    override fun onReasonTextChanged(userReason: String) {
        viewModel?.submitUserReason(userReason)
    }

    override fun onReasonTypeSelected(type: ShoppingLiveViewerReportUserReasonType) {
        viewModel?.selectReasonType(type)
    }

    /**
     * Implemented by both the live and replay more view-models. The dialog only calls these
     * members and reads these two flows.
     */
    interface IShoppingLiveViewerLiveReportDialogViewModel {
        fun release()
        /**
         * Holds the checked reason id for the input background; it stays null until a reason is
         * selected.
         */
        val selectedReasonFlow: StateFlow<Int?>
        fun selectReasonType(userReasonType: ShoppingLiveViewerReportUserReasonType)
        /**
         * Holds whether the OK button is enabled; it stays null until the view-model sets it.
         */
        val submitEnabledFlow: StateFlow<Boolean?>
        fun reportDuration(userReasonSeconds: Long)
        fun reportUrl(url: String)
        fun submitReport()
        fun submitUserReason(userReason: String)
    }
}
