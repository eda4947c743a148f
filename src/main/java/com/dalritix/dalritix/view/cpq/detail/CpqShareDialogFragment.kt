/*
 * Full-screen dialog for sharing a quiz to one of four SNS targets. On view creation it starts
 * observing view model events, then asks the view model to check the quiz data. The events then do
 * one of three things: close the dialog when no quiz id is found, create the Share helper, or pass
 * a generated one-link to Share and close. A one-link is requested for the SNS type of the tapped
 * button. The Share instance lives from its init event until onDestroyView.
 */
package com.dalritix.dalritix.view.cpq.detail

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels

import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogCpqFriendInviteBinding
import com.dalritix.dalritix.util.Share
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel

class CpqShareDialogFragment :
    BaseViewBindingDialogFragment<DialogCpqFriendInviteBinding>(),
    ViewModel<CpqShareViewModel>,
    View.OnClickListener {

    override val viewModel by viewModels<CpqShareViewModel>()

    override val showLoadingView: (() -> Unit)?
        get() = null
    override val hideLoadingView: (() -> Unit)?
        get() = null

    private var share: Share? = null

    override fun setLayoutFullScreen() {
        dialog?.window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            // ColorDrawable(0) is fully transparent, so only the layout's own content shows over
            // the screen behind it.
            setBackgroundDrawable(ColorDrawable(0))
        }
    }

    override fun setBinding(layoutInflater: LayoutInflater): DialogCpqFriendInviteBinding {
        return DialogCpqFriendInviteBinding.inflate(layoutInflater)
    }

    override fun DialogCpqFriendInviteBinding.onCreateView(view: android.view.View) {
        // Observing first lets the events sent by verifyQuizData reach onViewEvent.
        observeViewEvent(viewLifecycleOwner)
        viewModel.verifyQuizData()

        binding.tvCloseButton.setOnClickListener(this@CpqShareDialogFragment)
        binding.ivKakao.setOnClickListener(this@CpqShareDialogFragment)
        binding.ivBand.setOnClickListener(this@CpqShareDialogFragment)
        binding.ivFacebook.setOnClickListener(this@CpqShareDialogFragment)
        binding.ivEtc.setOnClickListener(this@CpqShareDialogFragment)
    }

    override fun onViewEvent(event: Any) {
        when(event) {
            is CpqShareViewModel.Event.NotFoundQuizId -> { dismiss() }
            is CpqShareViewModel.Event.InitShareInstance -> { initShareInstance() }
            is CpqShareViewModel.Event.OneLinkShare -> {
                shareQuizContent(event.snsType, event.title, event.imageUrl, event.oneLink)
                // Closes even if the fragment's state is already saved, where a plain dismiss
                // would throw.
                dismissAllowingStateLoss()
            }
        }
    }

    private fun initShareInstance() {
        // The null check on share keeps a repeated init event from replacing an existing instance.
        if(context != null && share == null) {
            share = Share(requireContext())
        }
    }

    private fun shareQuizContent(type: String, title: String, imageUrl: String, oneLink: String){
        val desc = getString(R.string.viral_quiz_description)
        val buttonText = getString(R.string.viral_quiz_button)
        // If no init event has created share yet, the safe call skips sharing without error.
        share?.toCpqShareSNS(type, title, desc, imageUrl, buttonText, oneLink)
    }

    companion object {
        const val EXTRA_QUIZ_TITLE = "EXTRA_QUIZ_TITLE"
        const val EXTRA_QUIZ_IMAGE_URL = "EXTRA_QUIZ_IMAGE_URL"
        const val EXTRA_QUIZ_DESCRIPTION = "EXTRA_QUIZ_DESCRIPTION"
        const val EXTRA_QUIZ_ID = "EXTRA_QUIZ_ID"

        /**
         * Stores the given bundle as the fragment's arguments; with no argument the bundle is
         * empty.
         */
        fun newInstance(bundle: Bundle = bundleOf()) = CpqShareDialogFragment().apply {
            arguments = bundle
        }
    }

    override fun onClick(view: android.view.View?) {
        when (view?.id) {
            R.id.ivKakao,
            R.id.ivBand,
            R.id.ivFacebook,
            R.id.ivEtc -> { shareQuizDetailOneLink(view.id) }
            R.id.tvCloseButton -> { dismiss() }
        }
    }

    private fun shareQuizDetailOneLink(@IdRes buttonId: Int) {
        val context = context ?: return
        // Ids outside the four SNS buttons map to null and stop here, so no link is requested.
        val snsType = getSnsTypeFromButtonId(buttonId) ?: return
        viewModel.generateOneLink(context.applicationContext, snsType)
    }

    private fun getSnsTypeFromButtonId(@IdRes buttonId: Int): String? {
        return when (buttonId) {
            R.id.ivBand -> "band"
            R.id.ivEtc -> "etc"
            R.id.ivFacebook -> "facebook"
            R.id.ivKakao -> "kakao"
            else -> null
        }
    }

    override fun onDestroyView() {
        // Clearing share drops its reference to the context it was built with; a later init event
        // creates a new instance.
        share = null
        super.onDestroyView()
    }
}
