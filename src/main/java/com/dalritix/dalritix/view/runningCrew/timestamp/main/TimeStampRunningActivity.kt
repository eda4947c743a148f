/*
 * Hosts a four-page tab screen for one running record. It reads a record id and a starting tab
 * from the launching intent, asks the presenter to load that record, and builds the pager and tab
 * titles on the first result. Later results go out through a shared LiveData instead of rebuilding
 * the pager. The app bar text button runs the share method of the fragment that matches the
 * current page. The share activity's result either closes this screen or posts the current page to
 * a reset LiveData, and the shared LiveData holders are destroyed with the activity.
 */
package com.dalritix.dalritix.view.runningCrew.timestamp.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivityTimeStampBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.view.runningCrew.share.RunningRecordShareActivity
import com.dalritix.dalritix.view.runningCrew.timestamp.livedata.TemplateRunningRecordLiveData
import com.dalritix.dalritix.view.runningCrew.timestamp.livedata.TemplateTypeRunningPathLiveData
import com.dalritix.dalritix.view.runningCrew.timestamp.livedata.TemplateTypeStatisticsLiveData
import com.dalritix.dalritix.view.runningCrew.timestamp.main.tab.TimeStampRunningCameraFragment
import com.dalritix.dalritix.view.runningCrew.timestamp.main.tab.TimeStampRunningGalleryFragment
import com.dalritix.dalritix.view.runningCrew.timestamp.main.tab.TimeStampRunningStatisticsFragment
import com.dalritix.dalritix.view.runningCrew.timestamp.main.tab.TimeStampRunningTabAdapter
import com.dalritix.dalritix.view.runningCrew.timestamp.main.tab.map.TimeStampRunningMapFragment
import com.dalritix.dalritix.view.timestamp.livedata.TemplateColorLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateListVisibilityLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateTypeLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TimeStampResetLiveData
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivityCallback
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.util.network.model.RunningRecord
import com.google.android.material.tabs.TabLayoutMediator

class TimeStampRunningActivity : BaseViewBindingActivity<ActivityTimeStampBinding>(),
    TimeStampRunningContract.View,
    TimeStampActivityCallback,
    TimeStampRunningContract.OnTakeScreenShotListener,
    HandleEdgeToEdgeWithColor {

    companion object {
        /**
         * Intent key for the index of the tab to open first; it is read with a default of 0.
         */
        const val EXTRA_START_TAP_POSITION = "EXTRA_START_TAP_POSITION"

        /**
         * Intent key under which an Int record id is read, not a record object; a missing extra
         * gives -1.
         */
        const val EXTRA_RUNNING_RECORD = "EXTRA_RUNNING_RECORD"

        /**
         * Request code for the share activity, matched again in onActivityResult.
         */
        const val ACTION_MOVE_SHARE = 3434
    }

    // 러닝 기록
    private var recordId = -1

    /**
     * Page selected once the pager is built; it is also passed to the tab adapter.
     */
    private var startTabPosition = 0

    /**
     * Stays null until the first record arrives, and onRecordData uses that to choose between
     * building the tabs and only publishing the record.
     */
    private var runningTabAdapter: TimeStampRunningTabAdapter? = null

    /**
     * Lazy, so the presenter is created on its first use in loadData, after the activity itself
     * exists.
     */
    private val presenter: TimeStampRunningPresenter by lazy { TimeStampRunningPresenter(this) }

    override fun setBinding(layoutInflater: LayoutInflater): ActivityTimeStampBinding = ActivityTimeStampBinding.inflate(layoutInflater)

    override val statusBarColorResId: Int = R.color.white
    override val isStatusBarLight: Boolean = true
    override val applyLegacySystemBarStyle: (() -> Unit) = ::setWhiteStatusBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAppBarColor(R.color.white)
        setAppBarTitleColor(R.color.c_111111)
        setAppBarTitle(DalriTixApp.string(R.string.running_crew_record_select_title))
        setBackButtonImage(R.drawable.hc_ic_back_black)

        // Order matters: initData must set recordId before loadData hands it to the presenter.
        initData()
        initView()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyLiveData()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, any camera fragment that is still added is asked to
        // remove its camera view.
        removeCameraView()
    }

    /**
     * Calls destroy on each shared template LiveData holder; onDestroy runs this, so it happens
     * once per activity instance.
     */
    private fun destroyLiveData() {
        TemplateTypeLiveData.destroy()
        TemplateTypeRunningPathLiveData.destroy()
        TemplateTypeStatisticsLiveData.destroy()
        TemplateColorLiveData.destroy()
        TemplateListVisibilityLiveData.destroy()
        TimeStampResetLiveData.destroy()
        TemplateRunningRecordLiveData.destroy()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Camera and gallery fragments receive this activity as their TimeStampActivityCallback as
        // they attach, so they can switch tabs, read the current tab and toggle swiping.
        when (fragment) {
            is TimeStampRunningCameraFragment -> fragment.initTimeStampActivityCallback(this)
            is TimeStampRunningGalleryFragment -> fragment.initTimeStampActivityCallback(this)
        }
    }

    private fun initData() {
        // If the extra is missing, recordId stays -1 and that value is still sent to the
        // presenter.
        recordId = intent.getIntExtra(EXTRA_RUNNING_RECORD, -1)
        startTabPosition = intent.getIntExtra(EXTRA_START_TAP_POSITION, 0)
    }

    private fun initView() {
        binding.gpDateView.gone()
    }

    private fun loadData() {
        presenter.getRunningRecord(recordId)
    }

    override fun onRecordData(record: RunningRecord.Result) {
        // The first result builds the adapter with this record. Any later result, for example a
        // reload, is published through TemplateRunningRecordLiveData instead of building a second
        // adapter.
        if (runningTabAdapter == null) {
            initTabLayout(record)
        } else {
            TemplateRunningRecordLiveData.set(record)
        }
    }

    override fun getCurrentRecord(): RunningRecord.Result? {
        // Returns the record held by the presenter; the activity keeps no copy of its own.
        return presenter.record
    }

    private fun initTabLayout(record: RunningRecord.Result) {
        runningTabAdapter = TimeStampRunningTabAdapter(
            fragmentManager = supportFragmentManager,
            lifecycle = lifecycle,
            record = record,
            startTabPosition = startTabPosition
        )
        with(binding) {
            // Keeps one page on each side of the current page created.
            vpTimeStamp.offscreenPageLimit = 1
            // The next statement reaches ViewPager2's inner RecyclerView, its first child, to turn
            // off the overscroll effect; the as? cast skips this if that child is not a
            // RecyclerView.
            vpTimeStamp.adapter = runningTabAdapter
            (vpTimeStamp.getChildAt(0) as? RecyclerView)?.overScrollMode =
                RecyclerView.OVER_SCROLL_NEVER

            // Positions 0 to 2 get the camera, gallery and path titles; every other position, here
            // 3, gets the statistics title.
            TabLayoutMediator(tlTimeStamp, vpTimeStamp) { tab, position ->
                tab.text = when (position) {
                    0 -> getString(R.string.time_stamp_image_tab_running_camera)
                    1 -> getString(R.string.time_stamp_image_tab_running_gallery)
                    2 -> getString(R.string.time_stamp_image_tab_running_path)
                    else -> getString(R.string.time_stamp_image_tab_running_statistics)
                }
            }.attach()

            vpTimeStamp.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // Page 0 (camera) shows no text button. Pages 1 to 3 show "next", which
                    // onClickAppBarTextMenuBtn routes to that page's share action.
                    when (position) {
                        0 -> {
                            setAppBarTextMenu(null as String?)
                        }
                        1 -> {
                            setAppBarTextMenu(R.string.s_next)
                        }
                        2 -> {
                            setAppBarTextMenu(R.string.s_next)
                        }
                        3 -> {
                            setAppBarTextMenu(R.string.s_next)
                        }
                    }
                }
            })
            // Jumps to the requested start page without a scroll animation.
            vpTimeStamp.setCurrentItem(startTabPosition, false)
        }
    }

    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }

    override fun onClickAppBarTextMenuBtn() {
        // Page 0 has no text-button action, so the else branch does nothing.
        when (binding.vpTimeStamp.currentItem) {
            1 -> startSharedByGallery()
            2 -> startSharedByRunningMap()
            3 -> startSharedByRunningStatistics()
            else -> {
            }
        }
    }

    override fun showLoadingView() {
        showProgressBar()
    }

    override fun hideLoadingView() {
        hideProgressBar()
    }

    override fun showToast(msg: String) {
        msg.toToast(this)
    }

    /**
     * Returns the fragments the support fragment manager currently holds, which include the pager
     * pages created so far.
     */
    private fun getFragmentList(): MutableList<Fragment> {
        return supportFragmentManager.fragments
    }

    /**
     * Runs the callback on every held fragment of type T; the share methods below repeat this loop
     * by hand and add an isAdded check.
     */
    private inline fun <reified T : Fragment> getFragment(callback: (fragment: T) -> Unit) {
        getFragmentList().forEach { fragment ->
            if (fragment is T) {
                callback.invoke(fragment)
            }
        }
    }

    private fun startSharedByGallery() {
        getFragmentList().forEach { fragment ->
            if (fragment is TimeStampRunningGalleryFragment) {
                // Only a fragment that is still added gets the call; one that is listed but no
                // longer added is skipped.
                if (fragment.isAdded) {
                    fragment.startTimeStampShare()
                }
            }
        }
    }

    /* 러닝 지도 */
    private fun startSharedByRunningMap() {
        getFragmentList().forEach { fragment ->
            if (fragment is TimeStampRunningMapFragment) {
                if (fragment.isAdded) {
                    // Only an added map fragment starts its share.
                    fragment.startSharedByRunningMap()
                }
            }
        }
    }

    /* 러닝 통계 */
    private fun startSharedByRunningStatistics() {
        getFragmentList().forEach { fragment ->
            if (fragment is TimeStampRunningStatisticsFragment) {
                if (fragment.isAdded) {
                    // Only an added statistics fragment starts its share.
                    fragment.startSharedByRunningStatistics()
                }
            }
        }
    }

    override fun takeScreenShot(targetView: View) {
        // Passes the view to the presenter with this activity as the Context.
        presenter.takeScreenShot(this, targetView)
    }

    override fun moveToRecordShareActivity(imagePath: String) {
        val moveIntent = Intent(this, RunningRecordShareActivity::class.java).apply {
            // The image path travels under a plain string key rather than a companion constant.
            putExtra("EXTRA_IMAGE_PATH", imagePath)
        }
        // The result comes back in onActivityResult under ACTION_MOVE_SHARE.
        startActivityForResult(moveIntent, ACTION_MOVE_SHARE)
    }

    private fun removeCameraView() {
        getFragmentList().forEach { fragment ->
            if (fragment is TimeStampRunningCameraFragment) {
                if (fragment.isAdded) {
                    fragment.removeCameraView()
                }
            }
        }
    }

    override fun moveTab(position: Int) {
        // Switches pages without animation, at a fragment's request through the callback.
        binding.vpTimeStamp.setCurrentItem(position, false)
    }

    override fun currentTabPosition(): Int {
        return binding.vpTimeStamp.currentItem
    }

    override fun viewPagerUserInputEnabled(enabled: Boolean) {
        // With false, the user cannot swipe between pages, but moveTab can still change the page.
        binding.vpTimeStamp.isUserInputEnabled = enabled
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (requestCode == ACTION_MOVE_SHARE) {
            // When the share screen returns EXTRA_MOVE_BACK set to true, back handling runs once
            // more and finish is then called, so this screen closes too.
            if (data?.getBooleanExtra("EXTRA_MOVE_BACK", false) == true) {
                onBackPressed() // 상위 화면으로 한번 더
                finish()
            } else {
                // Checks that the binding exists before reading the pager. postValue then delivers
                // the current page index later on the main thread.
                if (bindingInitialized) {
                    TimeStampResetLiveData.get().postValue(binding.vpTimeStamp.currentItem)
                }
            }
        }
    }
}
