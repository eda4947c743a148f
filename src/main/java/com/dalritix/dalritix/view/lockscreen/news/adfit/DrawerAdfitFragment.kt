/*
 * A lock-screen drawer page that shows one banner ad. Creating the view inflates the layout, gives
 * the banner its client id from a string resource and attaches a listener that sends an analytics
 * event through DalriTixApp.firebase on load, failure and click. It then logs first-look and
 * request events and asks the banner to load. The drawer open and hide hooks do nothing.
 */
package com.dalritix.dalritix.view.lockscreen.news.adfit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.view.lockscreen.news.DrawerFragment
import com.kakao.adfit.ads.AdListener
import com.kakao.adfit.ads.ba.BannerAdView

class DrawerAdfitFragment : DrawerFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): DrawerAdfitFragment {
            return DrawerAdfitFragment()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_drawer_adfit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView() works here because onViewCreated runs after onCreateView has returned the
        // view; the client id has to be set before loadAd() further down.
        requireView().findViewById<BannerAdView>(R.id.bav_adfit).clientId =
            getString(R.string.s_drawer_adfit_ad_id_4)
        // The listener is attached before loadAd() so that callbacks for this request are caught;
        // on failure both events are logged and errorCode is not used.
        requireView().findViewById<BannerAdView>(R.id.bav_adfit).setAdListener(object :
            AdListener {
            override fun onAdLoaded() {
                DalriTixApp.firebase("ad_impression_dawer1_adfit")
            }

            override fun onAdFailed(errorCode: Int) {
                DalriTixApp.firebase("ad_failed_dawer1_adfit")
                DalriTixApp.firebase("ad_failed_ALL_dawer1_adfit")
            }

            override fun onAdClicked() {
                DalriTixApp.firebase("ad_click_dawer1_adfit")
            }
        })
        // These two events are logged on every view creation, before the ad has loaded or failed.
        DalriTixApp.firebase("ad_first_look_dawer1_adfit")
        DalriTixApp.firebase("ad_request_dawer1_adfit")
        requireView().findViewById<BannerAdView>(R.id.bav_adfit).loadAd()
    }

    /**
     * Loading happens only in onViewCreated in this class, so opening or hiding the drawer sends
     * no new request.
     */
    override fun openDrawer() {

    }

    override fun hideDrawer() {

    }
}
