/*
 * Runs a training session screen: it reads the program id and history from the launching intent,
 * passes them to CashHomtTrainingViewModel, and then renders what the view model publishes. The
 * view model's state flow decides which of three screen fragments fills the container, plus the
 * progress label, the requested orientation and the countdown text in the complete popup. Its
 * effect flow drives audio through a CashHomtAudioPlayManager and opens or closes dialogs and
 * bottom sheets, whose button and dismiss callbacks call back into the view model. Pausing the
 * activity, the system back key and the back icon are all routed to the view model rather than
 * handled here. Dialogs are found by fixed fragment tags, which keeps duplicates from stacking and
 * lets later effects update or dismiss them.
 */
package com.dalritix.cashhomt.feature.training

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.dalritix.cashhomt.R
import com.dalritix.cashhomt.app.CashHomtAppContext
import com.dalritix.cashhomt.core.base.activity.CashHomtBindActivity
import com.dalritix.cashhomt.core.common.dialog.CashHomtCommonDialog
import com.dalritix.cashhomt.core.common.dialog.CashHomtCommonLandDialog
import com.dalritix.cashhomt.core.common.dialog.CashHomtCommonPopup
import com.dalritix.cashhomt.core.common.dialog.CashHomtRandomRewardDialogFragment
import com.dalritix.cashhomt.core.extension.setStatusBarWhiteColor
import com.dalritix.cashhomt.core.extension.getParcelableExtraOrNull
import com.dalritix.cashhomt.core.navigation.CashHomtNavigation
import com.dalritix.cashhomt.core.util.CashHomtDialogUtil
import com.dalritix.cashhomt.databinding.XActivityCashHomtTrainingBinding
import com.dalritix.cashhomt.feature.firebase.CashHomtEvent
import com.dalritix.cashhomt.feature.main.model.CashHomtTrainingHistory
import com.dalritix.cashhomt.feature.training.audio.CashHomtAudioPlayManager
import com.dalritix.cashhomt.feature.training.begin.CashHomtTrainingBeginFragment
import com.dalritix.cashhomt.feature.training.complete.CashHomtTrainingCompleteFragment
import com.dalritix.cashhomt.feature.training.model.CashHomtMediaItem
import com.dalritix.cashhomt.feature.training.process.CashHomtTrainingEffect
import com.dalritix.cashhomt.feature.training.process.CashHomtTrainingProcessFragment
import com.dalritix.cashhomt.feature.training.process.list.CashHomtTrainingListBottomSheet
import com.dalritix.cashhomt.feature.training.process.list.CashHomtTrainingListLandDialog
import com.dalritix.cashhomt.feature.training.process.way.CashHomtTrainingWayBottomSheet
import com.dalritix.cashhomt.feature.training.process.way.CashHomtTrainingWayLandDialog
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

internal class CashHomtTrainingActivity :
    CashHomtBindActivity<XActivityCashHomtTrainingBinding>(),
    HandleEdgeToEdgeWithColor {
    /**
     * Status bar styling for the edge-to-edge helper: white bar color with dark (light-mode)
     * icons, and a legacy fallback that applies the same white color.
     */
    override val applyLegacySystemBarStyle: () -> Unit = { setStatusBarWhiteColor() }
    override val statusBarColorResId: Int? = R.color.white
    override val isStatusBarLight: Boolean = true
    /**
     * Null before initAudioManager runs and again after releaseAudioManager, so every audio call
     * uses ?. and becomes a no-op outside that window.
     */
    private var cashHomtAudioPlayManager: CashHomtAudioPlayManager? = null

    override fun setBinding(layoutInflater: LayoutInflater): XActivityCashHomtTrainingBinding = XActivityCashHomtTrainingBinding.inflate(layoutInflater)

    /**
     * Looks the reward dialog up by its class simple name, the same tag showRandomRewardPopup
     * uses, and returns null when nothing is registered under that tag or the fragment there is
     * another type.
     */
    private fun getRandomRewardPopup(): CashHomtRandomRewardDialogFragment? {
        val fragment = supportFragmentManager.findFragmentByTag(CashHomtRandomRewardDialogFragment::class.java.simpleName)
        return if (fragment is CashHomtRandomRewardDialogFragment) {
            fragment
        } else {
            null
        }
    }

    /**
     * Scoped by viewModels(), so the same instance, and with it the screen state, outlives
     * activity recreation on configuration changes.
     */
    private val viewModel: CashHomtTrainingViewModel by viewModels()
    /**
     * Created enabled, so the system back key never finishes the activity directly; it goes
     * through viewModel.backPressed just like the back icon set up in initBackButton.
     */
    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.backPressed()
            }
        }

    /**
     * Collectors are launched before updateProgram feeds the intent data in, but
     * flowWithLifecycle's default STARTED threshold means they deliver nothing until onStart.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initAudioManager()
        initBackPressedDispatcher()
        collectState()
        collectEffect()
        updateProgram()
        checkIfSavedInstanceState(savedInstanceState)
    }

    /**
     * onPause and onStop both request a pause and the pause dialog; showPauseDialog returns early
     * when a fragment already holds the pause tag, so the second request does not stack another
     * dialog on the first.
     */
    override fun onPause() {
        super.onPause()
        viewModel.pauseTraining()
        viewModel.showPauseDialog()
    }

    override fun onStop() {
        super.onStop()
        viewModel.pauseTraining()
        viewModel.showPauseDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseAudioManager()
        // Skipped when the activity is recreated by a configuration change. Otherwise reports
        // EXIT only if no COMPLETE or PAUSE exit was logged earlier, because of the guard
        // in logEventForExit.
        if (!isChangingConfigurations) {
            logEventForExit(CashHomtEvent.ExitType.EXIT)
        }
    }

    /**
     * On a first launch the page view is logged once. On recreation, a pause dialog that the
     * fragment manager restored, requested by onPause/onStop before teardown, is dismissed
     * instead.
     */
    private fun checkIfSavedInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            logEventForInit()
        } else {
            closePauseDialog()
        }
    }

    /**
     * A missing id reads as 0 and a missing history as null; both are passed to the view model
     * unchanged.
     */
    private fun updateProgram() {
        val programId: Long = intent.getLongExtra(EXTRA_PROGRAM_ID, 0)
        val programHistory: CashHomtTrainingHistory? =
            intent.getParcelableExtraOrNull(
                EXTRA_PROGRAM_HISTORY,
                CashHomtTrainingHistory::class.java,
            )
        viewModel.updateTraining(programId = programId, programHistory = programHistory)
    }

    private fun initViews() {
        initBackButton()
    }

    /**
     * Four independent collectors, each on its own lifecycle-bound flow. The screen, countdown and
     * orientation collectors use distinctUntilChanged so they act only when their own field
     * changes; the progress collector runs on every state emission.
     */
    private fun collectState() {
        viewModel.state
            .flowWithLifecycle(lifecycle)
            .map { it.currentScreen }
            .distinctUntilChanged()
            .onEach(::setFragment)
            .launchIn(lifecycleScope)

        // Only rewrites the text of a complete popup that already exists; the as? cast gives null
        // when none is shown, and the change is then ignored until showCompletePopup builds one
        // from the current countdown.
        viewModel.state
            .flowWithLifecycle(lifecycle)
            .map { it.completeCountdownTime }
            .distinctUntilChanged()
            .onEach { countdown ->
                val description = getString(R.string.cash_homt_program_all_complete_description, countdown)
                val completePopup =
                    supportFragmentManager.findFragmentByTag(COMPLETE_DIALOG_TAG) as? CashHomtCommonPopup
                completePopup?.setDescriptionText(description)
            }.launchIn(lifecycleScope)

        viewModel.state
            .flowWithLifecycle(lifecycle)
            .onEach {
                // The position is zero-based and shown one-based: position 0 of 5 formats as 1 and
                // 5.
                setProgressText(it.progressTextVisible, it.trainingPosition, it.trainingTotalPage)
            }.launchIn(lifecycleScope)

        // requestedOrientation is set only when the landscape flag actually changes, since
        // assigning it can start a configuration change.
        viewModel.state
            .flowWithLifecycle(lifecycle)
            .map { it.isCurrentlyLandscape }
            .distinctUntilChanged()
            .onEach { isCurrentlyLandscape ->
                setScreenOrientation(isLandScape = isCurrentlyLandscape)
            }.launchIn(lifecycleScope)
    }

    /**
     * Maps each view model effect to one UI action. Audio effects that carry a completion callback
     * continue the flow in the view model once playback ends.
     */
    private fun collectEffect() {
        viewModel.effect
            .flowWithLifecycle(lifecycle)
            .onEach { effect ->
                when (effect) {
                    is CashHomtTrainingEffect.PlayProgramStartAudio -> {
                        // With an empty path nothing plays and onCompleted never runs, so
                        // startProgram is not called from this branch.
                        if (effect.mediaItem.filePath.isEmpty()) return@onEach
                        playAudio(
                            audioFilePaths = listOf(effect.mediaItem),
                            onCompleted = {
                                viewModel.startProgram()
                            },
                        )
                    }
                    is CashHomtTrainingEffect.PlayCompleteAudio -> {
                        if (effect.completeEffectMediaItem.filePath.isEmpty()) return@onEach
                        playAudio(audioFilePaths = listOf(effect.completeEffectMediaItem))
                    }
                    is CashHomtTrainingEffect.PlayCountDownAudio -> {
                        if (effect.mediaItem.filePath.isEmpty()) return@onEach
                        playAudio(audioFilePaths = listOf(effect.mediaItem))
                    }
                    is CashHomtTrainingEffect.PlayTrainingStartAudio -> {
                        // An empty list skips playback, and playTraining is then not triggered
                        // from here.
                        if (effect.mediaItems.isEmpty()) return@onEach
                        playAudio(
                            audioFilePaths = effect.mediaItems,
                            onCompleted = {
                                viewModel.playTraining()
                            },
                        )
                    }
                    is CashHomtTrainingEffect.PlayOnTrainingProcess -> {
                        // The clock sound has no empty-path check and passes repeatMode 2 to the
                        // manager instead of the default 0.
                        playAudio(
                            audioFilePaths = listOf(effect.clockEffectMediaItem),
                            repeatMode = 2,
                        )
                    }
                    is CashHomtTrainingEffect.PauseOnTrainingProcess -> {
                        pauseAudio()
                    }
                    is CashHomtTrainingEffect.ShowPauseDialog -> {
                        showPauseDialog()
                    }
                    is CashHomtTrainingEffect.ShowTrainingWayPopup -> {
                        showTrainingWayPopup()
                    }
                    is CashHomtTrainingEffect.CloseTrainingListPopup -> {
                        closeTrainingListPopup()
                    }
                    is CashHomtTrainingEffect.ShowSoundControlPopup -> {
                        showSoundSettingDialog()
                    }
                    is CashHomtTrainingEffect.ShowTrainingListPopup -> {
                        showTrainingListPopup()
                    }
                    is CashHomtTrainingEffect.Finish -> {
                        this.finish()
                    }
                    is CashHomtTrainingEffect.ShowCompletePopup -> {
                        showCompletePopup()
                    }
                    is CashHomtTrainingEffect.CloseCompletePopup -> {
                        closeCompletePopup()
                    }
                    is CashHomtTrainingEffect.ShowNonCompletePopup -> {
                        showNonCompletePopup()
                    }
                    is CashHomtTrainingEffect.ShowRandomRewardPopup -> {
                        showRandomRewardPopup()
                    }
                    is CashHomtTrainingEffect.ShowRandomRewardPoint -> {
                        // Adds the earned points to a reward dialog that is already open; if none
                        // is found, nothing happens.
                        showRandomRewardPopup(effect.point)
                    }
                    is CashHomtTrainingEffect.CloseRandomRewardPopup -> {
                        closeRandomRewardPopup()
                    }
                    is CashHomtTrainingEffect.ShowErrorPopup -> {
                        showErrorPopup()
                    }
                }
            }.launchIn(lifecycleScope)
    }

    private fun initBackPressedDispatcher() {
        onBackPressedDispatcher.addCallback(
            this,
            backPressedCallback,
        )
    }

    /**
     * Builds the fragment for the requested screen, then replaces the container contents only when
     * no fragment already carries that screen's name as its tag, so a fragment restored after
     * recreation is kept. The COMPLETE branch logs its exit event while building the instance,
     * even if the tag check then drops the transaction; logEventForExit's guard stops a repeated
     * report.
     */
    private fun setFragment(currentScreen: CashHomtTrainingScreen) {
        val fragment =
            when (currentScreen) {
                CashHomtTrainingScreen.BEGIN -> CashHomtTrainingBeginFragment()
                CashHomtTrainingScreen.PROCESS -> CashHomtTrainingProcessFragment()
                CashHomtTrainingScreen.COMPLETE -> {
                    logEventForExit(CashHomtEvent.ExitType.COMPLETE)
                    CashHomtTrainingCompleteFragment()
                }
            }
        if (supportFragmentManager.findFragmentByTag(currentScreen.name) == null) {
            // commit() is used, not commitAllowingStateLoss, so this must run while state is not
            // yet saved; flowWithLifecycle only collects between onStart and onStop, which keeps
            // it inside that window.
            supportFragmentManager.beginTransaction().replace(binding.fcvMain.id, fragment, currentScreen.name).commit()
        }
    }

    private fun initBackButton() {
        binding.ivBack.setOnClickListener {
            viewModel.backPressed()
        }
    }

    private fun initAudioManager() {
        cashHomtAudioPlayManager = CashHomtAudioPlayManager(this)
    }

    /**
     * Runs the manager call inside lifecycleScope, so the work is cancelled when the activity is
     * destroyed. Defaults are playback from position 0, repeatMode 0 and a no-op completion
     * callback.
     */
    private fun playAudio(
        audioFilePaths: List<CashHomtMediaItem>,
        playbackPosition: Long = 0L,
        repeatMode: Int = 0,
        onCompleted: () -> Unit = {},
    ) {
        lifecycleScope.launch {
            cashHomtAudioPlayManager?.playAudio(
                mediaList = audioFilePaths,
                playbackPosition = playbackPosition,
                repeatMode = repeatMode,
                onCompleted = onCompleted,
            )
        }
    }

    private fun pauseAudio() {
        cashHomtAudioPlayManager?.pauseAudio()
    }

    /**
     * Offers three choices: resume, finish and restart. Each one logs a PAUSE popup click with its
     * button label before calling the view model. The finish choice also logs the PAUSE exit
     * first, so the EXIT report in onDestroy is skipped later.
     */
    private fun showPauseDialog() {
        if (supportFragmentManager.findFragmentByTag(CASH_HOMT_PAUSE_DIALOG_TAG) !=
            null
        ) {
            return
        }
        val resumeButtonText = getString(R.string.cash_homt_training_dialog_btn_resume)
        val finishButtonText = getString(R.string.cash_homt_training_dialog_btn_finish)
        val restartButtonText = getString(R.string.cash_homt_training_dialog_btn_restart)
        showCommonDialog(
            title = getString(R.string.cash_homt_training_description_pause_title),
            description = getString(R.string.cash_homt_training_description_pause_description),
            btnPositiveText = getString(R.string.cash_homt_training_dialog_btn_resume),
            btnNegativeText = getString(R.string.cash_homt_training_dialog_btn_finish),
            btnOtherText = getString(R.string.cash_homt_training_dialog_btn_restart),
            btnPositiveClickListener = {
                CashHomtAppContext.cashHomtEvent.onCashHomtPopuplick(
                    popupType = CashHomtEvent.PopupType.PAUSE,
                    buttonLabel = resumeButtonText,
                )
                viewModel.resumeTraining()
            },
            btnNegativeClickListener = {
                logEventForExit(exitType = CashHomtEvent.ExitType.PAUSE)
                CashHomtAppContext.cashHomtEvent.onCashHomtPopuplick(
                    popupType = CashHomtEvent.PopupType.PAUSE,
                    buttonLabel = finishButtonText,
                )
                viewModel.finishTraining()
            },
            btnOtherClickListener = {
                CashHomtAppContext.cashHomtEvent.onCashHomtPopuplick(
                    popupType = CashHomtEvent.PopupType.PAUSE,
                    buttonLabel = restartButtonText,
                )
                viewModel.restartTraining()
            },
            tag = CASH_HOMT_PAUSE_DIALOG_TAG,
        )
    }

    /**
     * Visibility and text are both set on every call, so the label stays current even while it is
     * hidden.
     */
    private fun setProgressText(
        isVisibleValue: Boolean,
        trainingCurrentPage: Int,
        trainingTotalPage: Int,
    ) {
        binding.tvProgress.apply {
            visibility = if (isVisibleValue) View.VISIBLE else View.GONE
            text = getString(R.string.cash_homt_training_page_format, trainingCurrentPage + 1, trainingTotalPage)
        }
    }

    /**
     * Releases audio focus, pauses, then releases the player. Nulling the field afterwards turns
     * any effect still in flight into a no-op.
     */
    private fun releaseAudioManager() {
        cashHomtAudioPlayManager?.releaseAudioFocus()
        cashHomtAudioPlayManager?.pauseAudio()
        cashHomtAudioPlayManager?.releasePlayer()
        cashHomtAudioPlayManager = null
    }

    /**
     * runCatching is inline, so the early return leaves this method itself; any exception thrown
     * while showing is swallowed. Closing either variant resumes training, and the question-button
     * analytics event is sent after showing, with -1 and an empty label when the view model has no
     * current training.
     */
    private fun showTrainingWayPopup() {
        runCatching {
            if (supportFragmentManager.findFragmentByTag(CASH_HOMT_TRAINING_WAY_TAG) !=
                null
            ) {
                return
            }
            if (isNotLandScape()) {
                CashHomtTrainingWayBottomSheet.newInstance().apply {
                    setOnDismissListener {
                        viewModel.resumeTraining()
                    }
                    show(
                        supportFragmentManager,
                        CASH_HOMT_TRAINING_WAY_TAG,
                    )
                }
            } else {
                // The landscape variant uses showAllowingStateLoss, while the portrait bottom
                // sheet uses plain show.
                CashHomtTrainingWayLandDialog.newInstance().apply {
                    setOnDismissListener {
                        viewModel.resumeTraining()
                    }
                    showAllowingStateLoss(
                        supportFragmentManager,
                        CASH_HOMT_TRAINING_WAY_TAG,
                    )
                }
            }
            CashHomtAppContext.cashHomtEvent.onCashHomtQuestionButtonClick(
                movementId = viewModel.viewState.currentTraining?.trainingId ?: -1L,
                movementLabel = viewModel.viewState.currentTraining?.title ?: "",
            )
        }
    }

    /**
     * Unlike isNotLandScape, only an explicit portrait configuration takes the portrait path; any
     * other orientation value gets the landscape variant. Both close paths refresh the sound
     * setting and then resume. The landscape variant also handles cancel in the same way.
     */
    private fun showSoundSettingDialog() {
        if (supportFragmentManager.findFragmentByTag(CASH_HOMT_SOUND_SETTING_POPUP) !=
            null
        ) {
            return
        }
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            CashHomtNavigation.cashHomtNavigation.navigationToCashHomtSoundSetting(
                fragmentManager = supportFragmentManager,
                tag = CASH_HOMT_SOUND_SETTING_POPUP,
                onCloseClick = {
                    viewModel.updateSoundSetting()
                    viewModel.resumeTraining()
                },
            )
        } else {
            CashHomtNavigation.cashHomtNavigation.navigationToCashHomtLandSoundSetting(
                fragmentManager = supportFragmentManager,
                tag = CASH_HOMT_SOUND_SETTING_POPUP,
                onCloseClick = {
                    viewModel.updateSoundSetting()
                    viewModel.resumeTraining()
                },
                onCancel = {
                    viewModel.updateSoundSetting()
                    viewModel.resumeTraining()
                },
            )
        }
    }

    /**
     * Has no duplicate check, unlike the other show methods; every call adds a new dialog under
     * the class-name tag.
     */
    private fun showRandomRewardPopup() {
        CashHomtRandomRewardDialogFragment.newInstance().showAllowingStateLoss(
            supportFragmentManager,
            CashHomtRandomRewardDialogFragment::class.java.simpleName,
        )
    }

    private fun showRandomRewardPopup(point: Int) {
        getRandomRewardPopup()?.showPoint(point)
    }

    private fun closeRandomRewardPopup() {
        getRandomRewardPopup()?.dismissAllowingStateLoss()
    }

    /**
     * The description is formatted with the countdown value current at this moment; the countdown
     * collector in collectState rewrites it as the value changes. The positive button moves to
     * completion and the negative button resumes training.
     */
    private fun showCompletePopup() {
        if (supportFragmentManager.findFragmentByTag(COMPLETE_DIALOG_TAG) != null) {
            return
        }
        val completeText = getString(R.string.cash_homt_program_complete)
        val completeTitle = getString(R.string.cash_homt_program_all_complete_title)
        val completeDescription =
            getString(
                R.string.cash_homt_program_all_complete_description,
                viewModel.viewState.completeCountdownTime,
            )
        val resumeText = getString(R.string.cash_homt_program_resume)
        showCommonDialog(
            title = completeTitle,
            description = completeDescription,
            btnPositiveText = completeText,
            btnNegativeText = resumeText,
            btnPositiveClickListener = {
                viewModel.moveToComplete()
            },
            btnNegativeClickListener = {
                viewModel.resumeTraining()
            },
            tag = COMPLETE_DIALOG_TAG,
        )
    }

    private fun closeCompletePopup() {
        (supportFragmentManager.findFragmentByTag(COMPLETE_DIALOG_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    private fun closeTrainingListPopup() {
        (supportFragmentManager.findFragmentByTag(CASH_HOMT_TRAINING_LIST_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    /**
     * The positive button resumes through resumeTrainingWithNonComplete and the negative button
     * moves to completion. Both log a NOT_OPEN popup click carrying the label of the button
     * pressed.
     */
    private fun showNonCompletePopup() {
        if (supportFragmentManager.findFragmentByTag(NON_COMPLETE_DIALOG) !=
            null
        ) {
            return
        }
        val rewardText = getString(R.string.cash_homt_program_resume)
        val nonCompleteText = getString(R.string.cash_homt_program_complete)
        val nonCompleteTitle = getString(R.string.cash_homt_program_non_complete_title)
        showCommonDialog(
            title = nonCompleteTitle,
            description = getString(R.string.cash_homt_program_non_complete_description),
            btnPositiveText = rewardText,
            btnNegativeText = nonCompleteText,
            btnPositiveClickListener = {
                CashHomtAppContext.cashHomtEvent.onCashHomtPopuplick(
                    popupType = CashHomtEvent.PopupType.NOT_OPEN,
                    buttonLabel = rewardText,
                )
                viewModel.resumeTrainingWithNonComplete()
            },
            btnNegativeClickListener = {
                CashHomtAppContext.cashHomtEvent.onCashHomtPopuplick(
                    popupType = CashHomtEvent.PopupType.NOT_OPEN,
                    buttonLabel = nonCompleteText,
                )
                viewModel.moveToComplete()
            },
            tag = NON_COMPLETE_DIALOG,
        )
    }

    /**
     * Confirming the error dialog finishes the activity, so the user returns to the previous
     * screen.
     */
    private fun showErrorPopup() {
        CashHomtDialogUtil.showCommonErrorDialog(
            context = this,
            supportFragmentManager = supportFragmentManager,
            onClick = {
                finish()
            },
        )
    }

    /**
     * Same guard and runCatching pattern as showTrainingWayPopup, but without analytics, and both
     * variants use plain show. Dismissing either one resumes training.
     */
    private fun showTrainingListPopup() {
        runCatching {
            if (supportFragmentManager.findFragmentByTag(CASH_HOMT_TRAINING_LIST_TAG) !=
                null
            ) {
                return
            }
            if (isNotLandScape()) {
                CashHomtTrainingListBottomSheet.newInstance().apply {
                    setOnDismissListener {
                        viewModel.resumeTraining()
                    }
                    show(
                        supportFragmentManager,
                        CASH_HOMT_TRAINING_LIST_TAG,
                    )
                }
            } else {
                CashHomtTrainingListLandDialog.newInstance().apply {
                    setOnDismissListener {
                        viewModel.resumeTraining()
                    }
                    show(
                        supportFragmentManager,
                        CASH_HOMT_TRAINING_LIST_TAG,
                    )
                }
            }
        }
    }

    /**
     * Reads the id and name straight from the intent, not from view model state, because it runs
     * only on a first launch. A missing name is sent as an empty label.
     */
    private fun logEventForInit() {
        CashHomtAppContext.cashHomtEvent.onCashHomtExercisingPageView(
            programId = intent.getLongExtra(EXTRA_PROGRAM_ID, 0),
            programLabel = intent.getStringExtra(EXTRA_PROGRAM_NAME) ?: "",
        )
    }

    /**
     * The exitLogEvent flag in view model state decides whether anything is sent. After each
     * report onLogExitEvent is called. The report carries the program id and title, the completion
     * status, total seconds and movement count.
     */
    private fun logEventForExit(exitType: CashHomtEvent.ExitType) {
        if (viewModel.viewState.exitLogEvent) return
        CashHomtAppContext.cashHomtEvent.onCashHomtExitProgram(
            programId = viewModel.viewState.programId,
            programLabel = viewModel.viewState.program.title,
            exitType = exitType,
            status = viewModel.viewState.isTrainingAllCompleted,
            duration = viewModel.viewState.totalTrainingTimeSecond,
            movementCount = viewModel.viewState.totalTrainingCount,
        )
        viewModel.onLogExitEvent()
    }

    /**
     * Locks the window to one fixed orientation. The state's landscape flag, not the sensor,
     * decides which.
     */
    private fun setScreenOrientation(isLandScape: Boolean) {
        requestedOrientation =
            if (isLandScape) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
    }

    private fun closePauseDialog() {
        (supportFragmentManager.findFragmentByTag(CASH_HOMT_PAUSE_DIALOG_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    /**
     * Treats every orientation value other than landscape, including undefined, as portrait for
     * choosing dialog variants.
     */
    private fun isNotLandScape() = resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

    /**
     * Builds the portrait or landscape dialog with the same arguments and wires each button to its
     * optional listener; a null listener turns that button's click into a no-op. Both variants are
     * shown through showAllowingStateLoss under the given tag, and the show methods above check
     * that tag to avoid duplicates.
     */
    private fun showCommonDialog(
        title: String,
        description: String? = null,
        btnPositiveText: String,
        btnNegativeText: String? = null,
        btnOtherText: String? = null,
        btnPositiveClickListener: (() -> Unit)? = null,
        btnNegativeClickListener: (() -> Unit)? = null,
        btnOtherClickListener: (() -> Unit)? = null,
        tag: String,
    ) {
        if (isNotLandScape()) {
            CashHomtCommonDialog
                .newInstance(
                    title = title,
                    description = description,
                    btnPositiveText = btnPositiveText,
                    btnNegativeText = btnNegativeText,
                    btnOtherText = btnOtherText,
                ).apply {
                    setOnPositiveButtonClickListener {
                        btnPositiveClickListener?.invoke()
                    }
                    setOnNegativeButtonClickListener {
                        btnNegativeClickListener?.invoke()
                    }
                    setOnOtherButtonClickListener {
                        btnOtherClickListener?.invoke()
                    }
                    showAllowingStateLoss(supportFragmentManager, tag)
                }
        } else {
            CashHomtCommonLandDialog
                .newInstance(
                    title = title,
                    description = description,
                    btnPositiveText = btnPositiveText,
                    btnNegativeText = btnNegativeText,
                    btnOtherText = btnOtherText,
                ).apply {
                    setOnPositiveButtonClickListener {
                        btnPositiveClickListener?.invoke()
                    }
                    setOnNegativeButtonClickListener {
                        btnNegativeClickListener?.invoke()
                    }
                    setOnOtherButtonClickListener {
                        btnOtherClickListener?.invoke()
                    }
                    showAllowingStateLoss(supportFragmentManager, tag)
                }
        }
    }

    companion object {
        private const val EXTRA_PROGRAM_ID = "EXTRA_PROGRAM_ID"
        private const val EXTRA_PROGRAM_NAME = "EXTRA_PROGRAM_NAME"
        private const val EXTRA_PROGRAM_HISTORY = "EXTRA_PROGRAM_HISTORY"
        private const val COMPLETE_DIALOG_TAG = "COMPLETE_DIALOG"
        private const val NON_COMPLETE_DIALOG = "NON_COMPLETE_DIALOG"
        private const val CASH_HOMT_PAUSE_DIALOG_TAG = "CASH_HOMT_PAUSE_DIALOG"
        private const val CASH_HOMT_SOUND_SETTING_POPUP = "CASH_HOMT_SOUND_SETTING_POPUP"
        private const val CASH_HOMT_TRAINING_WAY_TAG = "CASH_HOMT_TRAINING_WAY_TAG"
        private const val CASH_HOMT_TRAINING_LIST_TAG = "CASH_HOMT_TRAINING_LIST_TAG"
        private const val SOUND_SETTING_MENU_GUIDE_ID = 0
        private const val SOUND_SETTING_MENU_TRAINING_DESCRIPTION_ID = 1

        /**
         * Builds the only intent this activity reads. The id and name are always written; the
         * history extra may be null, and updateProgram reads it back through
         * getParcelableExtraOrNull.
         */
        fun getIntent(
            context: Context,
            programId: Long,
            programName: String,
            programHistory: CashHomtTrainingHistory? = null,
        ): Intent =
            Intent(context, CashHomtTrainingActivity::class.java).apply {
                putExtra(EXTRA_PROGRAM_ID, programId)
                putExtra(EXTRA_PROGRAM_NAME, programName)
                putExtra(EXTRA_PROGRAM_HISTORY, programHistory)
            }
    }
}
