/*
 * Hosts the main web screen in a WebView and turns its navigation and script calls into native
 * screens, dialogs and analytics events. onCreate logs a home visit when no URL extra was given,
 * starts collecting view-model effects, then acts once on launch extras for a detail page or a
 * program. initWebView sends every URL through handleScheme and exposes a script bridge named
 * "nudge" whose calls reach the view model, dialogs or analytics. A program request goes to the
 * view model, whose effects open training directly, open the download screen (whose OK result then
 * opens training), or show a continue, reward or error dialog. A weight refetch from the event bus
 * is pushed back into the page through evaluateJavascript.
 */
package com.dalritix.cashhomt.feature.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.dalritix.cashhomt.R
import com.dalritix.cashhomt.app.CashHomtAppContext
import com.dalritix.cashhomt.app.CashHomtEventBus
import com.dalritix.cashhomt.core.base.activity.CashHomtBindWebActivity
import com.dalritix.cashhomt.core.base.web.CashHomtWebChromeClient
import com.dalritix.cashhomt.core.common.dialog.CashHomtCommonDialog
import com.dalritix.cashhomt.core.common.dialog.CashHomtRandomRewardDialogFragment
import com.dalritix.cashhomt.core.content.CashHomtLibContents
import com.dalritix.cashhomt.core.extension.setStatusBarWhiteColor
import com.dalritix.cashhomt.core.navigation.CashHomtNavigation
import com.dalritix.cashhomt.core.util.CLog
import com.dalritix.cashhomt.core.util.CashHomtDialogUtil
import com.dalritix.cashhomt.databinding.XActivityCashHomtMainBinding
import com.dalritix.cashhomt.domain.download.model.CashHomtDownloadUrl
import com.dalritix.cashhomt.feature.main.model.CashHomtTrainingHistory
import com.dalritix.cashhomt.feature.training.CashHomtTrainingActivity
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Combines the binding-based web activity with edge-to-edge handling; the overrides below give a
 * white status bar with dark icons on both the legacy and edge-to-edge paths.
 */
internal class CashHomtMainActivity :
    CashHomtBindWebActivity<XActivityCashHomtMainBinding>(),
    HandleEdgeToEdgeWithColor {

    override fun setBinding(layoutInflater: LayoutInflater): XActivityCashHomtMainBinding =
        XActivityCashHomtMainBinding.inflate(layoutInflater)

    /**
     * Returns the same binding WebView that initWebView configures, so the base class and this
     * class work on one view.
     */
    override fun setWebView(): WebView = binding.wvCashHomt

    override fun setWebChromeClient(): CashHomtWebChromeClient = CashHomtWebChromeClient(this)

    override val applyLegacySystemBarStyle: () -> Unit = {
        setStatusBarWhiteColor()
    }

    override val statusBarColorResId: Int? = R.color.white
    override val isStatusBarLight: Boolean? = true

    /**
     * Obtained through viewModels(), so one instance is kept for this activity across
     * configuration changes.
     */
    private val viewModel: CashHomtMainViewModel by viewModels()

    /**
     * Opens training only when the download screen returns RESULT_OK with a program id other than
     * -1; with no result data the id is null and nothing happens. A missing title falls back to
     * "".
     */
    private val programDownloadLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val programId =
                    activityResult.data?.getLongExtra(EXTRA_PROGRAM_ID, -1L)
                val programTitle =
                    activityResult.data?.getStringExtra("EXTRA_PROGRAM_NAME") ?: ""
                if (programId != null && programId != -1L) {
                    moveToTrainingStart(programId, programTitle)
                }
            }
        }

    /**
     * Passes RESULT_OK from a nested web screen on as this activity's own result, so an OK travels
     * back through a stack of these screens; other result codes are dropped.
     */
    private val openWebViewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                setResult(activityResult.resultCode)
            }
        }

    /**
     * Read from the intent on each access; with no EXTRA_URL the web home URL is loaded.
     */
    private val initUrl: String
        get() = intent.getStringExtra(EXTRA_URL) ?: CashHomtLibContents.cashHomeWebHomeUrl

    /**
     * Looks the dialog up by its class simple name, the same tag showRandomRewardPopup() uses, so
     * showing points and closing reach the dialog shown earlier; null when none is shown.
     */
    private val randomRewardPopup
        get() = supportFragmentManager.findFragmentByTag(CashHomtRandomRewardDialogFragment::class.java.simpleName) as? CashHomtRandomRewardDialogFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initCashHomtFirebaseCheck()
        // The effect collector is set up before initData, which may ask the view model to check a
        // program.
        collectEffect()
        initData()
    }

    /**
     * A detail URL takes priority over a program id. Extras are removed after use so later reads
     * of this intent no longer see them.
     */
    private fun initData() {
        val shouldStartImmediately = intent.getBooleanExtra(EXTRA_SHOULD_START_IMMEDIATELY, false)
        val detailUrl = intent.getStringExtra(EXTRA_EXERCISE_DETAIL_URL)
        val tempProgramId = intent.getLongExtra(EXTRA_PROGRAM_ID, -1L)

        if (!detailUrl.isNullOrEmpty()) {
            moveToExerciseDetail(detailUrl)
            intent.removeExtra(EXTRA_EXERCISE_DETAIL_URL)
        } else if (tempProgramId >= 0L) {
            // With id 42 and the flag true, checkCashHomtProgram(42) runs; with the flag false the
            // id is cleared without any action.
            if (shouldStartImmediately) moveToExerciseProgram(tempProgramId)
            intent.removeExtra(EXTRA_PROGRAM_ID)
            intent.removeExtra(EXTRA_SHOULD_START_IMMEDIATELY)
        }
    }

    private fun collectEffect() {
        // flowWithLifecycle collects only while the activity is at least STARTED, and
        // launchIn(lifecycleScope) ends collection when the activity is destroyed.
        viewModel.cashHomtMainEffect
            .flowWithLifecycle(lifecycle)
            .onEach { effect ->
                when (effect) {
                    is CashHomtMainEffect.ShowContinueTrainingPopup -> showContinueTrainingPopup(
                        effect.programTitle,
                        effect.programHistory
                    )
                    is CashHomtMainEffect.ShowRandomRewardNotificationPopup -> showRandomRewardNotificationPopup(effect.programId)
                    is CashHomtMainEffect.ShowRandomRewardPopup -> showRandomRewardPopup()
                    is CashHomtMainEffect.CloseRandomRewardPopup -> closeRandomRewardPopup()
                    is CashHomtMainEffect.ShowRandomRewardPoint -> showRandomRewardPopup(effect.point)
                    is CashHomtMainEffect.AlreadyCashHomtDownload -> moveToTrainingStart(
                        effect.programId,
                        effect.programTitle
                    )
                    is CashHomtMainEffect.ReadyCashHomtDownload -> {
                        // The download page view is logged before the download screen is launched
                        // for its result.
                        CashHomtAppContext.cashHomtEvent.onCashHomtDownloadPageView(
                            effect.programId,
                            effect.programTitle
                        )
                        moveToProgramDownload(
                            effect.programId,
                            effect.programTitle,
                            effect.outputFolderPath,
                            effect.zipUrlList
                        )
                    }
                    is CashHomtMainEffect.FailGetDownloadState -> showCashHomtDownloadFailDialog()
                }
            }.launchIn(lifecycleScope)

        // Bundle.getInt returns 0 when the "WEIGHT" key is absent, so a RefetchView without it
        // sends weight 0 to the page.
        CashHomtEventBus.observeEvents(this) { cashHomtEvent ->
            when (cashHomtEvent) {
                is CashHomtEventBus.Event.RefetchView -> refetchWeightView(cashHomtEvent.arguments.getInt("WEIGHT"))
            }
        }
    }

    private fun refetchWeightView(weight: Int) {
        lifecycleScope.launch {
            // lifecycleScope runs on the main thread, where WebView calls belong. For weight 70
            // the script is window.changeWeight(70); the result is ignored because the callback is
            // null.
            webView.evaluateJavascript("javascript:window.changeWeight(${weight});", null)
        }
    }

    private fun showRandomRewardNotificationPopup(programId: Long) {
        // The tag check keeps a repeated effect from stacking a second copy of this dialog.
        if (supportFragmentManager.findFragmentByTag("RANDOM_REWARD_NOTIFICATION_POPUP") != null) return
        val dialog = CashHomtCommonDialog.newInstance(
            title = getString(R.string.cash_homt_main_random_reward_notification_popup_title),
            description = getString(R.string.cash_homt_main_random_reward_notification_popup_description),
            imageRes = R.drawable.coin_shine_64,
            btnPositiveText = getString(R.string.cash_homt_main_random_reward_notification_popup_positive),
            btnNegativeText = getString(R.string.cash_homt_main_random_reward_notification_popup_negative)
        )
        // Only the positive button is wired here; it asks the view model to post the reward for
        // this program.
        dialog.setOnPositiveButtonClickListener { viewModel.postCashHomtReward(programId) }
        dialog.showAllowingStateLoss(supportFragmentManager, "RANDOM_REWARD_NOTIFICATION_POPUP")
    }


    private fun initCashHomtFirebaseCheck() {
        // A home visit is counted only for intents without EXTRA_URL, as built by
        // getIntent(context) or the program-id factory.
        if (intent.getStringExtra(EXTRA_URL) != null) return
        CashHomtAppContext.cashHomtEvent.onCashHomtHomeVisit()
    }

    override fun initWebView() {
        binding.wvCashHomt.apply {
            // Both shouldOverrideUrlLoading overloads of this client send the URL through
            // handleScheme.
            webViewClient = CashHomtMainWebViewClient(::handleScheme)
            addJavascriptInterface(
                CashHomtMainJavaScriptInterface(
                    moveExerciseProgram = ::moveToExerciseProgram,
                    openRecordModal = ::openRecordModal,
                    sendFirebaseEvent = ::sendFirebaseEvent
                ),
                "nudge"
            )
        }
        postUrl(initUrl)
    }

    // Returns true when the URL is handled here instead of being loaded by the WebView.
    private fun handleScheme(url: String): Boolean {
        // With no user info or an empty scheme the app-scheme branch is skipped, and the URL is
        // judged only by its http or https prefix.
        val scheme = CashHomtAppContext.userInfo?.appScheme
        val uri = Uri.parse(url)
        val params = uri.queryParameterNames
        CLog.d(url)

        when {
            // For an app-scheme URL the parameters are checked in the order openweb, openbrowser,
            // applink, and the first one present wins. An applink value other than soundSetting or
            // webClose, or none of these parameters, falls through to return false, so the WebView
            // loads the URL.
            scheme != null && !scheme.isNullOrEmpty() && url.startsWith(scheme) -> {
                if (params.contains("openweb")) {
                    val newUrl = uri.getQueryParameter("openweb")
                    // Opens a new instance of this activity with EXTRA_URL set to the given URL,
                    // so that instance does not log a home visit and its OK result comes back
                    // through openWebViewLauncher.
                    openWebViewLauncher.launch(getIntent(this, newUrl ?: "", false))
                    return true
                } else if (params.contains("openbrowser")) {
                    try {
                        // Adding the browsable category and clearing component and selector makes
                        // the parsed intent resolve only through browsable intent filters, not to
                        // a named component. Any exception is logged and the URL is still treated
                        // as handled.
                        startActivity(Intent.parseUri(uri.getQueryParameter("openbrowser"), 0).apply {
                            addCategory(Intent.CATEGORY_BROWSABLE)
                            component = null
                            selector = null
                        })
                    } catch (e: Exception) {
                        CLog.e(e.message)
                    }
                    return true
                } else if (params.contains("applink")) {
                    when (uri.getQueryParameter("applink") ?: "") {
                        "soundSetting" -> {
                            showSoundSettings()
                            return true
                        }
                        "webClose" -> {
                            finish()
                            return true
                        }
                    }
                }
            }
            // Web URLs stay in the WebView; any other scheme is only logged and consumed, so the
            // WebView does not load it.
            url.startsWith("http://") || url.startsWith("https://") -> return false
            else -> {
                CLog.i("handleScheme, url: $url")
                return true
            }
        }
        return false
    }

    private fun moveToExerciseProgram(programId: Long) {
        // Navigates nowhere itself; the view model answers with an effect that decides between
        // training, download, a popup or the error dialog.
        viewModel.checkCashHomtProgram(programId)
    }

    private fun moveToExerciseDetail(detailUrl: String?) {
        // Starts another instance of this activity with the detail URL as its EXTRA_URL.
        startActivity(getIntent(this, detailUrl ?: ""))
    }

    private fun showCashHomtDownloadFailDialog() {
        CashHomtDialogUtil.showCommonErrorDialog(this, supportFragmentManager)
    }

    /**
     * programHistory is null for a fresh start; the continue popup passes the saved history to
     * resume from it.
     */
    private fun moveToTrainingStart(
        programId: Long,
        programTitle: String,
        programHistory: CashHomtTrainingHistory? = null
    ) {
        startActivity(
            CashHomtTrainingActivity.getIntent(
                this,
                programId,
                programTitle,
                programHistory
            )
        )
    }

    private fun moveToProgramDownload(
        programId: Long,
        programTitle: String,
        outputFolderPath: String,
        zipUrlList: List<CashHomtDownloadUrl>
    ) {
        // Launched for a result so that a finished download continues into training through
        // programDownloadLauncher.
        programDownloadLauncher.launch(
            CashHomtNavigation.cashHomtNavigation.getCashHomtProgramDownloadIntent(
                this,
                programId,
                programTitle,
                outputFolderPath,
                zipUrlList
            )
        )
    }

    private fun showSoundSettings() {
        CashHomtNavigation.cashHomtNavigation.navigationToCashHomtSoundSetting(supportFragmentManager, "SOUND_SETTING_DIALOG")
    }

    private fun openRecordModal(date: String, type: String) {
        // Only "WEIGHT" opens a dialog; the bridge uppercases the type, so "weight" from the page
        // matches, and other types are ignored.
        when (type) {
            "WEIGHT" -> openWeightDialog(date)
        }
    }

    private fun openWeightDialog(date: String) {
        // When dialogUtil is null, no dialog opens.
        CashHomtAppContext.dialogUtil?.openRecordModal(
            fragmentManager = supportFragmentManager,
            date,
            "cashhomt_stat",
            "WeightDialog"
        )
    }

    private fun sendFirebaseEvent(eventName: String, eventOptions: String?) {
        // A null options value from the page is sent as an empty string.
        CashHomtAppContext.firebaseEvent(eventName, eventOptions ?: "")
    }

    private fun showContinueTrainingPopup(
        programName: String,
        programHistory: CashHomtTrainingHistory,
    ) {
        // The tag check keeps a repeated effect from stacking a second copy of this dialog.
        if (supportFragmentManager.findFragmentByTag(TRAINING_CONTINUE_POPUP_TAG) != null) return

        CashHomtDialogUtil.showCommonTwoButtonDialog(
            fragmentManager = supportFragmentManager,
            title = getString(R.string.cash_homt_main_continue_training_popup_title),
            description = getString(R.string.cash_homt_main_continue_training_popup_description),
            positiveText = getString(R.string.cash_homt_main_continue_training_popup_positive),
            negativeText = getString(R.string.cash_homt_main_continue_training_popup_negative),
            onPositive = {
                CashHomtAppContext.cashHomtEvent.onResumeExerciseChoice(isContinue = true)
                moveToTrainingStart(
                    programHistory.programId,
                    programName,
                    programHistory
                )
            },
            onNegative = {
                CashHomtAppContext.cashHomtEvent.onResumeExerciseChoice(isContinue = false)
                viewModel.checkCashHomtProgram(programHistory.programId)
            },
            tag = TRAINING_CONTINUE_POPUP_TAG
        )
    }

    private fun showRandomRewardPopup() {
        CashHomtRandomRewardDialogFragment.newInstance().showAllowingStateLoss(
            supportFragmentManager,
            CashHomtRandomRewardDialogFragment::class.java.simpleName
        )
    }

    /**
     * Updates the dialog shown by the no-argument overload; does nothing if that dialog is not
     * present.
     */
    private fun showRandomRewardPopup(point: Int) {
        randomRewardPopup?.showPoint(point)
    }

    private fun closeRandomRewardPopup() {
        randomRewardPopup?.dismissAllowingStateLoss()
    }

    /**
     * Factories for intents that open this activity; onCreate and initData read the extras they
     * set.
     */
    companion object {
        const val EXTRA_PROGRAM_ID = "EXTRA_PROGRAM_ID"
        const val EXTRA_EXERCISE_DETAIL_URL = "EXTRA_EXERCISE_DETAIL_URL"
        const val EXTRA_URL = "EXTRA_URL"
        const val EXTRA_SHOULD_START_IMMEDIATELY = "EXTRA_SHOULD_START_IMMEDIATELY"

        private const val TRAINING_CONTINUE_POPUP_TAG = "TRAINING_CONTINUE_POPUP_TAG"
        private const val RANDOM_REWARD_NOTIFICATION_POPUP = "RANDOM_REWARD_NOTIFICATION_POPUP"

        fun getIntent(context: Context): Intent {
            return Intent(context, CashHomtMainActivity::class.java)
        }

        /**
         * With moveToDetailPage true, getIntent(ctx, "u", true) sets EXTRA_URL to the exercise
         * page and EXTRA_EXERCISE_DETAIL_URL to "u", so the new screen loads the exercise page and
         * then opens "u" in another instance.
         */
        fun getIntent(
            context: Context,
            url: String?,
            moveToDetailPage: Boolean = false
        ): Intent {
            val intent = getIntent(context)
            if (moveToDetailPage) {
                intent.putExtra(EXTRA_URL, CashHomtLibContents.cashHomeWebExerciseUrl)
                intent.putExtra(EXTRA_EXERCISE_DETAIL_URL, url)
            } else {
                intent.putExtra(EXTRA_URL, url)
            }
            return intent
        }

        fun getIntent(
            context: Context,
            programId: Long,
            shouldStartImmediately: Boolean
        ): Intent {
            val intent = getIntent(context)
            intent.putExtra(EXTRA_SHOULD_START_IMMEDIATELY, shouldStartImmediately)
            // A negative id is not stored, so initData reads -1 and takes no action even though
            // the start flag is set.
            if (programId >= 0L) {
                intent.putExtra(EXTRA_PROGRAM_ID, programId)
            }
            return intent
        }
    }

    internal class CashHomtMainJavaScriptInterface(
        private val moveExerciseProgram: (Long) -> Unit,
        private val openRecordModal: (String, String) -> Unit,
        private val sendFirebaseEvent: (String, String?) -> Unit
    ) {
        @JavascriptInterface
        fun openExerciseProgram(programId: Long) {
            CLog.i("openExerciseProgram, programId: $programId")
            moveExerciseProgram.invoke(programId)
        }

        @JavascriptInterface
        fun openModal(date: String, type: String) {
            CLog.i("openModal, date: $date, type: $type")
            // Uppercasing lets the page send the type in any letter case and still match "WEIGHT".
            openRecordModal.invoke(date, type.uppercase())
        }

        @JavascriptInterface
        fun firebaseLogging(title: String, value: String?) {
            CLog.i("firebaseLogging, title: $title, value: $value")
            sendFirebaseEvent.invoke(title, value)
        }
    }

    /**
     * Returning true from either overload stops the WebView from loading the URL; a null URL
     * becomes "" before it reaches handleScheme.
     */
    internal class CashHomtMainWebViewClient(private val handleScheme: (String) -> Boolean) : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return handleScheme.invoke(url ?: "")
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            webResourceRequest: WebResourceRequest?
        ): Boolean {
            return handleScheme.invoke(webResourceRequest?.url.toString())
        }
    }
}
