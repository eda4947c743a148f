/*
 * Guide screen for turning on GPS that slides up from the bottom and slides back down on close.
 * The app bar and the guide cards are set once on creation, with the cards depending on the
 * Android version. Each resume shows the settings button only while the GPS provider is off, and
 * tapping it opens the system location settings.
 */
package com.dalritix.dalritix.view.runningCrew.guide

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivityGpsGuideBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

class RunningGPSGuideActivity : BaseViewBindingActivity<ActivityGpsGuideBinding>(), View.OnClickListener, HandleEdgeToEdgeWithColor{
    override fun setBinding(layoutInflater: LayoutInflater): ActivityGpsGuideBinding {
        return ActivityGpsGuideBinding.inflate(layoutInflater)
    }

    /**
     * These three values feed HandleEdgeToEdgeWithColor; the lambda applies the older white status
     * bar style.
     */
    override val applyLegacySystemBarStyle: () -> Unit = { setWhiteStatusBar() }
    override val statusBarColorResId: Int? = R.color.white
    override val isStatusBarLight: Boolean? = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the entry slides in from the bottom while the screen
        // underneath stays still.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.none)
        super.onCreate(savedInstanceState)
        setAppBarColor(R.color.white)
        setBackButtonImage()
        setAppBarTitle(R.string.running_crew_gps_guide_title)
        setAppBarTitleColor(R.color.c_111111)
        setAppBarMenuImage(R.drawable.ic_close_darkgray)
        initView()
    }

    override fun onClickAppBarMenuBtn() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Set before super.onBackPressed so that this finish uses the slide-down exit animation.
        overridePendingTransition(R.anim.none, R.anim.slide_out_to_bottom)
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        if(bindingInitialized) {
            binding.tvSettingBtn.visible(!isGpsEnable())
        }
    }

    private fun isGpsEnable(): Boolean{
        // The safe cast and the == true check make a missing location service count as GPS off.
        return (getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.isProviderEnabled(
            LocationManager.GPS_PROVIDER) == true
    }

    private fun initView() {
        if(bindingInitialized) {
            binding.apply {
                // On Android 10 and later, cards 3 and 4 are shown and the second status view gets
                // 5; older versions hide those cards and use 0 instead.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    gpsStatusView1.changeStatus(6)
                    gpsStatusView2.changeStatus(5)
                    llGpsCard3.visible()
                    llGpsCard4.visible()
                } else {
                    gpsStatusView1.changeStatus(6)
                    gpsStatusView2.changeStatus(0)
                    llGpsCard3.gone()
                    llGpsCard4.gone()
                }


                tvSettingBtn.setOnClickListener(this@RunningGPSGuideActivity)
            }

        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tvSettingBtn -> {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        }
    }
}
