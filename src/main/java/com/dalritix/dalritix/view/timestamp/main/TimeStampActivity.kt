/*
 * Lets the user pick a day within the last week and shows that day's step count in a camera tab
 * and a gallery tab of a ViewPager2. Each day change asks TimeStampPresenter for steps, which
 * answers through onStepData. The first answer builds the tabs, and later answers are posted to
 * TemplateValueLiveData for the fragments to read. The tab fragments receive this activity as
 * their TimeStampActivityCallback when attached. The activity opens and closes their camera with
 * its own lifecycle, starts gallery sharing from the app bar menu, and clears the template
 * LiveData holders when destroyed.
 */
package com.dalritix.dalritix.view.timestamp.main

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
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.view.timestamp.data.TimeStampValueData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateColorLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateListVisibilityLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateTypeLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateValueLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TimeStampResetLiveData
import com.dalritix.dalritix.view.timestamp.main.tab.TimeStampCameraFragment
import com.dalritix.dalritix.view.timestamp.main.tab.TimeStampGalleryFragment
import com.dalritix.dalritix.view.timestamp.main.tab.TimeStampTabAdapter
import com.google.android.material.tabs.TabLayoutMediator
import org.joda.time.DateTime
import org.joda.time.LocalDate

class TimeStampActivity : BaseViewBindingActivity<ActivityTimeStampBinding>(), TimeStampContract.View, View.OnClickListener, TimeStampActivityCallback {

    companion object {
        /**
         * Intent extra holding the tab index to show first, read as 0 when missing; index 0 is
         * titled as the camera tab and any other index as the gallery tab.
         */
        const val EXTRA_START_TAP_POSITION = "EXTRA_START_TAP_POSITION"

        /**
         * Number of days back from today the date picker may reach, so the picker covers eight
         * dates, today minus 7 through today.
         */
        const val WEEK_DAY = 7
    }

    /**
     * Created and attached in init, before onCreate, so the presenter can already call back when
     * initView makes the first step request.
     */
    private val presenter: TimeStampPresenter = TimeStampPresenter()

    private var startTabPosition = 0

    private var tabAdapter: TimeStampTabAdapter? = null

    /**
     * Day whose steps are shown; replaced by setDate on every accepted day change.
     */
    private var selectedDate: DateTime = DateTime.now()

    /**
     * Fixed when the activity is constructed and handed unchanged to the tab adapter and to every
     * TimeStampValueData.
     */
    private val currentTime: DateTime = DateTime.now()

    /**
     * Both picker bounds are lazy, so they are fixed at the first date change: today for the
     * maximum and today minus WEEK_DAY days for the minimum.
     */
    private val maximumLocalDate: LocalDate by lazy { DateTime.now().toLocalDate() }

    private val minimumLocalDate: LocalDate by lazy { DateTime.now().minusDays(WEEK_DAY).toLocalDate() }

    init {
        presenter.attachView(this)
    }

    override fun setBinding(layoutInflater: LayoutInflater) = ActivityTimeStampBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initData()
        initView()
    }

    override fun onResume() {
        super.onResume()

        // Reopens the camera of an added camera fragment each time the activity returns to the
        // foreground; onPause closes it again.
        openCamera()
    }

    override fun onPause() {
        super.onPause()

        closeCamera()
    }

    override fun onDestroy() {
        super.onDestroy()

        destroyLiveData()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Default back handling runs first, then the camera view of every added camera fragment is
        // removed.
        removeCameraView()
    }

    private fun destroyLiveData() {
        TemplateTypeLiveData.destroy()
        TemplateColorLiveData.destroy()
        TemplateListVisibilityLiveData.destroy()
        TemplateValueLiveData.destroy()
        TimeStampResetLiveData.destroy()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        // Each tab fragment receives this activity so it can switch tabs, read the current tab and
        // lock swiping; other fragments are ignored.
        when (fragment) {
            is TimeStampCameraFragment -> {
                fragment.initTimeStampActivityCallback(this)
            }
            is TimeStampGalleryFragment -> {
                fragment.initTimeStampActivityCallback(this)
            }
            else -> {}
        }
    }

    private fun initData() {
        startTabPosition = intent.getIntExtra(EXTRA_START_TAP_POSITION, 0)
    }

    private fun initView() {
        setAppBarTitle(DalriTixApp.string(R.string.time_stamp_image_select))

        // Starts on today with forward disabled because today is the upper bound; this call also
        // makes the first step request, whose answer creates the tabs.
        setDate(selectedDate, isEnabledBack = true, isEnabledForward = false)

        setClickListener()
    }

    private fun setClickListener() {
        with(binding) {
            ivDateBack.setOnClickListener(this@TimeStampActivity)
            ivDateForward.setOnClickListener(this@TimeStampActivity)
        }
    }

    /**
     * The first result builds the tab layout from these steps and date; every later result reaches
     * the existing fragments through TemplateValueLiveData instead.
     */
    override fun onStepData(steps: Int, date: DateTime) {
        if (tabAdapter == null) {
            initTabLayout(steps, date)
        } else {
            TemplateValueLiveData.get().postValue(TimeStampValueData(steps, date, currentTime))
        }
    }

    private fun initTabLayout(steps: Int, selectedDate: DateTime) {
        tabAdapter = TimeStampTabAdapter(supportFragmentManager, lifecycle, selectedDate, currentTime, steps, startTabPosition)

        with(binding.vpTimeStamp) {
            // With only two pages, this keeps both fragments created while the user switches tabs.
            offscreenPageLimit = 2
            adapter = tabAdapter

            // ViewPager2 keeps its pages in a RecyclerView as its first child; overscroll is
            // turned off on it only when that child is found.
            val recyclerView = getChildAt(0)
            if (recyclerView is RecyclerView) {
                recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            }
        }

        TabLayoutMediator(binding.tlTimeStamp, binding.vpTimeStamp, { tab, position ->
            tab.text = if (position == 0) {
                getString(R.string.time_stamp_image_tab_camera)
            } else {
                getString(R.string.time_stamp_image_tab_gallery)
            }
        }).attach()

        binding.vpTimeStamp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // The gallery page shows a complete text menu, whose tap runs
                // startSharedByGallery; the camera page hides the menu.
                when (position) {
                    0 -> {
                        setAppBarTextMenu(null as String?)
                    }
                    1 -> {
                        setAppBarTextMenu(R.string.complete)
                    }
                    else -> {}
                }
            }
        })

        // Jumps to the requested tab without animation once the adapter and the tab mediator are
        // in place.
        binding.vpTimeStamp.setCurrentItem(startTabPosition, false)
    }

    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }

    override fun onClickAppBarTextMenuBtn() {
        startSharedByGallery()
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

    private fun setDate(date: DateTime, isEnabledBack: Boolean, isEnabledForward: Boolean) {
        selectedDate = date

        with(binding) {
            tvDate.text = date.toString(getString(R.string.date_month_day))

            ivDateBack.isEnabled = isEnabledBack
            ivDateForward.isEnabled = isEnabledForward
        }

        // The presenter answers through onStepData, either at once from cached values or after a
        // network call.
        presenter.requestStepData(selectedDate)
    }

    /**
     * Moves one day, then sets the arrows from the new day's place in the range; a day outside the
     * range is ignored. With today D, going back from D gives D-1, strictly inside, so both arrows
     * are on. Going back from D-6 gives D-7, equal to the minimum, so back turns off. Going
     * forward from D-1 gives D, equal to the maximum, so forward turns off.
     */
    private fun changedDate(isBack: Boolean) {
        val calendar = if (isBack) {
            selectedDate.minusDays(1)
        } else {
            selectedDate.plusDays(1)
        }
        val localDate = calendar.toLocalDate()

        if (localDate.isAfter(minimumLocalDate) && localDate.isBefore(maximumLocalDate)) {
            setDate(calendar, isEnabledBack = true, isEnabledForward = true)
        } else if (localDate.isEqual(minimumLocalDate) && localDate.isBefore(maximumLocalDate)) {
            setDate(calendar, isEnabledBack = false, isEnabledForward = true)
        } else if (localDate.isAfter(minimumLocalDate) && localDate.isEqual(maximumLocalDate)) {
            setDate(calendar, isEnabledBack = true, isEnabledForward = false)
        }
    }

    private fun getFragmentList(): List<Fragment> {
        return supportFragmentManager.fragments
    }

    /**
     * Calls callback for each fragment in the support fragment manager that is of type T.
     */
    private inline fun <reified T : Fragment> getFragment(callback: (T) -> Unit) {
        getFragmentList().forEach {
            if (it is T) {
                callback(it)
            }
        }
    }

    /**
     * Only added fragments are touched, so a camera page that does not exist yet is skipped.
     */
    private fun openCamera() {
        getFragmentList().forEach {
            if (it is TimeStampCameraFragment && it.isAdded) {
                it.openCamera()
            }
        }
    }

    private fun closeCamera() {
        getFragmentList().forEach {
            if (it is TimeStampCameraFragment && it.isAdded) {
                it.closeCamera()
            }
        }
    }

    private fun startSharedByGallery() {
        getFragmentList().forEach {
            if (it is TimeStampGalleryFragment && it.isAdded) {
                it.startTimeStampShare()
            }
        }
    }

    private fun removeCameraView() {
        getFragmentList().forEach {
            if (it is TimeStampCameraFragment && it.isAdded) {
                it.removeCameraView()
            }
        }
    }

    /**
     * Tab switches requested by the fragments are immediate, without the paging animation.
     */
    override fun moveTab(position: Int) {
        binding.vpTimeStamp.setCurrentItem(position, false)
    }

    override fun currentTabPosition(): Int {
        return binding.vpTimeStamp.currentItem
    }

    /**
     * Turns user swiping of the pager on or off.
     */
    override fun viewPagerUserInputEnabled(enabled: Boolean) {
        binding.vpTimeStamp.isUserInputEnabled = enabled
    }

    override fun onClick(v: View?) {
        // A null view or any other id does nothing.
        when (v?.id) {
            R.id.ivDateBack -> {
                changedDate(true)
            }
            R.id.ivDateForward -> {
                changedDate(false)
            }
        }
    }
}
