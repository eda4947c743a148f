/*
 * Runs a two-tab screen, camera then gallery, that builds time stamps from the play time of a
 * selected day, which the user can move within the last week. onCreate registers a broadcast
 * receiver that is given loadTotalPlayTime, then setDate shows loading and broadcasts a
 * save-play-time request. loadTotalPlayTime asks the view model for the play time of selectedDate.
 * The first playTime value creates the tab adapter and tabs, and later values go to
 * TemplateValueLiveData. The camera opens and closes with resume and pause, and the right app bar
 * menu shows only when the tab position is not 0.
 */
package com.dalritix.dalritix.v2.view.mindkey.timestamp.main

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityMindKeyTimeStampBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.component.navigationbar.NavigationBarLayout
import com.dalritix.dalritix.v2.component.ripple.RippleEffect
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.component.tab.TabLayout
import com.dalritix.dalritix.v2.view.mindkey.timestamp.main.tab.MindKeyTimeStampCameraFragment
import com.dalritix.dalritix.v2.view.mindkey.timestamp.main.tab.MindKeyTimeStampGalleryFragment
import com.dalritix.dalritix.v2.view.mindkey.timestamp.main.tab.MindKeyTimeStampTabAdapter
import com.dalritix.dalritix.view.timestamp.data.TimeStampValueData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateColorLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateListVisibilityLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateTypeLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateValueLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TimeStampResetLiveData
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivityCallback
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import org.joda.time.DateTime
import org.joda.time.LocalDate

class MindKeyTimeStampActivity : BindViewModelActivity<ActivityMindKeyTimeStampBinding, MindKeyTimeStampViewModel>(),
    AppBarLayout, StatusBarLayout, NavigationBarLayout, TabLayout, TimeStampActivityCallback, HandleEdgeToEdgeWithColor {

    companion object {
        /**
         * Read once by startTabPosition; when the extra is absent the screen starts on position 0,
         * the camera tab.
         */
        const val EXTRA_START_TAP_POSITION = "EXTRA_START_TAP_POSITION"

        /**
         * Number of days back from now that sets minimumLocalDate, so dates can be moved from
         * seven days ago up to today.
         */
        const val WEEK_DAY = 7
    }

    override val layoutId: Int
        get() = R.layout.activity_mind_key_time_stamp

    override val appBarBinding: LayoutCommonAppbarBinding
        get() = binding.appBar

    override val tabLayout: com.google.android.material.tabs.TabLayout
        get() = binding.tlTimeStamp

    override val viewPager: ViewPager2
        get() = binding.vpTimeStamp

    override val tabAdapter: RecyclerView.Adapter<*>?
        get() = timeStampTabAdapter

    override val progressLayoutRes: Int
        get() = R.layout.dialog_mind_key_progress

    // MARK: - EdgeToEdge 설정
    override val statusBarColorResId: Int?
        get() = R.color.c_ffffff
    override val isStatusBarLight: Boolean?
        get() = true
    override val navigationBarColorResId: Int?
        get() = R.color.c_f5f5f5
    override val isNavigationBarLight: Boolean?
        get() = true
    /**
     * Older system bar styling goes through the same two init methods, which use the same colors
     * as the properties above.
     */
    override val applyLegacySystemBarStyle: (() -> Unit)? = {
        initStatusBarLayout()
        initNavigationBarLayout()
    }

    override val viewModel: MindKeyTimeStampViewModel by viewModels()

    private var timeStampTabAdapter: MindKeyTimeStampTabAdapter? = null
    private var timeStampBroadcastReceiver: MindKeyTimeStampBroadcastReceiver? = null

    /**
     * Changes with the date arrows, while currentTime stays fixed at creation and goes into the
     * adapter and every TimeStampValueData.
     */
    private var selectedDate: DateTime = DateTime.now()
    private val currentTime = DateTime.now()
    /**
     * Both bounds are lazy, so they are computed on first use in changedDate rather than when the
     * activity is built.
     */
    private val maximumLocalDate: LocalDate by lazy { DateTime.now().toLocalDate() }
    private val minimumLocalDate: LocalDate by lazy { DateTime.now().minusDays(WEEK_DAY).toLocalDate() }
    private val startTabPosition: Int by lazy { intent.getIntExtra(EXTRA_START_TAP_POSITION, 0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The receiver is registered before initData sends the save broadcast, so a reply
        // broadcast is not missed.
        initBroadcastReceiver()
        registerBroadcastReceiver()

        initData()
        initAppBarLayout()
    }

    override fun onResume() {
        super.onResume()
        openCamera()
    }

    override fun onPause() {
        super.onPause()
        closeCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The template LiveData holders are shared objects, so the screen releases them when it is
        // destroyed.
        destroyLiveData()
        unregisterBroadcastReceiver()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed, removing the camera view from any added camera fragment.
        removeCameraView()
    }

    private fun destroyLiveData() {
        TemplateTypeLiveData.destroy()
        TemplateColorLiveData.destroy()
        TemplateListVisibilityLiveData.destroy()
        TemplateValueLiveData.destroy()
        TimeStampResetLiveData.destroy()
    }

    override fun initView() {
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
    }

    override fun initStatusBarLayout() {
        setStatusBarColor(this, window, true, R.color.c_ffffff)
    }

    override fun initNavigationBarLayout() {
        setNavigationBarColor(this, window, true, R.color.c_f5f5f5)
    }

    override fun initAppBarLayout() {
        setAppBarHeight(44)
        setAppBarBackgroundColor(R.color.transparent)
        setAppBarTitleText(R.string.mind_key_time_stamp_title)
        setAppBarTitleTextColor(R.color.c_151515)
        // Applies the tab rule before the menus are added, so the "completed" menu starts hidden
        // on tab 0.
        setAppbarMenuByTabPosition(startTabPosition)

        addMenuToLeft(
            AppBarMenu.IconStyle(
                iconResId = R.drawable.ic_mk_arrowback_b,
                onClick = { onBackPressed() },
                isVisible = true,
                ripple = RippleEffect.CustomRipple(R.drawable.ripple_c_ffffff))
        )
        // The "completed" text menu starts sharing from any added gallery fragment.
        addMenuToRight(
            AppBarMenu.TextStyle(
                text = R.string.mind_key_time_stamp_completed,
                textColor = R.color.c_4968ff,
                textSize = 14,
                ripple = RippleEffect.CustomRipple(R.drawable.ripple_c_ffffff),
                isBold = true,
                onClick = { startSharedByGallery() },
                paddingHorizontalDp = 12
            )
        )
    }

    /**
     * Position 0 hides every right menu and any other position shows them; this runs at start and
     * on each page change.
     */
    private fun setAppbarMenuByTabPosition(tabPosition: Int) {
        if (tabPosition == 0) {
            hideAllRightMenu()
        } else {
            showAllRightMenu()
        }
    }

    /**
     * Called only from setTabLayout after the adapter exists, because tabAdapter returns
     * timeStampTabAdapter.
     */
    override fun initTabLayout() {
        setTabLayout(
                arrayOf<CharSequence>(getString(R.string.mind_key_time_stamp_camera), getString(R.string.mind_key_time_stamp_gallery)),
                pageSelected = { tabPosition -> setAppbarMenuByTabPosition(tabPosition) }
        )
        moveTab(startTabPosition, false)

        // The attach listener gives the callback to fragments attached later, and the loop below
        // covers fragments already in the manager.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            when {
                fragment is MindKeyTimeStampCameraFragment -> fragment.initTimeStampActivityCallback(this)
                fragment is MindKeyTimeStampGalleryFragment -> fragment.initTimeStampActivityCallback(this)
            }
        }
        fragmentList.forEach {
            when (it) {
                is MindKeyTimeStampCameraFragment -> it.initTimeStampActivityCallback(this)
                is MindKeyTimeStampGalleryFragment -> it.initTimeStampActivityCallback(this)
            }
        }
    }

    override fun initObserve() {
        viewModel.playTime.observe(this) { playTimeData ->
            setPlayTime(playTimeData.first, playTimeData.second)
        }
    }

    private fun initBroadcastReceiver() {
        // The receiver gets loadTotalPlayTime as a function reference, so the activity's
        // selectedDate decides which day is loaded.
        timeStampBroadcastReceiver = MindKeyTimeStampBroadcastReceiver(loadTotalPlayTime = ::loadTotalPlayTime)
    }

    private fun registerBroadcastReceiver() {
        timeStampBroadcastReceiver?.let {
            // Registered for the load-total-play-time action with RECEIVER_NOT_EXPORTED, so only
            // this app's broadcasts reach it.
            ContextCompat.registerReceiver(
                this,
                it,
                IntentFilter("com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_LOAD_TOTAL_PLAY_TIME"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    private fun unregisterBroadcastReceiver() {
        // unregisterReceiver throws if the receiver was never registered, so a failure is only
        // printed.
        try {
            timeStampBroadcastReceiver?.let { unregisterReceiver(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendBroadcastSavePlayTime() {
        val broadcast = Intent("com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_SAVE_PLAY_TIME")
        // setPackage limits the save request to this app's own receivers.
        broadcast.setPackage(this.packageName)
        sendBroadcast(broadcast)
    }

    /**
     * The first value builds the adapter and tabs; once the adapter exists, each new value is
     * posted to the fragments through TemplateValueLiveData.
     */
    private fun setPlayTime(playTime: Int, date: DateTime) {
        if (timeStampTabAdapter == null) {
            setTabLayout(playTime, date)
        } else {
            // postValue is used, so the update is delivered on the main thread even if this runs
            // elsewhere.
            TemplateValueLiveData.get().postValue(TimeStampValueData(playTime, date, currentTime))
        }
    }

    private fun setTabLayout(playTime: Int, date: DateTime) {
        timeStampTabAdapter = MindKeyTimeStampTabAdapter(
            fragmentManager = supportFragmentManager,
            lifecycle = lifecycle,
            selectedDate = date,
            currentTime = currentTime,
            todayPlayTime = playTime,
            startTabPosition = startTabPosition
        )
        initTabLayout()
    }

    private fun initData() {
        // The first date is now, with back enabled and forward disabled, since today is the latest
        // allowed day.
        setDate(selectedDate, true, false)
    }

    /**
     * Each date change updates the label and arrows, shows loading and asks for the play time to
     * be saved, which starts the reload chain.
     */
    private fun setDate(date: DateTime, isEnabledBack: Boolean, isEnabledForward: Boolean) {
        selectedDate = date

        binding.tvDate.text = date.toString(getString(R.string.date_month_day))
        binding.ivDateBack.isEnabled = isEnabledBack
        binding.ivDateForward.isEnabled = isEnabledForward

        showLoadingView()

        sendBroadcastSavePlayTime()
    }

    private fun loadTotalPlayTime() {
        viewModel.getPlayerPlayTime(selectedDate)
    }

    /**
     * Dates are compared as LocalDate, ignoring time of day. If today is the 10th, the minimum is
     * the 3rd. Going back from the 4th reaches the 3rd, which equals the minimum, so back is
     * disabled. Going forward from the 9th reaches the 10th, so forward is disabled. A date
     * outside the range matches no branch and changes nothing.
     */
    private fun changedDate(isBack: Boolean) {

        val date = if (isBack) selectedDate.minusDays(1) else selectedDate.plusDays(1)
        val localDate = date.toLocalDate()

        if (localDate.isAfter(minimumLocalDate) && localDate.isBefore(maximumLocalDate)) {
            setDate(date, isEnabledBack = true, isEnabledForward = true)
        } else if (localDate.isEqual(minimumLocalDate) && localDate.isBefore(maximumLocalDate)) {
            setDate(date, isEnabledBack = false, isEnabledForward = true)
        } else if (localDate.isAfter(minimumLocalDate) && localDate.isEqual(maximumLocalDate)) {
            setDate(date, isEnabledBack = true, isEnabledForward = false)
        }
    }

    /**
     * Read fresh from the fragment manager each time, so it lists only fragments currently held
     * there.
     */
    private val fragmentList: List<Fragment> get() = supportFragmentManager.fragments

    /**
     * Calls callback once for each current fragment of type T.
     */
    private inline fun <reified T : Fragment> getFragment(callback: (T) -> Unit) {
        for (fragment in fragmentList) {
            if (fragment is T) callback(fragment)
        }
    }

    private fun openCamera() {
        fragmentList.forEach {
            // The isAdded check skips camera fragments that are not attached to the activity.
            if (it is MindKeyTimeStampCameraFragment && it.isAdded) it.openCamera()
        }
    }

    private fun closeCamera() {
        fragmentList.forEach {
            if (it is MindKeyTimeStampCameraFragment && it.isAdded) it.closeCamera()
        }
    }

    private fun startSharedByGallery() {
        fragmentList.forEach {
            if (it is MindKeyTimeStampGalleryFragment && it.isAdded) it.startTimeStampShare()
        }
    }

    private fun removeCameraView() {
        fragmentList.forEach {
            if (it is MindKeyTimeStampCameraFragment && it.isAdded) {
                it.removeCameraView()
            }
        }
    }

    /**
     * Passes false as the second argument, as initTabLayout does for the start tab.
     */
    override fun moveTab(position: Int) {
        moveTab(position, false)
    }

    /**
     * The current page of the ViewPager2 is the tab position.
     */
    override fun currentTabPosition(): Int {
        return viewPager.currentItem
    }

    /**
     * Lets fragments turn swiping between tabs on or off.
     */
    override fun viewPagerUserInputEnabled(enabled: Boolean) {
        setPagerSwipe(enabled)
    }

    /**
     * Only the two date arrows are handled: back moves one day earlier and forward one day later.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivDateBack -> changedDate(true)
            R.id.ivDateForward -> changedDate(false)
        }
    }
}
