/*
 * Shows the running intro screen, wiring its data-binding layout to IntroViewModel and turning the
 * view model's IntroViewEvent stream into UI actions. initView starts the location-terms check and
 * the common-resource update check, and their outcomes come back through onViewEvent as toasts,
 * progress updates, dialogs or navigation. The terms text is built as one string with styled spans
 * and a clickable link to the location agreement screen. Leaving the screen either reports
 * RESULT_OK to the caller or, when the screen is the task root, opens HealthCareActivity first.
 */
package com.dalritix.dalritix.v2.view.running.view.intro

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.setViewTreeLifecycleOwner
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.data.room.runningCrew.RunningCrewDatabase
import com.dalritix.dalritix.databinding.ActivityRunningIntroBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.SpannableStyle
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.extensions.invisible
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.lockscreen.LockScreenActivity
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity
import com.dalritix.dalritix.view.runningCrew.agreement.LocationAgreementActivity
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithBackground

class RunningIntroActivity :
    BindViewModelActivity<ActivityRunningIntroBinding, IntroViewModel>(),
    StatusBarLayout,
    HandleEdgeToEdgeWithBackground {

    override val layoutId: Int
        get() = R.layout.activity_running_intro

    override val viewModel: IntroViewModel by viewModels()

    override fun initView() {
        with(binding) {
            // Below API 35 the status-bar placeholder view is sized by hand: the measured status
            // bar height when it is positive, otherwise a fallback of 24 dp converted to pixels.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                val height = KotlinUtils.statusBarHeight(this@RunningIntroActivity)
                vStatusLine.layoutParams = vStatusLine.layoutParams.apply {
                    this.height = if (height > 0) KotlinUtils.statusBarHeight(this@RunningIntroActivity) else Utils.dpToPx(24)
                }
            }

            // Setting vm and lifecycleOwner lets the data-binding layout observe lifecycle-aware
            // values from the view model; btnProgress gets its own view-tree lifecycle owner as
            // well.
            vm = viewModel
            lifecycleOwner = this@RunningIntroActivity
            btnProgress.setViewTreeLifecycleOwner(this@RunningIntroActivity)
            viewModel.checkLocationTerms()
            viewModel.checkUpdateCommonResource()
            RunningCrewDatabase.getInstance(this@RunningIntroActivity)
        }
    }

    override fun isShowWhenLocked(): Boolean {
        return false
    }

    /**
     * Both launch flags default to false when the extra is absent; they are read only to pass them
     * on to HealthCareActivity in onBackPressed.
     */
    private fun isOpenDrawer(): Boolean {
        return intent.getBooleanExtra("EXTRA_IS_OPENED_DRAWER", false)
    }

    private fun getFromLockScreen(): Boolean {
        return intent.getBooleanExtra("EXTRA_FROM_LOCKSCREEN", false)
    }

    override val rootView: ViewGroup
        get() = binding.clRunningIntroContent

    override val statusBarColorResId: Int = R.color.transparent
    override val isStatusBarLight: Boolean = true

    override val applyLegacySystemBarStyle: () -> Unit = ::initStatusBarLayout

    override fun initStatusBarLayout() {
        val window = this@RunningIntroActivity.window
        setOverlayOnStatusBar(
            this@RunningIntroActivity,
            window,
            binding.root,
            true,
            R.color.transparent,
        )
    }

    override fun initObserve() {
    }

    /**
     * The event arrives as Any and the when has no else branch, so objects that are not
     * IntroViewEvent instances are ignored; a ToastMsg whose msg is null shows nothing.
     */
    override fun onViewEvent(event: Any) {
        when (event) {
            is IntroViewEvent.OnBackPressed -> onBackPressed()
            is IntroViewEvent.ToastMsg -> event.msg?.toToast(this)
            is IntroViewEvent.LocationTerms -> initLocationTerms(event.isVisible)
            is IntroViewEvent.Progress -> binding.btnProgress.setProgress(event.progress)
            is IntroViewEvent.ShowNetworkNotConnected -> showNetworkNotConnected()
            is IntroViewEvent.ShowNetworkUsageBilling -> showNetworkUsageBilling()
            is IntroViewEvent.MoveToTargetScreen -> moveToTargetScreen()
        }
    }

    private fun showNetworkNotConnected() {
        // Resets the progress button to 0 before the dialog; confirming leaves through
        // onBackPressed, so a task-root launch still lands on HealthCareActivity.
        binding.btnProgress.setProgress(0)
        DialogUtils.showAllowLossDialog(
            supportFragmentManager,
            DalriTixApp.string(R.string.s_error_network_off),
            DalriTixApp.string(R.string.confirm),
            object : CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    dialog.dismissAllowingStateLoss()
                    onBackPressed()
                }
            },
        )
    }

    private fun showNetworkUsageBilling() {
        DialogUtils.showAllowLossDialog(
            supportFragmentManager,
            DalriTixApp.string(R.string.running_crew_network_billing_message),
            DalriTixApp.string(R.string.cancel),
            DalriTixApp.string(R.string.confirm),
            object : CommonDialog.TwoButtonClickListener {
                override fun onClick(
                    dialog: CommonDialog,
                    isNegative: Boolean,
                ) {
                    // Only the positive button starts the plan resource download, passing this
                    // activity for both arguments; the dialog is dismissed whichever button was
                    // pressed.
                    if (!isNegative) {
                        viewModel.downloadPlanResource(
                            this@RunningIntroActivity,
                            this@RunningIntroActivity,
                        )
                    }
                    dialog.dismissAllowingStateLoss()
                }
            },
        )
    }

    override fun onBackPressed() {
        // When nothing is below this activity in the task, HealthCareActivity is started before
        // finishing, so backing out lands there rather than ending the task, and the drawer and
        // lock-screen flags this screen was launched with are passed on.
        if (isTaskRoot) {
            val intent =
                Intent(
                    this,
                    HealthCareActivity::class.java,
                )
            intent.putExtra(
                LockScreenActivity.EXTRA_IS_DRAWER_LOCKED,
                isOpenDrawer(),
            )
            intent.putExtra("EXTRA_FROM_LOCKSCREEN", getFromLockScreen())
            startActivity(intent)
        }
        // The default back handling still runs in both cases, which closes this activity.
        super.onBackPressed()
    }

    private fun initLocationTerms(isVisible: Boolean) {
        if (isVisible) {
            val termsTitle = DalriTixApp.string(R.string.running_crew_intro_terms_title)
            val linkText = DalriTixApp.string(R.string.running_crew_intro_terms_description_highlight)
            // The title and the formatted description are joined by a newline, and the span
            // offsets below are computed against this exact string, so changing the join changes
            // every range.
            val fullText = termsTitle + "\n" + String.format(DalriTixApp.string(R.string.running_crew_intro_terms_description), linkText)

            // 클릭 스팬 적용
            binding.tvRunningTermsDescription.apply {
                text = fullText
                // LinkMovementMethod routes taps on the text to the ClickableSpan applied below;
                // without it the link would not respond.
                movementMethod = LinkMovementMethod.getInstance()
                visible()
            }.let { textView ->
                val linkIndex = fullText.indexOf(linkText)
                textView.applyStyle(
                    SpannableStyle(
                        1,
                        13,
                        DalriTixApp.color(R.color.c_383838),
                        startIdx = 0,
                        endIdx = termsTitle.length,
                    ),
                    SpannableStyle(
                        0,
                        12,
                        DalriTixApp.color(R.color.c_383838),
                        startIdx = linkIndex + linkText.length,
                        endIdx = fullText.length,
                    ),
                    SpannableStyle(
                        1,
                        12,
                        click = object : ClickableSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                // Draws the link in the c_007aff colour with an underline,
                                // overriding the colour and underline left by super.
                                ds.color = DalriTixApp.color(R.color.c_007aff)
                                ds.isUnderlineText = true
                            }

                            // Opens LocationAgreementActivity with a plain start rather than for a
                            // result, so this screen gets no answer back from it.
                            override fun onClick(view: View) {
                                val intent =
                                    Intent(
                                        this@RunningIntroActivity,
                                        LocationAgreementActivity::class.java,
                                    )
                                startActivity(intent)
                            }
                        },
                        startIdx = linkIndex,
                        endIdx = linkIndex + linkText.length,
                    ),
                )
            }
        } else {
            // When the terms are not needed the description view is hidden; text and spans set by
            // an earlier visible call are left in place.
            binding.tvRunningTermsDescription.invisible()
        }
    }

    private fun moveToTargetScreen() {
        // Reports RESULT_OK with no data Intent to the activity that started this screen for a
        // result, then closes it.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
