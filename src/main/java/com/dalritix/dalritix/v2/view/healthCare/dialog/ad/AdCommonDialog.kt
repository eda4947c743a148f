/*
 * Wraps a subclass's content view in a shared dialog layout that also shows a mediation banner ad.
 * onViewCreated applies the cancelable flag, wires the fallback banner and rounded clipping, and
 * starts the ad with settings read from preferences. It then adds dialogBinding.root into flBlock.
 * When the ad reports success or total failure, adViewStateHandler shows either the ad or a
 * default banner and reveals the close button, so that button is hidden until the ad settles. Both
 * exit paths call closeListener before dismissing.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.ad

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogGenietAdCommonBinding
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.mediationad.AdTypeInfo
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.v2.data.model.healthcare.HealthCareAdInfo
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLoggerImpl
import com.dalritix.dalritix.v2.util.json.AdSerializationHandler
import com.dalritix.dalritix.v2.view.healthCare.community.HealthCareCommunityWebActivity
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils

/**
 * Base dialog that wraps a content binding together with a mediation banner ad.
 */
abstract class AdCommonDialog<B : ViewBinding> : BaseViewBindingDialogFragment<DialogGenietAdCommonBinding>() {

    companion object {
        const val EXTRA_DIALOG_SOURCE = "EXTRA_DIALOG_SOURCE"
        const val EXTRA_SOURCE_FRAGMENT = "EXTRA_SOURCE_FRAGMENT"
        const val EXTRA_REMOVE_BLOCK_PADDING = "EXTRA_REMOVE_BLOCK_PADDING"
        const val EXTRA_DATE = "EXTRA_DATE"
        const val EXTRA_DATA_CHANGED = "EXTRA_DATA_CHANGED"
    }

    /**
     * Must be ready by onViewCreated, because makeView adds its root to flBlock at that point.
     */
    abstract val dialogBinding: B

    /**
     * Hook run just before the dialog closes, whether through the close button or by tapping the
     * default banner.
     */
    open fun closeListener() {}

    /**
     * Applied through setCancelable in onViewCreated; with false, back press and outside touches
     * do not dismiss the dialog.
     */
    open val isDialogCancelable: Boolean = false

    private val isRemoveBlockPadding: Boolean
        get() {
            // Missing arguments or a missing key both give false, so the block keeps its padding.
            return arguments?.getBoolean(EXTRA_REMOVE_BLOCK_PADDING, false) ?: false
        }

    override fun setBinding(layoutInflater: LayoutInflater): DialogGenietAdCommonBinding = DialogGenietAdCommonBinding.inflate(layoutInflater)

    override fun DialogGenietAdCommonBinding.onCreateView(view: View) {

    }

    // The window would wrap its content: the screen's width less a margin, so the rows and the note have room.
    override fun setLayoutFullScreen() = initDialogViewPadding(Utils.dpToPx(20), ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setCancelable(isDialogCancelable)
        initViews()
        initMediationView()
        makeView()
    }

    private fun initViews() {
        // This banner is made visible only when every ad fails. Tapping it closes the dialog and
        // opens the community page.
        binding.ivDefaultSquareBanner.setOnClickListener {
            context?.let {
                closeListener()
                dismissAllowingStateLoss()
                Intent(it, HealthCareCommunityWebActivity::class.java).let { intent ->
                    intent.putExtra("EXTRA_PAGE_URL", UrlUtils.HEALTH_CARE_COMMUNITY_URL)
                    startActivity(intent)
                }
            }
        }

        binding.clSquareBanner.apply {
            outlineProvider = getBottomRoundedOutlineProvider(Utils.dpToPx(8))
            clipToOutline = true
        }
    }

    private fun initMediationView() {
        val adInfo = getAdInfo()
        binding.mbvSquareBanner.apply {
            visible()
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
            setFirebaseTag("hc_record", "bottom")
            setAdPlacement(MediationBannerView.AdPlacement.HC_RECORD)
            setAdTypeOrder(adInfo.adOrder)
            // The timeout array is spread into the vararg parameter.
            setTimeouts(*adInfo.adTimeout)
            setFirebaseAdEventLogger(BannerAdEventLoggerImpl("HEALTHCARE", "RECORD", "BOTTOM"))
            setAdTypeInfo(
                mapOf(
                    Pair(
                        MediationBannerView.AdType.MOMENTO_NATIVE_POPUP,
                        AdTypeInfo(DalriTixApp.string(R.string.momento_native_100_health_care_popup_unit_id), "320_100"),
                    ),
                ),
            )

            start()
        }
    }

    /**
     * Falls back to the default bottom-ad settings when the stored JSON is absent or cannot be
     * parsed, or when it parses to an empty info. runCatching turns any exception from reading or
     * parsing into that same fallback.
     */
    private fun getAdInfo(): HealthCareAdInfo = runCatching {
        val serverData = SSP.getString("HEALTH_CARE_POPUP_BOTTOM_AD", null)
        deserializeAdInfo(serverData).takeIf { !it.isEmpty() } ?: HealthCareAdInfo.defaultPopupBottomAdInfo
    }.getOrElse { HealthCareAdInfo.defaultPopupBottomAdInfo }

    private fun deserializeAdInfo(jsonString: String): HealthCareAdInfo =
        AdSerializationHandler<HealthCareAdInfo>().deserialize(jsonString, HealthCareAdInfo::class.java) as HealthCareAdInfo

    private fun getBottomRoundedOutlineProvider(radius: Int): ViewOutlineProvider {
        return object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                // The rectangle starts radius pixels above the view, so its top rounded corners
                // lie outside the bounds and only the bottom corners look rounded. For a radius r,
                // the rect spans from -r to the view's height.
                outline?.setRoundRect(0, -radius, view?.width ?: 0, view?.height ?: 0, radius.toFloat())
            }
        }
    }

    private fun adViewStateHandler(isSuccess: Boolean) {
        // The close button first becomes visible here, on the first ad result.
        initCloseButton()
        binding.mbvSquareBanner.visibility = if (isSuccess) View.VISIBLE else View.GONE
        binding.ivDefaultSquareBanner.visibility = if (isSuccess) View.GONE else View.VISIBLE
        // Hidden in both cases, because the ad has either loaded or given up.
        binding.lavSquareBanner.visibility = View.GONE
    }

    private fun initCloseButton() {
        binding.ivDialogClose.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                closeListener()
                dismissAllowingStateLoss()
            }
        }
    }

    private fun makeView() {
        if (isRemoveBlockPadding) binding.flBlock.setPadding(0, 0, 0, 0)
        binding.flBlock.addView(dialogBinding.root)
    }

    /**
     * The private constructor lets only the nested Layout and Margin extend this class.
     * setOnClickListener stores the listener and returns the same instance for chaining, and
     * getView applies the stored listener.
     */
    abstract class Components private constructor() {
        var onClickListener: View.OnClickListener? = null
        var context: Context? = null

        abstract fun getView(): View
        abstract fun setOnClickListener(onClickListener: View.OnClickListener): Components

        class Layout(private val view: View) : Components() {
            override fun setOnClickListener(onClickListener: View.OnClickListener): Components {
                this.onClickListener = onClickListener
                return this
            }

            override fun getView(): View {
                // The listener is attached only when getView runs, so one set later reaches the
                // view only on a later getView call.
                onClickListener?.let { view.setOnClickListener(it) }
                return view
            }
        }

        class Margin(private val viewHeight: Int) : Components() {
            override fun setOnClickListener(onClickListener: View.OnClickListener): Components {
                this.onClickListener = onClickListener
                return this
            }

            /**
             * A new spacer View is built on every call from the context field, so context should
             * be set before this is called.
             */
            override fun getView(): View {
                return View(context).apply {
                    // The width matches the parent. The height is viewHeight in dp converted to
                    // pixels.
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(viewHeight))
                    onClickListener?.let { setOnClickListener(it) }
                }
            }
        }
    }

    /**
     * Returns this dialog so a caller can show it and keep a reference in one expression.
     */
    fun showAllowingStateLossAndReturnDialog(fm: FragmentManager, tag: String = ""): AdCommonDialog<B> {
        showAllowingStateLoss(fm, tag)
        return this
    }
}
