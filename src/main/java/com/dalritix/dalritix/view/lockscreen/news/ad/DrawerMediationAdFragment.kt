/*
 * Shows one top ad in the lock-screen drawer, using one of two loaders picked by a stored remote
 * flag: a Mediation object bound to vMediationAdView, or the banner view mbv fed an ordered list
 * of ad networks. onViewCreated hides the unused view and configures the chosen loader, but
 * loading only starts when the host calls startAdMediation. Load results go to an OnAdLoadListener
 * supplied by the host. A broadcast inside the app, hiding the drawer and destroying the view all
 * tear down mbv, and onDestroyView also releases the receiver and the binding.
 */
package com.dalritix.dalritix.view.lockscreen.news.ad

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentDrawerMediationAdBinding
import com.dalritix.dalritix.lockscreen.LockScreenActivity
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.mediationad.AdTypeInfo
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLoggerImpl
import com.dalritix.dalritix.v2.util.mediation.MediationAdEventLogger
import com.dalritix.dalritix.v2.util.mediation.MediationAdTrace
import com.dalritix.dalritix.view.lockscreen.news.DrawerFragment
import com.dalritix.mediation.ad.mediation.Mediation
import com.dalritix.mediation.ad.mediation.MediationCallback
import com.dalritix.mediation.analytics.AdEventLogger
import com.dalritix.mediation.analytics.AdTrace
import com.dalritix.preference.SSP
import kotlinx.coroutines.launch

class DrawerMediationAdFragment : DrawerFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): DrawerMediationAdFragment {
            return DrawerMediationAdFragment()
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so calls
     * outside that window do nothing.
     */
    private var binding: FragmentDrawerMediationAdBinding? = null
    /**
     * The mediation callback reads this when events fire, but mbv gets it only once in
     * initAdOrder, so on the banner path it must be set before onViewCreated.
     */
    private var adLoadingListener: OnAdLoadListener? = null

    /**
     * Read once per fragment instance on first access, so a changed preference only affects a new
     * fragment; a missing value selects the banner path.
     */
    private val useMediationModule by lazy {
        SSP.getBoolean("REMOTE_USE_MEDIATION_MODULE", false)
    }
    private val topAdMediation by lazy { Mediation() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDrawerMediationAdBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAd()
        initReceiver()
    }

    /**
     * Hides the view of the path not taken and configures the chosen loader without loading
     * anything yet.
     */
    private fun initAd() {
        if (useMediationModule) {
            binding?.mbv?.visibility = View.GONE
            initMediationModule()
        } else {
            binding?.vMediationAdView?.visibility = View.GONE
            initAdOrder()
        }
    }

    /**
     * Called by the host to begin loading; loadAd runs in lifecycleScope, so it is cancelled when
     * the fragment is destroyed, and on the banner path a null binding makes this a no-op.
     */
    fun startAdMediation() {
        if (useMediationModule) {
            lifecycleScope.launch {
                topAdMediation.loadAd()
            }
        } else {
            binding?.mbv?.start()
        }
    }

    /**
     * Sets nothing up without a context or view; the callback keeps that context for opening links
     * and reads adLoadingListener at call time.
     */
    private fun initMediationModule() {
        val context = context ?: return
        val view = binding?.vMediationAdView ?: return
        val logger: AdEventLogger = MediationAdEventLogger()
        val trace: AdTrace = MediationAdTrace()
        val callback: MediationCallback = object : MediationCallback {
            override fun onAdLoaded() {
                adLoadingListener?.onAdLoadSuccess()
            }

            override fun onAllAdsFailed() {
                adLoadingListener?.onAdLoadAllFailed()
            }

            override fun onExternalLinkClick(url: String) {
                OutLink.start(context, url)
            }
        }

        topAdMediation.initialize(
            context,
            viewLifecycleOwner,
            getString(R.string.drawer_top_inventory_id),
            view,
            logger,
            trace,
            callback
        )
    }

    /**
     * A stored order overrides the four-network default, and each name is matched to the unit ids
     * in the map below.
     */
    private fun initAdOrder() {
        val orderStr = SSP.getString("LOCK_DRAWER_AD_ORDER", null)
        val orders = arrayListOf<String>()
        if (orderStr == null) {
            orders.add("MOMENTO_NATIVE")
            orders.add("MOMENTO_NATIVE_LOW")
            orders.add("CAULY100")
            orders.add("ADPIE_NATIVE")
        } else {
            // The separator is comma plus space: "CAULY100, ADPIE_NATIVE" yields two entries,
            // while "CAULY100,ADPIE_NATIVE" stays one string.
            orders.addAll(orderStr.split(", "))
        }
        // The whole configuration is skipped when the fragment is not attached to an activity.
        activity?.let {
            binding?.mbv?.apply {
                setParent(this@DrawerMediationAdFragment)
                setAdTypeOrder(MediationBannerView.stringToAdTypeArray(orders))
                setFirebaseTag("drawer", "top")
                setFirebaseAdEventLogger(BannerAdEventLoggerImpl("DALRITIX", "DRAWER", "TOP"))
                setAdTypeInfo(
                    mapOf(
                        AdType.ADPOPCORN_IMG to AdTypeInfo(getString(R.string.adpopcorn_lock_drawer_banner_id), "BANNER"),
                        AdType.EXELBID to AdTypeInfo(getString(R.string.s_exelbid_lock_drawer_med_ad_id), "NATIVE"),
                        AdType.CAULY100 to AdTypeInfo(getString(R.string.s_cauly_lockscreen_drawer_med_ad_id), "320_100"),
                        AdType.ADPIE_NATIVE to AdTypeInfo(getString(R.string.s_adpie_lockscreen_drawer_med_ad_id), "NATIVE"),
                        AdType.MOMENTO_NATIVE to AdTypeInfo(getString(R.string.momento_lockscreen_drawer_med_unit_id), "NATIVE", "DEFAULT"),
                        AdType.MOMENTO_NATIVE_LOW to AdTypeInfo(getString(R.string.momento_lockscreen_drawer_med_low_unit_id), "NATIVE", "LOW"),
                        AdType.MOMENTO_NATIVE_PERFORMENTO to AdTypeInfo(getString(R.string.momento_native_performento_drawer_top_unit_id), "NATIVE", "TEST_PERFORMENTO"),
                        AdType.COUPANG_SDK_DRAWER to AdTypeInfo(getString(R.string.coupang_drawer_banner_widget_id), "320_100"),
                        AdType.ADMIXER to AdTypeInfo(getString(R.string.admixer_drawer_unit_id), "NATIVE"),
                        AdType.ADMOB_NATIVE to AdTypeInfo(getString(R.string.admob_native_drawer_top), "320_100"),
                        AdType.ADPIE to AdTypeInfo(getString(R.string.adpie_100_drawer_top_unit_id), "320_100"),
                    )
                )
                // Click state reaches the host only when it is a LockScreenActivity; otherwise the
                // cast yields null and nothing happens.
                setOnClickMomentoListener(object : MediationBannerView.OnClickMomentoListener {
                    override fun onClick(isMomentoClick: Boolean) {
                        val activity = activity as? LockScreenActivity
                        activity?.setMomentoClick(isMomentoClick)
                    }
                })
                // Passed once here; a listener set after this point never reaches mbv.
                adLoadingListener?.let { setAdLoadListener(it) }
            }
        }
    }

    /**
     * Opening the drawer needs no action; loading is started separately through startAdMediation.
     */
    override fun openDrawer() { }

    /**
     * Tears down only the banner view; the Mediation object is left alone here.
     */
    override fun hideDrawer() {
        binding?.mbv?.onDestroy()
    }

    /**
     * Lets other parts of the app destroy the banner ad by sending this action while the receiver
     * is registered.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.let {
                when (intent.action) {
                    "ACTION_LOCK_DRAWER_MEDIACTION_AD_DESTROY" -> {
                        binding?.mbv?.onDestroy()
                    }

                }
            }
        }

        // Must list the same action string that onReceive handles.
        fun getFilter(): IntentFilter {
            return IntentFilter().apply {
                addAction("ACTION_LOCK_DRAWER_MEDIACTION_AD_DESTROY")
            }
        }
    }

    /**
     * RECEIVER_NOT_EXPORTED keeps other apps from delivering to it; without a context nothing is
     * registered.
     */
    private fun initReceiver() {
        val context = context ?: return
        ContextCompat.registerReceiver(
            context,
            broadcastReceiver,
            broadcastReceiver.getFilter(),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onDestroyView() {
        binding?.mbv?.onDestroy()
        // unregisterReceiver throws when the receiver was never registered, for example when
        // initReceiver returned early, so the exception is printed instead of crashing.
        try {
            activity?.unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Cleared after mbv is destroyed so the fragment holds no views past the view's lifetime.
        binding = null
        super.onDestroyView()
    }

    /**
     * On the banner path this must come before onViewCreated to take effect.
     */
    fun setOnLoadListener(listener: OnAdLoadListener) {
        this.adLoadingListener = listener
    }
}
