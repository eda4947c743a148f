/*
 * Hosts a two-page timestamp screen, gallery and camera, in a ViewPager2 that only the TabLayout
 * or moveTab can switch. It passes lifecycle and toolbar events to the page fragments, which it
 * finds by scanning supportFragmentManager for a given type. On resume it opens the camera, on
 * pause it closes it, and on back it removes the camera view before finishing. As each page
 * fragment attaches, it receives this activity as its CashHomtTimeStampActivityCallback.
 */
package com.dalritix.cashhomt.feature.timestamp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.cashhomt.R
import com.dalritix.cashhomt.core.base.activity.CashHomtBindActivity
import com.dalritix.cashhomt.core.extension.setStatusBarWhiteColor
import com.dalritix.cashhomt.databinding.XActivityCashHomtTimeStampBinding
import com.dalritix.cashhomt.feature.timestamp.camera.CashHomtTimeStampCameraFragment
import com.dalritix.cashhomt.feature.timestamp.gallery.CashHomtTimeStampGalleryFragment
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

internal class CashHomtTimeStampActivity :
    CashHomtBindActivity<XActivityCashHomtTimeStampBinding>(),
    CashHomtTimeStampActivityCallback,
    HandleEdgeToEdgeWithColor {

    override val applyLegacySystemBarStyle: (() -> Unit)? = this::setStatusBarWhiteColor
    override val statusBarColorResId: Int = R.color.white
    override val isStatusBarLight: Boolean = true

    /**
     * Because this callback is enabled from creation, system back runs the same teardown as the
     * toolbar back button instead of the default finish.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            removeCameraView()
            finish()
        }
    }

    override fun setBinding(layoutInflater: LayoutInflater): XActivityCashHomtTimeStampBinding {
        return XActivityCashHomtTimeStampBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initListener()
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun currentTabPosition(): Int {
        return binding.vpTimeStamp.currentItem
    }

    override fun moveTab(position: Int) {
        // Jumps to the page without the smooth-scroll animation. The tab selection follows through
        // the attached TabLayoutMediator.
        binding.vpTimeStamp.setCurrentItem(position, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate. getFragment reaches the
        // camera fragment only once the adapter has added it to the fragment manager.
        openCamera()
    }

    override fun onPause() {
        super.onPause()
        closeCamera()
    }

    private fun initViews() {
        initViewPager()
        initTabLayout()
    }

    private fun initListener() = with(binding) {
        ivBack.setOnClickListener {
            removeCameraView()
            finish()
        }

        tvSave.setOnClickListener {
            startTimeStampGalleryShare()
        }
    }

    private fun initViewPager() = with(binding) {
        // Setting the limit to the page count keeps both pages created, so getFragment can find
        // the camera and gallery fragments whichever tab is showing.
        vpTimeStamp.offscreenPageLimit = CashHomtTimeStampTabAdapter.TOTAL_COUNT
        (vpTimeStamp.getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
        vpTimeStamp.adapter = CashHomtTimeStampTabAdapter(supportFragmentManager, lifecycle)
        // Swiping is disabled, so the page changes only through tab taps or moveTab.
        vpTimeStamp.isUserInputEnabled = false
    }

    private fun initTabLayout() {
        initTabMediator()
        initTabSelectedListener()
    }

    private fun initTabMediator() {
        TabLayoutMediator(
            binding.tlTab,
            binding.vpTimeStamp,
        ) { tab, position ->
            val titleArray =
                resources.getStringArray(R.array.cash_homt_time_stamp_title_array)
            // A position beyond the end of the title array gets an empty label instead of
            // throwing.
            tab.text = titleArray.getOrNull(position) ?: ""
        }.attach()
    }

    private fun initTabSelectedListener() {
        binding.tlTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                with(binding) {
                    // The save button shows only while the gallery tab at position 0 is selected.
                    // A null tab hides it.
                    tvSave.visibility = if (tab?.position == CashHomtTimeStampTabAdapter.TAB_GALLERY) View.VISIBLE else View.GONE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun getFragmentList(): List<Fragment> {
        return supportFragmentManager.fragments
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        // Connects each page fragment to this activity as it attaches. This also covers fragments
        // that the fragment manager recreates after a configuration change.
        when (fragment) {
            is CashHomtTimeStampCameraFragment -> fragment.initTimeStampActivityCallback(this)
            is CashHomtTimeStampGalleryFragment -> fragment.initTimeStampActivityCallback(this)
        }
    }

    /**
     * Runs the callback for every attached fragment of type T. It does nothing when none exists
     * and runs once per instance if there are several.
     */
    private inline fun <reified T : Fragment> getFragment(
        callback: (T) -> Unit,
    ) = getFragmentList().forEach { fragment ->
        if (fragment is T) {
            callback(fragment)
        }
    }

    private fun removeCameraView() = getFragment<CashHomtTimeStampCameraFragment> {
        if (it.isAdded) {
            it.removeCameraView()
        }
    }

    private fun openCamera() = getFragment<CashHomtTimeStampCameraFragment> {
        if (it.isAdded) {
            it.openCamera()
        }
    }

    /**
     * Triggered by the save button, which is visible only on the gallery tab.
     */
    private fun startTimeStampGalleryShare() = getFragment<CashHomtTimeStampGalleryFragment> {
        it.startTimeStampShare()
    }

    private fun closeCamera() = getFragment<CashHomtTimeStampCameraFragment> {
        if (it.isAdded) {
            it.closeCamera()
        }
    }
}
