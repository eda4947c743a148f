/*
 * Hosts a two-tab time-stamp screen for a team walk challenge, with a camera tab and a gallery tab
 * in a ViewPager2. It reads the challenge data and start tab from the intent and asks the view
 * model for template info. When that data arrives, it either asks the user to update the app or
 * converts the data to view data and publishes it through shared LiveData holders that the tabs
 * read. Resume, pause and back events reach the camera fragment by scanning the fragment manager,
 * and each fragment gets this activity as its callback when it attaches.
 */
package com.dalritix.dalritix.view.teamwalk.timestamp.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalritix.dalritix.R
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.databinding.ActivityTeamWalkTimeStampBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.component.tab.TabLayout
import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.TeamWalkTimeStampChallengeData
import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.TeamWalkTimeStampData
import com.dalritix.dalritix.v2.extension.getParcelableCompat
import com.dalritix.dalritix.view.teamwalk.timestamp.TeamWalkTimeStampEvent
import com.dalritix.dalritix.view.teamwalk.timestamp.TeamWalkTimeStampTemplate
import com.dalritix.dalritix.view.teamwalk.timestamp.data.toViewData
import com.dalritix.dalritix.view.teamwalk.timestamp.livedata.TeamWalkCameraTemplateLiveData
import com.dalritix.dalritix.view.teamwalk.timestamp.livedata.TeamWalkGalleryTemplateLiveData
import com.dalritix.dalritix.view.teamwalk.timestamp.livedata.TeamWalkTemplateUpdateLiveData
import com.dalritix.dalritix.view.teamwalk.timestamp.main.tab.TeamWalkTimeStampCameraFragment
import com.dalritix.dalritix.view.teamwalk.timestamp.main.tab.TeamWalkTimeStampGalleryFragment
import com.dalritix.dalritix.view.teamwalk.timestamp.main.tab.TeamWalkTimeStampTabAdapter
import com.dalritix.dalritix.view.timestamp.livedata.TemplateColorLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateListVisibilityLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateTypeLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TimeStampResetLiveData
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivityCallback
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.preference.SSP

class TeamWalkTimeStampActivity : BindViewModelActivity<ActivityTeamWalkTimeStampBinding, TeamWalkTimeStampViewModel>(),
  StatusBarLayout, AppBarLayout, TabLayout, TimeStampActivityCallback, HandleEdgeToEdgeWithColor {

  override val layoutId: Int
    get() = R.layout.activity_team_walk_time_stamp

  override val progressLayoutRes: Int
    get() = R.layout.dialog_team_walk_progress

  override val appBarBinding: LayoutCommonAppbarBinding
    get() = binding.appBar

  override val tabLayout: com.google.android.material.tabs.TabLayout
    get() = binding.tlTimeStamp

  override val viewPager: ViewPager2
    get() = binding.vpTimeStamp

  override val tabAdapter: RecyclerView.Adapter<*>?
    get() = timeStampTabAdapter

  /**
   * The legacy system bar hook only runs initStatusBarLayout, which sets a white status bar with
   * light icons.
   */
  override val applyLegacySystemBarStyle: () -> Unit = { initStatusBarLayout() }
  override val statusBarColorResId: Int? = R.color.white
  override val isStatusBarLight: Boolean? = true

  override val viewModel: TeamWalkTimeStampViewModel by viewModels()

  /**
   * Read from the intent once, on first use. If the extra is missing, a default-constructed
   * TeamWalkTimeStampChallengeData is used, so challengeId then comes from that default.
   */
  val challengeData: TeamWalkTimeStampChallengeData by lazy {
    intent.getParcelableCompat(EXTRA_CHALLENGE_DATA, TeamWalkTimeStampChallengeData::class.java)
      ?: TeamWalkTimeStampChallengeData()
  }

  /**
   * Filled from the intent in initData and read by initTabLayout for both the adapter and the
   * first moveTab call, so it only takes effect if it is set before initTabLayout runs.
   */
  private var startTabPosition = 0

  private var timeStampTabAdapter: TeamWalkTimeStampTabAdapter? = null

  /**
   * Recomputed on every read from the current template list. Before any template data arrives, an
   * empty list is checked.
   */
  val isNeedLocation: Boolean
    get() = TeamWalkTimeStampTemplate.needLocation(viewModel.templateData.value?.template ?: emptyList())

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The app bar goes first because the tab selection callback in initTabLayout hides or shows
    // the right menu that initAppBarLayout adds.
    initAppBarLayout()
    initTabLayout()
  }

  override fun onResume() {
    super.onResume()
    // The camera fragment is opened here and closed in onPause, but only while it is added. If no
    // camera fragment is attached, neither call does anything.
    openCamera()
  }

  override fun onPause() {
    super.onPause()
    closeCamera()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Calls destroy on all seven shared LiveData holders listed in destroyLiveData, including the
    // three filled by updateViewData.
    destroyLiveData()
  }

  override fun onBackPressed() {
    super.onBackPressed()
    removeCameraView()
  }

  override fun onViewEvent(event: Any) {
    // An Int event from 400 to 403, or a TemplateInfoError event, shows the dialog. For example,
    // 401 shows it, while 404 or any other event is ignored.
    if ((400..403).contains(event)
      || event is TeamWalkTimeStampEvent.TemplateInfoError
    ) {
      showTemplateApiErrorDialog()
    }
  }

  override fun initView() {
    initData()
    loadTemplateData()
  }

  override fun initObserve() {
    // On each emission, a template that needs a newer app version blocks the screen with the
    // update dialog. Otherwise the camera fragment is checked first, and then the view data is
    // published to the tabs.
    viewModel.templateData.observe(this) { data ->
      if (TeamWalkTimeStampTemplate.needAppVersionUpdate(data.template)) {
        showUpdateDialog()
      } else {
        checkCameraInitialization()
        updateViewData(data)
      }
    }
  }

  private fun initData() {
    startTabPosition = intent.getIntExtra(EXTRA_START_TAP_POSITION, 0)
    // Removes the stored location update date for this feature each time the screen starts.
    SSP.edit().remove("TEAM_WALK_TIME_STAMP_LOCATION_UPDATE_DATE")
  }

  private fun loadTemplateData() {
    viewModel.getTemplateInfo(challengeData.challengeId)
  }

  private fun updateViewData(data: TeamWalkTimeStampData?) {
    // Built from the challenge id, the stored user name and the stored "steps" value, which falls
    // back to 0. If data is null, all three holders below receive null.
    val viewData = data?.toViewData(
      challengeData.challengeId,
      UserStorage.getName(),
      SSP.getInt("steps", 0)
    )
    TeamWalkCameraTemplateLiveData.set(viewData)
    TeamWalkGalleryTemplateLiveData.set(viewData)
    TeamWalkTemplateUpdateLiveData.set(viewData?.templates)
  }

  private fun showTemplateApiErrorDialog() {
    DialogUtils.showDialog(
      supportFragmentManager,
      getString(R.string.team_walk_time_stamp_template_info_not_found),
      getString(R.string.common_ok),
      object : CommonDialog.OneButtonClickListener {
        override fun onClick(dialog: CommonDialog) {
          // Confirming the error dialog closes the screen, because no template means there is
          // nothing to stamp.
          finish()
        }
      }
    )
  }

  private fun showUpdateDialog() {
    DialogUtils.showDialog(
      supportFragmentManager,
      getString(R.string.team_walk_time_stamp_notice_need_update_title),
      getString(R.string.team_walk_time_stamp_notice_need_update_desc),
      getString(R.string.close),
      getString(R.string.common_update),
      object : CommonDialog.TwoButtonClickListener {
        override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
          // The positive button opens a store page through a custom URI. If no app can handle that
          // URI, a toast is shown and the screen stays open. The negative button closes the
          // screen.
          if (!isNegative) {
            val uri = Uri.parse("onestore://common/product/OA00733522")
            try {
              startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
              getString(R.string.team_walk_time_stamp_error_store_not_found).toToast(this@TeamWalkTimeStampActivity)
            }
          } else {
            finish()
          }
        }
      }
    )
  }

  private val fragmentList: List<Fragment>
    get() = supportFragmentManager.fragments

  /**
   * Runs the callback on every fragment in the fragment manager that is of type T. With none,
   * nothing happens; with several, each one is called.
   */
  private inline fun <reified T : Fragment> getFragment(callback: T.() -> Unit) {
    fragmentList.forEach { fragment ->
      if (fragment is T) {
        callback.invoke(fragment)
      }
    }
  }

  private fun startUploadActivity() {
    // Bound to the app bar's complete menu, which is only shown while the gallery tab is selected.
    getFragment<TeamWalkTimeStampGalleryFragment> {
      if (isAdded) {
        startUploadActivity()
      }
    }
  }

  private fun checkCameraInitialization() {
    getFragment<TeamWalkTimeStampCameraFragment> {
      if (isAdded) {
        checkInitCamera()
      }
    }
  }

  private fun openCamera() {
    getFragment<TeamWalkTimeStampCameraFragment> {
      if (isAdded) {
        openCamera()
      }
    }
  }

  private fun closeCamera() {
    getFragment<TeamWalkTimeStampCameraFragment> {
      if (isAdded) {
        closeCamera()
      }
    }
  }

  private fun removeCameraView() {
    getFragment<TeamWalkTimeStampCameraFragment> {
      if (isAdded) {
        removeCameraView()
      }
    }
  }

  private fun destroyLiveData() {
    TemplateTypeLiveData.destroy()
    TemplateColorLiveData.destroy()
    TemplateListVisibilityLiveData.destroy()
    TimeStampResetLiveData.destroy()
    TeamWalkCameraTemplateLiveData.destroy()
    TeamWalkGalleryTemplateLiveData.destroy()
    TeamWalkTemplateUpdateLiveData.destroy()
  }

  override fun initStatusBarLayout() {
    setStatusBarColor(this, window, true, R.color.c_ffffff)
  }

  override fun initAppBarLayout() {
    setAppBar(
      R.color.transparent,
      R.string.team_walk_time_stamp_title,
      16,
      R.color.c_5e5050,
      R.drawable.ic_back_brwon
    ) {
      this.onBackPressed()
    }
    addMenuToRight(
      AppBarMenu.TextStyle(
        R.string.common_complete,
        8,
        onClick = {
          startUploadActivity()
        },
        gravity = 16,
        textColor = R.color.c_5e5050
      )
    )
  }

  override fun initTabLayout() {
    // The adapter receives the start position along with the fragment manager and the lifecycle.
    timeStampTabAdapter = TeamWalkTimeStampTabAdapter(supportFragmentManager, lifecycle, startTabPosition)
    setTabLayout(
      arrayOf<CharSequence>(
        getString(R.string.team_walk_time_stamp_camera), getString(R.string.team_walk_time_stamp_gallery)
      )
    ) { position: Int ->
      if (position == 0) {
        hideAllRightMenu()
      } else showAllRightMenu()
    }
    moveTab(startTabPosition, false)
  }

  override fun moveTab(position: Int) {
    moveTab(position, false)
  }

  override fun currentTabPosition(): Int {
    // Read straight from the ViewPager2, so it reflects swipes as well as moveTab calls.
    return viewPager.currentItem
  }

  override fun viewPagerUserInputEnabled(enabled: Boolean) {
    // Lets the fragments lock or unlock swiping between the tabs.
    setPagerSwipe(enabled)
  }

  override fun onAttachFragment(fragment: Fragment) {
    // Wires each tab fragment to this activity as soon as it attaches, so a fragment can call
    // moveTab, currentTabPosition or viewPagerUserInputEnabled. Other fragment types are left
    // alone.
    super.onAttachFragment(fragment)
    when (fragment) {
      is TeamWalkTimeStampCameraFragment -> fragment.initTimeStampActivityCallback(this)
      is TeamWalkTimeStampGalleryFragment -> fragment.initTimeStampActivityCallback(this)
    }
  }

  companion object {
    const val EXTRA_CHALLENGE_DATA = "EXTRA_CHALLENGE_DATA"
    const val EXTRA_START_TAP_POSITION = "EXTRA_START_TAP_POSITION"
  }
}
