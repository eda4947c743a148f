/*
 * Hosts the Xarvis offer-wall fragment inside this mission tab. Launch options arrive as arguments
 * from newInstance. The query strings are copied out and removed in onViewCreated, and the popup
 * flag is consumed the first time it reads true. Each time the fragment becomes menu-visible, it
 * initialises the Xarvis ad through OfferWallManager, applies any stored query strings and
 * replaces the child fragment in flXarvisLayout.
 */
package com.dalritix.dalritix.v2.view.raffle.mission

import android.os.Bundle
import android.view.View

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentEventMissionBinding
import com.dalritix.dalritix.util.mediationad.OfferWallManager
import com.dalritix.dalritix.v2.base.fragment.BindFragment
import com.dalritix.dalritix.view.raffle.action.SetUpperTabEnabled

import kr.evtano.xarvis.v2.Xarvis
import kr.evtano.xarvis.v2.common.OnUpperTabStatusListener

class EventMissionFragment : BindFragment<FragmentEventMissionBinding>() {

    private var squareBannerQueryParams: String? = null
    private var cpqLandingQueryParams: String? = null

    override val layoutId: Int = R.layout.fragment_event_mission

    override fun initView() {
        // no-op
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each key is removed after reading, so a later view creation finds no value and the field
        // stays null; the params apply only once per fragment instance.
        squareBannerQueryParams = arguments?.getString(EXTRA_SQUARE_BANNER_QUERY_PARAMS)
        arguments?.remove(EXTRA_SQUARE_BANNER_QUERY_PARAMS)

        cpqLandingQueryParams = arguments?.getString(EXTRA_CPQ_LANDING_QUERY_PARAMS)
        arguments?.remove(EXTRA_CPQ_LANDING_QUERY_PARAMS)
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        if (menuVisible) {
            // Runs on every switch to visible, not only the first, so both the SDK init and the
            // fragment replace repeat.
            initXarvisSDK()
            addXarvisFragment()
        }
    }

    private fun initXarvisSDK() {
        activity?.let {
            val isShowPopup = getIsShowPopupFromBundle()
            OfferWallManager.initXarvisAd(it, isShowPopup) {
                // Sets the upper-tab listener on the object the init callback receives.
                it.onUpperTabStatusListener = getOnUpperTabStatusListener()
            }
        }
    }

    private fun getOnUpperTabStatusListener(): OnUpperTabStatusListener {
        return object : OnUpperTabStatusListener {
            /**
             * Ignored when the host activity does not implement SetUpperTabEnabled.
             */
            override fun isUpperTabEnabled(enabled: Boolean) {
                (activity as? SetUpperTabEnabled)?.setUpperTabEnabled(enabled)
            }
        }
    }

    private fun addXarvisFragment() {
        // Both strings go to Xarvis.setQueryParams, landing first and banner second; null or empty
        // strings are skipped.
        cpqLandingQueryParams?.let {
            if (it.isNotEmpty()) {
                Xarvis.setQueryParams(it)
            }
        }
        squareBannerQueryParams?.let { qp ->
            if (qp.isNotEmpty()) {
                Xarvis.setQueryParams(qp)
            }
        }

        childFragmentManager.beginTransaction().apply {
            // replace swaps out any fragment already in the container, so repeated visibility does
            // not stack copies.
            replace(R.id.flXarvisLayout, Xarvis.getXarvisFragment())
            commit()
        }
    }

    private fun getIsShowPopupFromBundle(): Boolean {
        // A missing key reads as false. The key is removed only when it is true, so
        // newInstance(true, ...) yields true on the first call and false on every later one.
        return (arguments?.getBoolean(EXTRA_IS_SHOW_POPUP) ?: false).also {
            if (it) arguments?.remove(EXTRA_IS_SHOW_POPUP)
        }
    }

    /**
     * Clearing both fields lets a recreated view start with no params, since the argument keys
     * were already removed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        squareBannerQueryParams = null
        cpqLandingQueryParams = null
    }

    companion object {
        private const val EXTRA_IS_SHOW_POPUP = "EXTRA_IS_SHOW_POPUP"
        private const val EXTRA_SQUARE_BANNER_QUERY_PARAMS = "EXTRA_SQUARE_BANNER_QUERY_PARAMS"
        private const val EXTRA_CPQ_LANDING_QUERY_PARAMS = "EXTRA_CPQ_LANDING_QUERY_PARAMS"

        fun newInstance(
            isShowPopup: Boolean,
            squareBannerQueryParams: String?,
            cpqLandingQueryParams: String?
        ): EventMissionFragment {
            return EventMissionFragment().also { fragment ->
                Bundle().also { args ->
                    args.putBoolean(EXTRA_IS_SHOW_POPUP, isShowPopup)
                    args.putString(EXTRA_SQUARE_BANNER_QUERY_PARAMS, squareBannerQueryParams)
                    args.putString(EXTRA_CPQ_LANDING_QUERY_PARAMS, cpqLandingQueryParams)
                }.run {
                    fragment.arguments = this
                }
            }
        }
    }
}
