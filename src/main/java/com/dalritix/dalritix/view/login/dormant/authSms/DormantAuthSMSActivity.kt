/*
 * Drives the SMS step for releasing a dormant account. The user enters a phone number, the
 * presenter sends a code, and the screen swaps to a code-entry panel with a countdown. The
 * activity reads input and toggles views, and outcomes come back from the presenter through the
 * View callbacks. The incoming user record is handed to the presenter before any view setup, and
 * on success a user record is forwarded to the next screen under the same extra key. One timer and
 * its seconds counter are shared state, reset each time a code panel is shown.
 */
package com.dalritix.dalritix.view.login.dormant.authSms

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivityDormantAuthSmsBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.dialog.Components
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.view.login.dormant.successResolveDormant.SuccessResolveDormantActivity
import com.dalritix.util.network.model.DormantUserInfo

class DormantAuthSMSActivity : BaseViewBindingActivity<ActivityDormantAuthSmsBinding>(),
    DormantAuthSMSContract.View {

    companion object {
        const val EXTRA_USER_RESULT = "userResult"
        /**
         * Countdown length in milliseconds; 100000 ms with a COUNT_DOWN_INTERVAL of 1000 ms gives
         * about 100 ticks, matching the 100 that smsCount starts from.
         */
        const val MILLIS_IN_FUTURE = 100000L
        const val COUNT_DOWN_INTERVAL = 1000L
    }

    private val presenter: DormantAuthSMSContract.Presenter by lazy { DormantAuthSMSPresenter(this) }
    private var countDownTimer: CountDownTimer? = null

    /**
     * Seconds left as shown on screen; decremented on each tick and reset to 100 by
     * destroyCountDownTimer, rather than derived from the timer's own remaining time.
     */
    private var smsCount = 100

    override fun setBinding(layoutInflater: LayoutInflater): ActivityDormantAuthSmsBinding {
        return ActivityDormantAuthSmsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadData()
        initView()
        initClickListener()
    }

    override fun showInputAuthNumber() {
        binding.llCheckAuthNumber.visible(true)
        binding.btnNext.visible(true)
        binding.llCheckPhoneNumber.visible(false)

        // Clearing also fires the text watcher, which turns btnNext grey and unclickable until
        // four characters are typed again.
        binding.etInputAuthNumber.text.clear() // 기존 입력된 인증번호 텍스트 지움
        // Restarts the countdown from 100 seconds on every send or resend.
        initCountDownTimer()
    }

    override fun startSuccessReleaseDormantActivity(user: DormantUserInfo.Result) {
        val intent = Intent(this, SuccessResolveDormantActivity::class.java)
            .putExtra(EXTRA_USER_RESULT, user)
        startActivity(intent)
        // Finishing removes this screen, so back from the success screen does not return to code
        // entry.
        finish()
    }

    override fun showInvalidPhoneNumberDialog(secretPhoneNumber: String) {
        CommonDialog.newInstance().apply {
            add(Components.TextTitle(DalriTixApp.string(R.string.auth_sms_failed)))
            add(Components.Margin(12))
            add(Components.TextDescription(this@DormantAuthSMSActivity.getString(R.string.auth_sms_failed_cause, secretPhoneNumber)))
            add(Components.Margin(16))
            add(Components.TextDescription(DalriTixApp.string(R.string.auth_sms_failed_changed_phone_number)).apply {
                setTextSize(12)
                // Colours characters 16 to 30 of that text; tapping the description opens a
                // support email and closes the dialog.
                setEmphasizedColorAndIndex(DalriTixApp.color(R.color.c_007aff), 16, 30, true)
                setOnClickListener {
                    Utils.sendCsEmail(this@DormantAuthSMSActivity, false)
                    dismissAllowingStateLoss()
                }
            })
        }.setButtonListener(DalriTixApp.string(R.string.dialog_confirm), object : CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    dialog.dismiss()
                }
            }).showAllowingStateLossAndReturnDialog(supportFragmentManager, "showInvalidPhoneNumberDialog")
    }

    override fun showInvalidAuthNumberDialog() {
        DialogUtils.showDialog(
            supportFragmentManager,
            DalriTixApp.string(R.string.auth_number_invalid),
            DalriTixApp.string(R.string.confirm),
            (object : CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    dialog.dismiss()
                }
            })
        )
    }

    override fun showInputAuthNumberTimeOutDialog() {
        DialogUtils.showDialog(
            supportFragmentManager,
            DalriTixApp.string(R.string.input_auth_number_time_out),
            DalriTixApp.string(R.string.confirm),
            (object : CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    dialog.dismiss()
                }
            })
        )
    }

    override fun showSendSmsLimitOverDialog() {
        DialogUtils.showDialog(
            supportFragmentManager,
            DalriTixApp.string(R.string.send_sms_limit_over_error),
            DalriTixApp.string(R.string.confirm),
            (object : CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    dialog.dismiss()
                }
            })
        )
    }

    override fun showInvalidPhoneNumberTypeToast() {
        DalriTixApp.string(R.string.s_auth_phone_number_error).toToast(this)
    }

    override fun showNetworkErrorToast() {
        DalriTixApp.string(R.string.error_network).toToast(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops ticks from writing to the views after the activity is gone.
        destroyCountDownTimer()
    }

    override fun onBackPressed() {
        // Routes the system back key through the toolbar button so both share its panel-aware
        // behaviour.
        binding.toolbar.ivToolbarBack.performClick()
    }

    private fun loadData() {
        // The as? cast yields null if the extra is missing or of another type, and the presenter
        // receives that null as is.
        val user = intent.getSerializableExtra(EXTRA_USER_RESULT) as? DormantUserInfo.Result
        presenter.initData(user)
    }

    private fun initView() {
        binding.toolbar.tvToolbarTitle.text = DalriTixApp.string(R.string.dormant_auth_sms_title)

        val csEmail = DalriTixApp.string(R.string.cs_email)
        // Position of the first occurrence of the support address inside the notice text; the
        // clickable span covers exactly that substring.
        val startCsEmailIndex = binding.tvNoticeContent.text.indexOf(csEmail)
        binding.tvNoticeContent.applyStyle(
            click = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Utils.sendCsEmail(this@DormantAuthSMSActivity, false)
                    // Resets the tapped view's background to transparent after the tap.
                    widget.background = DalriTixApp.drawable(R.color.transparent)
                }

                override fun updateDrawState(textPaint: TextPaint) {
                    textPaint.color = DalriTixApp.color(R.color.c_007aff)
                    textPaint.isUnderlineText = true
                }
            },
            startIdx = startCsEmailIndex,
            endIdx = startCsEmailIndex + csEmail.length
        )
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        binding.tvNoticeContent.movementMethod = LinkMovementMethod.getInstance()

        binding.etInputAuthNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // The button is enabled only at exactly four characters; for example, three or
                // five characters leave it grey and unclickable.
                if (s.length == 4) {
                    binding.btnNext.apply {
                        setBackgroundColor(DalriTixApp.color(R.color.c_5e5050))
                        isClickable = true
                    }
                } else {
                    binding.btnNext.apply {
                        setBackgroundColor(DalriTixApp.color(R.color.c_d8d8d8))
                        isClickable = false
                    }
                }
            }

        })
    }

    private fun initClickListener() {
        binding.toolbar.ivToolbarBack.setOnClickListener {
            // While the code panel is showing, back returns to phone entry instead of leaving the
            // screen.
            if (binding.llCheckAuthNumber.visibility == View.VISIBLE) {
                goCheckPhoneNumber()
            } else {
                finish()
            }
        }

        binding.btnSendSMS.setOnClickListener {
            // Dashes are stripped so the presenter gets one continuous string whether or not the
            // user typed separators.
            val inputPhoneNumber = binding.etPhoneNumber.text.toString().replace("-", "")
            presenter.sendSMS(inputPhoneNumber)
        }

        binding.btnResendAuthNumber.setOnClickListener {
            // Resend reuses the send path, so it rereads the current phone field and goes through
            // the presenter's handling again.
            binding.btnSendSMS.performClick()
        }

        binding.btnNext.setOnClickListener {
            val inputAuthNumber = binding.etInputAuthNumber.text.toString()
            // Outcomes arrive through View callbacks such as startSuccessReleaseDormantActivity or
            // showInvalidAuthNumberDialog.
            presenter.postResolveDormantUser(inputAuthNumber)
        }

    }

    /**
     * Shows phone entry again; the running timer is left as is and is only restarted by the next
     * showInputAuthNumber.
     */
    private fun goCheckPhoneNumber() {
        binding.llCheckAuthNumber.visible(false)
        binding.btnNext.visible(false)
        binding.llCheckPhoneNumber.visible(true)
    }

    private fun initCountDownTimer() {
        // Cancelling any previous timer first keeps two timers from decrementing the shared
        // smsCount at once.
        destroyCountDownTimer()

        countDownTimer = object : CountDownTimer(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL) {
            override fun onTick(t: Long) {
                // Formats the counter as minutes and seconds; for example, 100 gives 1분 40초 and 45
                // gives 45초.
                val minute = smsCount / 60
                val second = smsCount % 60
                val remainTime = if (minute > 0) "${minute}분 ${second}초" else "${second}초"

                binding.tvCountDown.apply {
                    text = remainTime
                    setTextColor(DalriTixApp.color(R.color.c_007aff))
                }
                smsCount--
            }

            override fun onFinish() {
                binding.tvCountDown.apply {
                    // Replaces the countdown with red time-out text.
                    text = DalriTixApp.string(R.string.s_time_out)
                    setTextColor(DalriTixApp.color(R.color.c_ff4141))
                }
                // Resets smsCount to 100 so the next send starts a full countdown.
                destroyCountDownTimer()
            }
        }.start()
    }

    private fun destroyCountDownTimer() {
        countDownTimer?.run {
            cancel()
        }
        // Resetting here keeps the counter in step with each newly created timer.
        smsCount = 100
    }

}
