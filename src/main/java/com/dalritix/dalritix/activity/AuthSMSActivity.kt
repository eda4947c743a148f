/*
 * onCreate opens step 1 and wires the buttons. requestCode checks the typed number, asks AuthRepo
 * to send a code, and on a true result shows step 2 with that number. checkCode sends the code,
 * number, country code and token. On success it only hands the type and token to the view model.
 * Navigation happens when the view model's viewEvent comes back. One progress bar is shared by
 * both steps: each request shows it, and showStep or the failure paths hide it.
 */
package com.dalritix.dalritix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityAuthSmsBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.livedata.EventObserver
import com.dalritix.dalritix.view.profile.ProfileActivity
import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.auth.AuthRepo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.ReturnBoolean
import com.dalritix.util.network.model.ReturnString

/**
 * 휴대폰 번호 인증: step 1 sends an SMS code to the number, step 2 checks the code the user types.
 * A checked code marks the account SMS-authenticated (AuthSMSViewModel), then the screen goes on
 * by its type: a joining user to the profile screen, the others back to where they came from.
 */
class AuthSMSActivity : AppCompatActivity() {

    /**
     * Only JOIN leads on to the profile screen. FRIEND and SHOP end with RESULT_OK.
     */
    enum class AuthSMSType { JOIN, FRIEND, SHOP }

    companion object {
        const val EXTRA_TYPE = "EXTRA_TYPE"
        const val EXTRA_USER_DATA = "EXTRA_USER_DATA"
        const val EXTRA_TEMP_ACCESS_TOKEN = "EXTRA_TEMP_ACCESS_TOKEN"
    }

    private lateinit var binding: ActivityAuthSmsBinding
    private val viewModel: AuthSMSViewModel by viewModels()

    private val type: AuthSMSType by lazy {
        // Takes the enum extra first, then a string extra matched to a name ignoring case, and
        // otherwise JOIN. For example, the string "shop" gives SHOP.
        intent.getSerializableExtra(EXTRA_TYPE) as? AuthSMSType
            ?: AuthSMSType.values().firstOrNull { it.name.equals(intent.getStringExtra(EXTRA_TYPE), true) } ?: AuthSMSType.JOIN
    }

    /** The new account's token for a join; otherwise the signed-in user's. */
    private val accessToken: String by lazy {
        intent.getStringExtra(EXTRA_TEMP_ACCESS_TOKEN) ?: SSP.getString("TOKEN", "") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthSmsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Starts on step 1. showStep also hides the progress bar.
        showStep(first = true)

        binding.rlStep1NextBtn.setOnClickListener { requestCode() }
        binding.rlStep2NextBtn.setOnClickListener { checkCode() }
        // Goes back to step 1 to change the number. The typed code is kept.
        binding.tvEditPhoneNumber.setOnClickListener { showStep(first = true) }
        binding.ivClearStep1PhoneNumber.setOnClickListener { binding.etInputPhoneNumber.text.clear() }
        binding.ivClearStep2AuthNumber.setOnClickListener { binding.etInputAuthNumber.text.clear() }

        viewModel.viewEvent.observe(this, EventObserver { effect ->
            when (effect) {
                AuthSMSViewModel.Effect.StartProfileActivity -> {
                    startActivity(Intent(this, ProfileActivity::class.java).apply {
                        // Hands the caller's user data on unchanged and marks the profile screen
                        // as reached from login.
                        putExtra(ProfileActivity.EXTRA_USER_DATA, intent.getSerializableExtra(EXTRA_USER_DATA))
                        putExtra(ProfileActivity.EXTRA_ROOT_IS_LOGIN, true)
                    })
                    // Finishes so that back from the profile screen does not return here.
                    finish()
                }
                // Both finishing effects report RESULT_OK to the caller.
                AuthSMSViewModel.Effect.FinishFriend, AuthSMSViewModel.Effect.Finish -> {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        })
    }

    /**
     * Read fresh from the step-1 field on each use, with hyphens removed, so "010-0000-0000"
     * becomes "01000000000".
     */
    private val phoneNumber get() = binding.etInputPhoneNumber.text.toString().replace("-", "")

    private fun showStep(first: Boolean) {
        binding.rlAuthStep1.visibility = if (first) View.VISIBLE else View.GONE
        binding.rlAuthStep2.visibility = if (first) View.GONE else View.VISIBLE
        binding.progress.visibility = View.GONE
    }

    private fun requestCode() {
        // An invalid number stops here, before any request and without showing progress.
        if (!Utils.isValidCellPhoneNumber(phoneNumber)) {
            getString(R.string.auth_sms_invalid_phone_number).toToast(this)
            return
        }
        binding.progress.visibility = View.VISIBLE
        AuthRepo.getInstance().getSMSAuthCodeAPI(phoneNumber, accessToken, object : CallbackListener<ReturnBoolean>() {
            override fun onSuccess(result: ReturnBoolean) {
                // A false result is handled the same as a failed call.
                if (result.isResult) {
                    binding.tvInputPhoneNum.text = phoneNumber
                    // showStep also hides the progress bar that was shown for the request.
                    showStep(first = false)
                } else onFailed()
            }

            override fun onFailed() {
                binding.progress.visibility = View.GONE
                getString(R.string.error_try_again).toToast(this@AuthSMSActivity)
            }

            // Network errors go through the same toast and progress reset.
            override fun onError(e: Error) = onFailed()
        })
    }

    private fun checkCode() {
        val code = binding.etInputAuthNumber.text.toString()
        // An empty country-code field falls back to 82.
        val countryCode = binding.etInputCountryCode.text.toString().ifEmpty { "82" }
        binding.progress.visibility = View.VISIBLE
        // The number sent is re-read from the step-1 field, which is hidden but still holds its
        // text.
        AuthRepo.getInstance().putAuthCodeAPI(code, phoneNumber, countryCode, accessToken, "android", object : CallbackListener<ReturnString>() {
            override fun onSuccess(result: ReturnString) {
                binding.progress.visibility = View.GONE
                // The screen does not move on here. It waits for the view model's effect.
                viewModel.saveSMSAuthSuccessData(type, accessToken)
            }

            override fun onFailed() {
                binding.progress.visibility = View.GONE
                getString(R.string.auth_sms_invalid_code).toToast(this@AuthSMSActivity)
            }

            override fun onError(e: Error) = onFailed()
        })
    }
}
