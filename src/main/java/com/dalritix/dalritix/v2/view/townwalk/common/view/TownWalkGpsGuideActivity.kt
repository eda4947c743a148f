/*
 * Explains the GPS signal levels. It slides in from the bottom and leaves by sliding out to the
 * bottom. getIntent passes the entry point as the enum name, and initView turns it back into an
 * EntryPoint with valueOf. That value decides whether the park-data note shows. The SDK level
 * decides which GPS cards show. The close menu and the back button both go through onBackPressed,
 * so every exit plays the same slide-out.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivityTownWalkGpsGuideBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible

/**
 * The town walk's GPS guide: what each signal strength means; opened from the around-walk map
 * (with the note on where the park data comes from) or the neighbourhood certification map.
 */
class TownWalkGpsGuideActivity : BaseViewBindingActivity<ActivityTownWalkGpsGuideBinding>(), HandleEdgeToEdgeWithColor {

    /**
     * This travels through the intent as its name string. valueOf needs that exact name, which
     * getIntent supplies.
     */
    enum class EntryPoint { AROUND_WALK, TOWN_CERTIFICATION }

    override fun setBinding(layoutInflater: LayoutInflater): ActivityTownWalkGpsGuideBinding {
        return ActivityTownWalkGpsGuideBinding.inflate(layoutInflater)
    }

    override val applyLegacySystemBarStyle: () -> Unit = { setWhiteStatusBar() }
    override val statusBarColorResId: Int? = R.color.white
    override val isStatusBarLight: Boolean? = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // This slide-in pairs with the slide-out set in onBackPressed.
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
        // Routing close through onBackPressed keeps the slide-out animation.
        onBackPressed()
    }

    override fun onBackPressed() {
        overridePendingTransition(R.anim.none, R.anim.slide_out_to_bottom)
        super.onBackPressed()
    }

    private fun initView() {
        // If the extra is missing, the entry point is null and the park-data note stays hidden.
        val entryPoint = intent.getStringExtra(EXTRA_ENTRY_POINT)?.let { EntryPoint.valueOf(it) }
        binding.apply {
            // Android 10 (Q) and newer show the third and fourth cards, as the running guide does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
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
            // The flag is true only for AROUND_WALK. TOWN_CERTIFICATION or a missing extra passes
            // false.
            groupParkDataOrigin.visible(entryPoint == EntryPoint.AROUND_WALK)
        }
    }

    companion object {
        private const val EXTRA_ENTRY_POINT = "EXTRA_ENTRY_POINT"

        /**
         * Callers must open this screen through getIntent so that the extra holds a valid enum
         * name.
         */
        fun getIntent(context: Context, entryPoint: EntryPoint): Intent =
            Intent(context, TownWalkGpsGuideActivity::class.java).putExtra(EXTRA_ENTRY_POINT, entryPoint.name)
    }
}
