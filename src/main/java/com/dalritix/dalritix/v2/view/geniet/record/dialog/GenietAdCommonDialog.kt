/*
 * Shows a popup dialog with a mediated square ad banner above a stack of views supplied by the
 * caller. Callers chain add(), removeBlockPadding() and cancelable(), then call one of the show
 * methods. onViewCreated reads those settings once, so they must be set before the view is
 * created. The ad order comes from a stored preference string or a two-entry default. The banner's
 * load listener then either keeps the ad or swaps in a fallback image, and only at that point
 * shows the close button, which runs the optional close listener before dismissing.
 */
package com.dalritix.dalritix.v2.view.geniet.record.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogGenietAdCommonBinding
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.mediationad.AdTypeInfo
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLoggerImpl
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener
import com.dalritix.preference.SSP

class GenietAdCommonDialog : BaseViewBindingDialogFragment<DialogGenietAdCommonBinding>() {
    companion object {
        fun newInstance(): GenietAdCommonDialog {
            return GenietAdCommonDialog()
        }

        const val COMMUNITY_BASE_URL = "https://diet-community.example/"
    }

    /**
     * Components in insertion order; makeView turns each into a view once, so blocks added after
     * the view is created never appear.
     */
    private val blockList = ArrayList<Components>()
    private var isRemoveBlockPadding = false
    /**
     * Kept apart from isCancelable so that onViewCreated can re-apply the caller's choice.
     */
    private var isCancelableRequested = false
    private var closeListener: (() -> Unit)? = null

    override fun setBinding(layoutInflater: LayoutInflater): DialogGenietAdCommonBinding {
        return DialogGenietAdCommonBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Non-cancelable unless set through cancelable(), so by default the close button is the
        // way out.
        isCancelable = isCancelableRequested

        initViews()
        initMediationView()
        makeView()
    }

    override fun DialogGenietAdCommonBinding.onCreateView(view: View) {
        // Do nothing.
    }

    private fun initViews() {
        // The fallback image opens the community page in an external viewer, but only while the
        // fragment still has a context.
        binding.ivDefaultSquareBanner.setOnClickListener {
            context?.let { _ ->
                Intent(Intent.ACTION_VIEW, Uri.parse(COMMUNITY_BASE_URL))
                    .run { startActivity(this) }
            }
        }
    }

    private fun initMediationView() {
        // A stored value such as "COUPANG_SDK_POPUP, MOMENTO_NATIVE_POPUP" is split on
        // comma-plus-space into two entries, so entries joined by a bare comma stay as one string.
        val squareAdBannerType = SSP.getString("GENIET_POPUP_AD_ORDER", null)
        val squareAdTypeList = arrayListOf<String>()

        // With no stored order, the Coupang popup is tried before the Momento native popup.
        if (squareAdBannerType == null) {
            squareAdTypeList.add(AdType.COUPANG_SDK_POPUP.name)
            squareAdTypeList.add(AdType.MOMENTO_NATIVE_POPUP.name)
        } else {
            squareAdTypeList.addAll(squareAdBannerType.split(", "))
        }

        binding.mbvSquareBanner
            .apply {
                visible()
                setParent(this@GenietAdCommonDialog)
                setAdLoadListener(
                    object : OnAdLoadListener {
                        override fun onAdLoadSuccess() {
                            adViewStateHandler(true)
                        }

                        override fun onAdLoadAllFailed() {
                            adViewStateHandler(false)
                        }
                    },
                )
                setFirebaseTag("gn", "popup_bottom")
                setAdTypeOrder(MediationBannerView.stringToAdTypeArray(squareAdTypeList))
                setFirebaseAdEventLogger(
                    BannerAdEventLoggerImpl("HEALTHCARE", "GN", "POPUP_BOTTOM"),
                )
                // Each ad type carries its own unit id and a format string.
                setAdTypeInfo(
                    mapOf(
                        AdType.MOMENTO_NATIVE_POPUP to
                            AdTypeInfo(
                                DalriTixApp.string(R.string.momento_geniget_square_unit_id),
                                "NATIVE",
                            ),
                        AdType.COUPANG_SDK_POPUP to
                            AdTypeInfo(
                                DalriTixApp.string(R.string.coupang_square_banner_geniet_widget_id),
                                "320_100",
                            ),
                    ),
                )
                // Loading starts only after the listener, order, logger and unit info are set.
                start()
            }
    }

    /**
     * On success the banner shows and the fallback image hides; when every source fails, the
     * reverse happens. The loading animation is hidden in both cases.
     */
    private fun adViewStateHandler(isSuccess: Boolean) {
        // The close button stays hidden until the ad outcome is known.
        initCloseButton()
        binding.mbvSquareBanner.visibility = if (isSuccess) View.VISIBLE else View.GONE
        binding.ivDefaultSquareBanner.visibility = if (isSuccess) View.GONE else View.VISIBLE
        binding.lavSquareBanner.visibility = View.GONE
    }

    private fun initCloseButton() {
        binding.ivDialogClose.visibility = View.VISIBLE
        binding.ivDialogClose.setOnClickListener {
            closeListener?.invoke()
            dismissAllowingStateLoss()
        }
    }

    private fun makeView() {
        // Takes effect only if removeBlockPadding() was called before the view was created.
        if (isRemoveBlockPadding) binding.flBlock.setPadding(0, 0, 0, 0)
        blockList.forEach { component ->
            component.context = context
            component.getView()?.run {
                binding.flBlock.addView(this)
            }
        }
    }

    /**
     * Also sets isCancelable directly, so a call on an already-showing dialog applies at once.
     */
    fun cancelable(cancelable: Boolean): GenietAdCommonDialog {
        isCancelableRequested = cancelable
        isCancelable = cancelable
        return this
    }

    fun add(vararg block: Components): GenietAdCommonDialog {
        blockList.addAll(block)
        return this
    }

    fun showAndReturnDialog(
        fm: FragmentManager,
        tag: String = "",
    ): GenietAdCommonDialog {
        super.show(fm, tag)
        return this
    }

    fun showAllowingStateLossAndReturnDialog(
        fm: FragmentManager,
        tag: String = "",
    ): GenietAdCommonDialog {
        showAllowingStateLoss(fm, tag)
        return this
    }

    fun removeBlockPadding(): GenietAdCommonDialog {
        isRemoveBlockPadding = true
        return this
    }

    fun setCloseListener(closeListener: () -> Unit) {
        this.closeListener = closeListener
    }

    /**
     * A view block for the dialog's stack: either a caller-supplied view or a blank spacer, each
     * with an optional click listener.
     */
    sealed class Components {
        var context: Context? = null
        var onClickListener: View.OnClickListener? = null

        abstract fun getView(): View?

        abstract fun withOnClickListener(onClickListener: View.OnClickListener): Components

        class Layout(private val view: View) : Components() {
            override fun getView(): View? {
                // The listener is attached only when getView runs, so withOnClickListener must be
                // called before the dialog's view is created.
                onClickListener?.run {
                    view.setOnClickListener(this)
                }
                return view
            }

            override fun withOnClickListener(onClickListener: View.OnClickListener): Components {
                this.onClickListener = onClickListener
                return this
            }
        }

        /**
         * Blank full-width spacer; Margin(16) yields a view 16dp tall, converted to pixels by
         * Utils.dpToPx.
         */
        class Margin(private val viewHeight: Int) : Components() {
            override fun getView(): View? {
                return View(context).run {
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(viewHeight))
                    onClickListener?.run {
                        setOnClickListener(this)
                    }
                    this
                }
            }

            override fun withOnClickListener(onClickListener: View.OnClickListener): Components {
                this.onClickListener = onClickListener
                return this
            }
        }
    }
}
