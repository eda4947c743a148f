/*
 * Shows the sign-up agreement screen: six consent checkboxes whose labels have their parenthesised
 * tails greyed, and arrows that open a detail page for each agreement document. One click listener
 * on every checkbox keeps the "all" box, the linked ad-privacy and marketing boxes, and the
 * confirm button in step. Confirm shows a toast for the marketing choice and saves that choice
 * with the date to SSP. It then hands the six flags, the temporary token and the next-screen type
 * from the intent to the presenter. The presenter calls back one of the four start methods, and
 * each of them launches the next screen and finishes this one.
 */
package com.dalritix.dalritix.view.signup.tos

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.activity.AuthSMSActivity
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivityTosBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.network.model.User
import com.dalritix.dalritix.v2.extension.getSerializableOrDefault
import com.dalritix.dalritix.view.login.LoginActivity
import com.dalritix.dalritix.view.profile.ProfileActivity
import com.dalritix.dalritix.view.signup.tos.detail.TOSDetailActivity
import com.dalritix.preference.SSP
import org.joda.time.DateTime

class TOSActivity() : BaseViewBindingActivity<ActivityTosBinding>(), TOSContract.View {

    companion object {

        const val EXTRA_USER_DATA = "EXTRA_USER_DATA"

        const val EXTRA_NEXT_SCREEN = "EXTRA_NEXT_SCREEN"

        const val EXTRA_TEMP_ACCESS_TOKEN = "EXTRA_TEMP_ACCESS_TOKEN"

    }

    /**
     * Created on first use, which is the confirm click, and it holds this activity as its view for
     * the navigation callbacks.
     */
    private val presenter: TOSContract.Presenter by lazy { TOSPresenter(this) }

    /**
     * Null when the extra is missing or is not a User; it is passed on unchanged to the SMS and
     * profile screens.
     */
    private val userData by lazy { intent.getSerializableExtra(EXTRA_USER_DATA) as? User }

    private val nextScreenType by lazy {
        // Falls back to MAIN when the extra is absent; the literal key has the same value as
        // EXTRA_NEXT_SCREEN.
        intent.getSerializableOrDefault(
            "EXTRA_NEXT_SCREEN",
            NextScreenType::class.java,
            NextScreenType.MAIN
        )
    }

    /**
     * Empty when absent. The same value goes into the agreement request, is forwarded to the SMS
     * screen for JOIN_SMS, and is stored as the access token for the other next screens.
     */
    private val tempAccessToken by lazy { intent.getStringExtra(EXTRA_TEMP_ACCESS_TOKEN) ?: "" }

    /**
     * Selects which start method the presenter calls after the agreement request; every value
     * except JOIN_SMS also stores the token.
     */
    enum class NextScreenType { MAIN, JOIN_SMS, PROFILE, XARVIS }

    override fun setBinding(layoutInflater: LayoutInflater): ActivityTosBinding {
        return ActivityTosBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAppBarTitle(getString(R.string.tos_agree))

        initTosTextView()

        initClickListener()

        // Nothing is agreed yet: confirm starts off, although its listener made it clickable.
        disableConfirmButton()
    }

    /**
     * Greys each label from its first "(" to its end, so a label such as "Terms (required)" gets
     * grey over "(required)". Each label resource needs a "(" because indexOf gives the span's
     * start.
     */
    private fun initTosTextView() {

        val tos = getString(R.string.signup_tos_terms)
        val privacyRequire = getString(R.string.signup_tos_privacy_require)
        val privacyOptional = getString(R.string.signup_tos_privacy_optional)
        val adPrivacyOptional = getString(R.string.signup_tos_ad_privacy_optional)
        val marketing = getString(R.string.signup_tos_marketing)
        val age = getString(R.string.signup_tos_age)

        val tosSpannable = SpannableStringBuilder(tos)
        val privacyRequireSpannable = SpannableStringBuilder(privacyRequire)
        val privacyOptionalSpannable = SpannableStringBuilder(privacyOptional)
        val adPrivacyOptionalSpannable = SpannableStringBuilder(adPrivacyOptional)
        val marketingSpannable = SpannableStringBuilder(marketing)
        val ageSpannable = SpannableStringBuilder(age)

        val color = DalriTixApp.color(R.color.c_999999)

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured; the builders are
        // not edited again after this.
        tosSpannable.setSpan(ForegroundColorSpan(color), tos.indexOf("("), tos.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        privacyRequireSpannable.setSpan(ForegroundColorSpan(color), privacyRequire.indexOf("("), privacyRequire.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        privacyOptionalSpannable.setSpan(ForegroundColorSpan(color), privacyOptional.indexOf("("), privacyOptional.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        adPrivacyOptionalSpannable.setSpan(ForegroundColorSpan(color), adPrivacyOptional.indexOf("("), adPrivacyOptional.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        marketingSpannable.setSpan(ForegroundColorSpan(color), marketing.indexOf("("), marketing.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        ageSpannable.setSpan(ForegroundColorSpan(color), age.indexOf("("), age.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.tvTosTerms.text = tosSpannable

        binding.tvTosPrivacyRequire.text = privacyRequireSpannable

        binding.tvTosPrivacyOptional.text = privacyOptionalSpannable

        binding.tvTosAdPrivacyOptional.text = adPrivacyOptionalSpannable

        binding.tvTosMarketing.text = marketingSpannable

        binding.tvTosAge.text = ageSpannable


    }

    private fun initClickListener() {

        // One listener instance serves all five arrows, and startTOSDetailActivity tells them
        // apart by view id.
        var onClickListener = View.OnClickListener { startTOSDetailActivity(it) }

        binding.ivTosTermsArrow.setOnClickListener(onClickListener)

        binding.ivTosPrivacyRequireArrow.setOnClickListener(onClickListener)

        binding.ivTosPrivacyOptionalArrow.setOnClickListener(onClickListener)

        binding.ivTosAdPrivacyOptionalArrow.setOnClickListener(onClickListener)

        binding.ivTosMarketingArrow.setOnClickListener(onClickListener)

        // Reassigning the variable does not change the arrows, which already hold the first
        // listener instance.
        onClickListener = View.OnClickListener { refreshBoxSate(it as CheckBox) }

        binding.cbTosAll.setOnClickListener(onClickListener)

        binding.cbTosTerms.setOnClickListener(onClickListener)

        binding.cbTosPrivacyRequire.setOnClickListener(onClickListener)

        binding.cbTosPrivacyOptional.setOnClickListener(onClickListener)

        binding.cbTosAdPrivacyOptional.setOnClickListener(onClickListener)

        binding.cbTosMarketing.setOnClickListener(onClickListener)

        binding.cbTosAge.setOnClickListener(onClickListener)

        // Fires on a tap only while confirm is clickable, meaning after the terms,
        // required-privacy and age boxes are all checked.
        binding.tvConfirm.setOnClickListener {

            // Joda DateTime in the device's default zone, formatted as zero-padded year/month/day;
            // the same string is used in the toast and in SSP.
            val currentDate = DateTime().toString("yyyy/MM/dd")
            if (binding.cbTosMarketing.isChecked) {
                String.format(getString(R.string.signup_tos_marketing_agree), currentDate).toToast(this)
            } else {
                String.format(getString(R.string.signup_tos_marketing_disagree), currentDate).toToast(this)
            }

            // Stored before the request is sent, so the marketing choice and its date are kept
            // whatever the agreement call returns.
            SSP.edit()
                .put("SETTINGS_EVENT_NOTIFICATION", binding.cbTosMarketing.isChecked)
                .put("SETTINGS_EVENT_NOTIFICATION_DATE", currentDate)
                .apply()

            // Argument order matches the Presenter signature; the presenter sends
            // adPrivacyOptional under the "infoForAd" key.
            presenter.loadAgreement(
                tempAccessToken,
                binding.cbTosTerms.isChecked,
                binding.cbTosPrivacyRequire.isChecked,
                binding.cbTosPrivacyOptional.isChecked,
                binding.cbTosAdPrivacyOptional.isChecked,
                binding.cbTosMarketing.isChecked,
                binding.cbTosAge.isChecked,
                nextScreenType
            )
        }
    }

    /**
     * Starts from the default service document, which the terms arrow and any unmatched id keep.
     * The required-privacy document depends on KotlinUtils.isSNSUser().
     */
    private fun startTOSDetailActivity(it: View) {
        var url = "https://terms.example/privacy/service.html"
        when (it.id) {
            R.id.iv_tos_privacy_require_arrow -> {
                url = if (KotlinUtils.isSNSUser())
                    "https://terms.example/privacy/aosaccount.html"
                else
                    "https://terms.example/privacy/justuse.html"
            }
            R.id.iv_tos_privacy_optional_arrow -> {
                url = "https://terms.example/privacy/account.html"
            }
            R.id.iv_tos_ad_privacy_optional_arrow -> {
                url = "https://terms.example/privacy/advertisement.html"
            }
            R.id.iv_tos_marketing_arrow -> {
                url = "https://terms.example/privacy/marketing.html"
            }
        }

        // The chosen document is passed under the EXTRA_TERMS_URL key.
        val intent =
            Intent(this@TOSActivity, TOSDetailActivity::class.java)
                .apply { putExtra("EXTRA_TERMS_URL", url) }

        startActivity(intent)
    }

    /**
     * Runs after the tap has already toggled the box, so checkBox.isChecked is the box's new
     * state.
     */
    private fun refreshBoxSate(checkBox: CheckBox) {

        when (checkBox.id) {

            // "All" copies its own new state to all six boxes.
            R.id.cb_tos_all -> {
                binding.apply {
                    if (checkBox.isChecked) {
                        cbTosTerms.isChecked = true
                        cbTosPrivacyRequire.isChecked = true
                        cbTosPrivacyOptional.isChecked = true
                        cbTosAdPrivacyOptional.isChecked = true
                        cbTosMarketing.isChecked = true
                        cbTosAge.isChecked = true
                    } else {
                        cbTosTerms.isChecked = false
                        cbTosPrivacyRequire.isChecked = false
                        cbTosPrivacyOptional.isChecked = false
                        cbTosAdPrivacyOptional.isChecked = false
                        cbTosMarketing.isChecked = false
                        cbTosAge.isChecked = false
                    }
                }
            }

            // Ad-privacy and marketing are linked: toggling ad-privacy sets marketing to the same
            // state.
            R.id.cb_tos_ad_privacy_optional -> {
                binding.cbTosMarketing.isChecked = checkBox.isChecked
            }

            // Checking marketing also checks ad-privacy, while unchecking marketing leaves
            // ad-privacy as it is.
            R.id.cb_tos_marketing -> {
                if (checkBox.isChecked) {
                    binding.cbTosAdPrivacyOptional.isChecked = true

                }

            }

            else -> {
                binding.apply {
                    cbTosAll.isChecked = cbTosTerms.isChecked && cbTosPrivacyRequire.isChecked && cbTosPrivacyOptional.isChecked &&
                            cbTosAdPrivacyOptional.isChecked && cbTosMarketing.isChecked && cbTosAge.isChecked
                }
            }
        }

        // Runs after every branch, so "all" ends up checked only when all six boxes are. It also
        // resets "all" after the two linked branches, which do not set it. For example, unchecking
        // age after "all" leaves "all" unchecked.
        binding.apply {
            cbTosAll.isChecked = cbTosTerms.isChecked && cbTosPrivacyRequire.isChecked && cbTosPrivacyOptional.isChecked &&
                    cbTosAdPrivacyOptional.isChecked && cbTosMarketing.isChecked && cbTosAge.isChecked
        }

        // Terms, required privacy and age are the three that enable confirm; the two optional
        // privacy boxes and marketing never affect it.
        if (binding.cbTosTerms.isChecked && binding.cbTosPrivacyRequire.isChecked && binding.cbTosAge.isChecked) {
            enableConfirmButton()
        } else {
            disableConfirmButton()
        }

    }

    /**
     * The colour shows the state, and isClickable decides whether a tap reaches confirm's
     * listener.
     */
    private fun enableConfirmButton() {
        binding.tvConfirm.apply {
            setBackgroundColor(DalriTixApp.color(R.color.c_5e5050))
            isClickable = true
        }
    }

    private fun disableConfirmButton() {
        binding.tvConfirm.apply {
            setBackgroundColor(DalriTixApp.color(R.color.c_d8d8d8))
            isClickable = false
        }
    }

    /**
     * Restarts at login in a new task and clears every activity beneath this one.
     */
    override fun onClickAppBarBackBtn() {
        startActivity(
            Intent(
                this,
                LoginActivity::class.java
            ).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }
        )
        finish()
    }

    override fun onClickAppBarMenuBtn() {
        // Not Used
    }


    /**
     * System back takes the same path as the app-bar back button.
     */
    override fun onBackPressed() {
        onClickAppBarBackBtn()
    }

    /**
     * Forwards the user data and temporary token under AuthSMSActivity's own keys. CLEAR_TOP
     * closes any activities above an AuthSMSActivity already in the task.
     */
    override fun startSMSAuthActivity() {
        startActivity(Intent(this, AuthSMSActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(AuthSMSActivity.EXTRA_TYPE, AuthSMSActivity.AuthSMSType.JOIN)
            putExtra(AuthSMSActivity.EXTRA_USER_DATA, userData)
            putExtra(AuthSMSActivity.EXTRA_TEMP_ACCESS_TOKEN, tempAccessToken)
        })

        finish()
    }

    override fun startMainActivity() {
        startActivity(Utils.getMainActivityIntent(this))
        finish()
    }

    override fun startEventActivity() {
        // Uses the same main intent as startMainActivity, plus a boolean extra set to true.
        startActivity(Utils.getMainActivityIntent(this).apply { putExtra("EXTRA_XARVIS_FROM_INDUCE_LOGIN_POPUP", true) })
        finish()
    }

    override fun startProfileActivity() {
        // Passes the user data and a true EXTRA_ROOT_IS_LOGIN flag to the profile screen.
        startActivity(Intent(this, ProfileActivity::class.java).apply {
            putExtra("EXTRA_USER_DATA", userData)
            putExtra("EXTRA_ROOT_IS_LOGIN", true)
        })
        finish()
    }


}
