/*
 * Hosts the town-walk home web page with a mediation banner ad below it, inside a scroll view. A
 * JavaScript bridge on the WebView turns page calls into actions: sending location to the page,
 * switching tabs on the hosting activity, opening certification or power-link ad screens, and
 * showing the location dialog. The location tracker is created in onCreate, cleared in
 * onDestroyView and created again when a new view is made. The ad order comes from the view model
 * once, and the observer configures the banner. The banner starts only after the page client
 * reports true and the ad container scrolls into view.
 */
package com.dalritix.dalritix.v2.view.townwalk.home

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentTownWalkHomeBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.model.PermissionResult
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.mediationad.AdTypeInfo
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.NetworkUtils
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLoggerImpl
import com.dalritix.dalritix.v2.view.townwalk.common.gps.LocationTracker
import com.dalritix.dalritix.v2.view.townwalk.common.webview.TownWalkWebViewClient
import com.dalritix.dalritix.v2.view.townwalk.common.webview.TownWalkWebViewFragment
import com.dalritix.dalritix.v2.view.townwalk.common.webview.bridge.TownWalkBridgeImpl
import com.dalritix.dalritix.v2.view.townwalk.main.actions.AppBarTitle
import com.dalritix.dalritix.v2.view.townwalk.main.actions.HomeToAnotherTabFirebaseEvent
import com.dalritix.dalritix.v2.view.townwalk.main.actions.PostUrlOnTab
import com.dalritix.dalritix.v2.view.townwalk.main.actions.TownLifeBackToHome
import com.dalritix.dalritix.v2.view.townwalk.main.actions.TownLifeLoadingHandler
import com.dalritix.dalritix.v2.view.townwalk.main.actions.TownWalkMainChangeTabListener
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener
import com.dalritix.util.common.UrlUtils
import java.util.ArrayList

/**
 * Implements OnAdLoadListener so the banner view can report load results back here, and
 * AppBarTitle so the host can read latestAppBarTitle.
 */
class TownWalkHomeFragment : TownWalkWebViewFragment<FragmentTownWalkHomeBinding>(), AppBarTitle,
    OnAdLoadListener, ViewModel<TownWalkHomeViewModel> {

    companion object {
        fun newInstance() = TownWalkHomeFragment()
    }

    /**
     * The view model is scoped to the fragment, so homeBottomAdOrder keeps its value when the view
     * is destroyed and rebuilt.
     */
    override val viewModel: TownWalkHomeViewModel by viewModels()

    //여기서는 loading view 사용하지 않음
    override val showLoadingView: (() -> Unit)? = null
    override val hideLoadingView: (() -> Unit)? = null

    /**
     * Filled from a string resource in onAttach, so it is already set before any view exists.
     */
    override var latestAppBarTitle: String? = null

    private var locationTracker: LocationTracker? = null
    private var isVisibleHome = false
    override val layoutId: Int = R.layout.fragment_town_walk_home
    /**
     * Most callbacks go through invokeWithActivity or invokeWithContext, whose lambda argument is
     * the host used below. Each host cast uses as?, so a host that lacks an interface gets null
     * instead of a crash.
     */
    private val townWalkBridge: TownWalkBridgeImpl = TownWalkBridgeImpl(
        sendLocationToWebView = {
            invokeWithActivity {
                // locationTracker is null between onDestroyView and the next onViewCreated, and
                // the tracker is passed here as it stands.
                sendLocationToWebView(locationTracker, it)
            }
        },
        moveToAroundWalkTab = {
            invokeWithActivity {
                // After the tab change request, the "walk" analytics event is logged only if the
                // host implements HomeToAnotherTabFirebaseEvent.
                moveToAroundWalkTab(it as? TownWalkMainChangeTabListener)
                (it as? HomeToAnotherTabFirebaseEvent)?.homeToAnotherTabFirebaseEvent("walk")
            }
        },
        moveToTownLifeTab = {
            invokeWithActivity {
                moveToTownLifeTab(it as? TownWalkMainChangeTabListener)
            }
        },
        moveToTownLifeTabWithLoadUrl = { url ->
            moveToTownLifeTabWithLoadUrl(activity as? TownWalkMainChangeTabListener, activity as? PostUrlOnTab, activity as? TownLifeLoadingHandler, url)
            (activity as? TownLifeBackToHome)?.setTownLifeBackButtonToHomeUrl()
        },
        startTownCertificationMainActivity = {
            invokeWithActivity {
                startTownCertificationMainActivity(it)
                (it as? HomeToAnotherTabFirebaseEvent)?.homeToAnotherTabFirebaseEvent("certification")
            }
        },
        showLocationDialog = {
            invokeWithActivity {
                // Location is sent later by one of two paths: the settings launcher returns
                // RESULT_OK, or permissionResultListener receives a granted result.
                showLocationDialog(it, locationSettingActivityResultListener, ::permissionResultListener)
            }
        },
        startPowerLinkAdActivity = { powerLinkUrl ->
            invokeWithContext {
                startPowerLinkAdActivity(it, powerLinkUrl)
            }
        },
    )

    /**
     * The launcher is registered in a property initializer because AndroidX requires registration
     * before the fragment is created.
     */
    private val locationSettingActivityResultListener = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            invokeWithActivity {
                sendLocationToWebView(locationTracker, it)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        latestAppBarTitle = context.getString(R.string.town_walk_home_app_bar_title)
    }

    /**
     * A denied permission does nothing, so the page gets no location in that case.
     */
    private fun permissionResultListener(permissionResult: PermissionResult) {
        invokeWithActivity{ activity ->
            if (permissionResult.isGranted()) {
                sendLocationToWebView(locationTracker, activity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLocationTracker()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreate does not run again when the view is rebuilt from the back stack, but
        // onDestroyView nulls the tracker, so it is recreated here.
        if (locationTracker == null) initLocationTracker()
        observeViewEvent(viewLifecycleOwner)
    }

    private fun initLocationTracker() {
        invokeWithContext {
            locationTracker = LocationTracker(it)
        }
    }

    override fun initView() {
        initObserve()
        initAdOrder()
    }

    private fun initObserve() {
        viewModel.homeBottomAdOrder.observe(viewLifecycleOwner, Observer {
            setAdBanner(it.adOrder, it.refreshSeconds)
        })
    }

    private fun initAdOrder() {
        // LiveData.isInitialized is true once a value has been set. On a rebuilt view the ad order
        // is not requested again; the new observer simply receives the stored value.
        if (!viewModel.homeBottomAdOrder.isInitialized)
            viewModel.loadAdBanner()
    }

    override fun initWebView() {
        // When the client callback passes true, a scroll listener is installed. On the first
        // scroll where any part of bannerContainer is on screen, the listener removes itself and
        // starts the banner once, so the ad does not load before a user can see it.
        webView.webViewClient = TownWalkWebViewClient {
            if(it) {
                binding.scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
                    if (binding.bannerContainer.getLocalVisibleRect(Rect())) {
                        binding.scrollView.setOnScrollChangeListener(null)
                        binding.mbv.start()
                    }
                }
            }
        }

        webView.webChromeClient = webChromeClient
        // Page scripts call the bridge methods through this global name.
        webView.addJavascriptInterface(townWalkBridge, "__DALRITIX_APP__")
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // When this page becomes the visible menu page and the WebView has no URL, the main URL is
        // loaded again, but only when a network is available.
        if (menuVisible && binding.webView.url == null) {
            //url 없음으로 재시작
            checkNetworkStatus {
                postUrl(UrlUtils.TOWN_WALK_MAIN_URL)
            }
        }
    }

    /**
     * Returns without doing anything if the fragment is detached. With no network, the only button
     * in the dialog finishes the host activity, which closes the screen.
     */
    private fun checkNetworkStatus(action: () -> Unit) {
        val context = context ?: return
        val activity = activity ?: return
        if (NetworkUtils.checkNetworkStatus(context) != NetworkUtils.NetworkStatus.NONE) {
            action()
        } else {
            DialogUtils.showDialog(
                childFragmentManager,
                context.getString(R.string.town_walk_network_disconnection_dialog_content),
                context.getString(R.string.confirm),
                object : CommonDialog.OneButtonClickListener {
                    override fun onClick(dialog: CommonDialog) {
                        dialog.dismiss()
                        activity.finish()
                    }
                }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        FirebaseEventUtils.event(
            "townwalk_event",
            "townwalk_homescreen_page_view"
        )
        // mbv lives in the binding, so the banner lifecycle calls and isVisibleHome run only when
        // the binding exists.
        if(bindingInitialized) {
            binding.mbv.onResume()
            isVisibleHome = true
        }
    }

    override fun onPause() {
        super.onPause()
        if(bindingInitialized) {
            binding.mbv.onPause()
            isVisibleHome = false
        }
    }

    override fun onDestroyView() {
        if(bindingInitialized) {
            // The banner is destroyed before super.onDestroyView so it is released while the
            // binding is still usable.
            binding.mbv.onDestroy()
            locationTracker = null
        }
        super.onDestroyView()
    }

    override fun onAdLoadSuccess() {
        if(!bindingInitialized) return
        // The skeleton view is copied to a local, so the posted lambda does not read binding
        // later, perhaps after the view is gone. Hiding is posted to the banner's queue, which
        // defers it to a later main-thread turn.
        val lavBannerSkeleton = binding.lavBannerSkeleton
        binding.mbv.post {
            gone(lavBannerSkeleton)
        }
        // The divider line is shown only on success and hidden in onAdLoadAllFailed.
        visible(binding.vAdLine)
    }

    override fun onAdLoadAllFailed() {
        if(!bindingInitialized) return
        val lavBannerSkeleton = binding.lavBannerSkeleton
        binding.mbv.post {
            gone(lavBannerSkeleton)
        }
        gone(binding.vAdLine)
    }

    /**
     * Does nothing if the view is not yet bound. The listener and settings are applied on each
     * emission of the ad order. setAdTypeInfo maps each ad type to its unit id resource and a size
     * or format string. ADPIE has an empty format string, and MOMENTO_NATIVE_PERFORMENTO takes an
     * extra third argument.
     */
    private fun setAdBanner(adTypeOrderList: ArrayList<MediationBannerView.AdType>, refreshSeconds: Int) {
        if(!bindingInitialized) return
        with(binding.mbv) {
            setAdLoadListener(this@TownWalkHomeFragment)
            setAdTypeOrder(adTypeOrderList)
            setFirebaseTag("weather")
            setAdPlacement(MediationBannerView.AdPlacement.WEATHER)
            setRefreshSeconds(refreshSeconds)
            setFirebaseAdEventLogger(BannerAdEventLoggerImpl("TOWNWALK", "WEATHER", "BOTTOM"))
            setAdTypeInfo(mapOf(
                MediationBannerView.AdType.ADPOPCORN_IMG to AdTypeInfo(getString(
                    R.string.adpopcorn_weather_banner_id),"BANNER"),
                MediationBannerView.AdType.CAULY to AdTypeInfo(getString(
                    R.string.s_cauly_weather_ad_id),"320_50"),
                MediationBannerView.AdType.CAULY100 to AdTypeInfo(getString(
                    R.string.s_cauly_100_weather_ad_id),"320_100"),
                MediationBannerView.AdType.EXELBID to AdTypeInfo(getString(
                    R.string.s_exelbid_weather_ad_id),"NATIVE"),
                MediationBannerView.AdType.ADFIT to AdTypeInfo(getString(
                    R.string.s_adfit_weather_ad_id),"320_100"),
                MediationBannerView.AdType.ADFIT_NATIVE to AdTypeInfo(getString(
                    R.string.adfit_native_weather_ad_id),"NATIVE"),
                MediationBannerView.AdType.ADPIE to AdTypeInfo(getString(R.string.s_adpie_weather_ad_id),""),
                MediationBannerView.AdType.ADPIE_NATIVE to AdTypeInfo(getString(
                    R.string.s_adpie_native_weather_ad_id),"NATIVE"),
                MediationBannerView.AdType.MOMENTO_NATIVE to AdTypeInfo(getString(
                    R.string.momento_wather_unit_id),"NATIVE"),
                MediationBannerView.AdType.MOMENTO_NATIVE_PERFORMENTO to AdTypeInfo(getString(
                    R.string.momento_native_performento_weather_bottom_unit_id),"320_185", "TEST_PERFORMENTO"),
            ))
        }
    }
}
