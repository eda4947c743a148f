/*
 * Shows a confirmation popup for joining a team walk challenge. The caller supplies the
 * participation data and an agree callback through newInstance. Once the view exists, the dialog
 * shows the marketing section only when consent is set and wires the agree button. It also turns a
 * marker in the marketing title into a link that opens the terms screen. Agreeing runs the
 * callback, logs a confirm event and dismisses; cancelling logs the matching cancel event.
 */
package com.dalritix.dalritix.view.teamwalk

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogTeamWalkPolicyBinding
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.model.teamwalk.challenge.TeamWalkParticipateData
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.view.teamwalk.common.TeamWalkTermsActivity

class TeamWalkPolicyDialog : BaseViewBindingDialogFragment<DialogTeamWalkPolicyBinding>() {

    companion object {
        /**
         * Both values are stored on the instance rather than in arguments. A null participateData
         * is allowed and makes every marketing check false.
         */
        fun newInstance(participateData: TeamWalkParticipateData?, onPositive: (() -> Unit)): TeamWalkPolicyDialog  {
            return TeamWalkPolicyDialog().apply {
                this.participateData = participateData
                this.onPositive = onPositive
            }
        }
    }

    private var participateData: TeamWalkParticipateData? = null
    private var onPositive: (() -> Unit)? = null
    /**
     * Clicking opens the terms screen with the marketing consent text as its extra; that extra is
     * null when no participation data was given.
     */
    private val clickableSpan = object : ClickableSpan() {

        override fun onClick(widget: View) {
            val intent = Intent(activity, TeamWalkTermsActivity::class.java)
            intent.putExtra("EXTRA_TERMS_CONTENTS", participateData?.marketingConsentContent)
            startActivity(intent)
        }

        // Keeps the default link styling, forces an underline and, only while attached to a
        // context, swaps the color for a gray resource.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = true
            context?.let {
                ds.color = ContextCompat.getColor(it, R.color.c_999999)
            }
        }
    }

    /**
     * True only when data exists and its marketingConsent is exactly true, so null data or a null
     * flag both count as not consented.
     */
    private fun isMarketingConsented() = participateData?.marketingConsent == true

    override fun setBinding(layoutInflater: LayoutInflater): DialogTeamWalkPolicyBinding {
        return DialogTeamWalkPolicyBinding.inflate(layoutInflater)
    }

    override fun DialogTeamWalkPolicyBinding.onCreateView(view: View) {
        // Without a positive callback (e.g. after recreation) the dialog has nothing to do
        if(onPositive == null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base class has set up the view, in this order: section visibility, button
        // listener, then the title span.
        this.initView()
        this.initClickListener()
        this.initSpannable()
    }

    private fun initView() {
        binding.groupMarketing.visible(isMarketingConsented())
    }

    private fun initClickListener() {
        binding.viewAgreeBtn.setOnClickListener {
            // The callback runs before the event is logged and before the dialog is dismissed.
            onPositive?.invoke()
            // The event value names the variant, e.g. consented gives "marketing_consent" to
            // "popup_confirm", otherwise "challenge" to "popup_confirm".
            val keyWord = if(isMarketingConsented()) "marketing_consent" else "challenge"
            FirebaseEventUtils.event("teamwalk_event", FirebaseEventUtils.createParams("teamwalk_challenge", keyWord to "popup_confirm"))
            dismiss()
        }
    }

    private fun initSpannable() {
        val string = binding.tvMarketingTitle.text
        // The span covers the first occurrence of the marker: a marker found at 10 with length 4
        // gives the range 10 to 14.
        var startIndex = string.indexOf("(보기)")
        var endIndex = startIndex + "(보기)".length

        binding.tvMarketingTitle.apply {
            val spannableString = SpannableString(string)

            spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = spannableString
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Called for back presses or outside touches, not for the dismiss() in the agree listener, so
     * a confirm never also logs a cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        val keyWord = if(isMarketingConsented()) "marketing_consent" else "challenge"
        FirebaseEventUtils.event("teamwalk_event", FirebaseEventUtils.createParams("teamwalk_challenge", keyWord to "popup_cancel"))
    }
}
