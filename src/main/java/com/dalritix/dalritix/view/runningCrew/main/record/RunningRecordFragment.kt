/*
 * Shows the running-record screen: a profile header with nickname, total distance and level
 * progress, two tabs that swap a child fragment into flContent, and a running button plus floating
 * button that reopen a run in progress. The fragment is the View side of RunningRecordContract: it
 * hands loading, status checks and clicks to RunningRecordPresenter and is called back through the
 * overridden view methods such as setUserProfile, showRunningFab and hideRefresh. A
 * swipe-to-refresh and two local broadcasts all lead to onRefresh, which reloads the profile and
 * forwards the refresh to whichever tab fragment is current. Runs are started through the host
 * activity as a HealthCareActivityLauncher, with page indices attached to the launch.
 */
package com.dalritix.dalritix.view.runningCrew.main.record

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingFragment
import com.dalritix.dalritix.databinding.FragmentRunningRecordBinding
import com.dalritix.dalritix.dialog.runningCrew.RunningLevelUpPopup
import com.dalritix.dalritix.extensions.viewLifeCycleScope
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.ifTrue
import com.dalritix.dalritix.extensions.invisible
import com.dalritix.dalritix.extensions.isVisible
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.ImageRequestOption
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.extension.initChildVisibleListener
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivityLauncher
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.dalritix.v2.view.running.view.guide.RunningAudioGuideActivity
import com.dalritix.dalritix.v2.view.running.view.main.HealthCareResultReceiver
import com.dalritix.dalritix.v2.view.running.view.running.RunningActivity
import com.dalritix.dalritix.view.runningCrew.levelUp.RunningLevelUpShareActivity
import com.dalritix.dalritix.view.runningCrew.main.record.my.RunningRecordMyFragment
import com.dalritix.dalritix.view.runningCrew.main.record.with.RunningRecordWithFragment
import com.dalritix.dalritix.view.runningCrew.settings.RunningSettingActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RunningRecordFragment :
    BaseViewBindingFragment<FragmentRunningRecordBinding>(),
    View.OnClickListener,
    RunningRecordContract.View,
    SwipeRefreshLayout.OnRefreshListener,
    HealthCareResultReceiver {

    /**
     * Bundle.getInt returns 0 for a missing key, so with getInstance() and its default empty
     * bundle this is 0; it is -1 only when arguments is null. It is sent back as
     * "EXTRA_PAGE_SUB_INDEX" when a run is launched.
     */
    private val idx by lazy { arguments?.getInt("EXTRA_PAGE_INDEX") ?: -1 }

    /**
     * Built on first use and given this fragment as its view, so presenter callbacks land in the
     * overridden view methods below.
     */
    private val presenter: RunningRecordContract.Presenter by lazy { RunningRecordPresenter(this) }
    /**
     * Null when the host activity does not implement HealthCareActivityLauncher;
     * moveToActivityResult then launches nothing.
     */
    private val activityLauncher by lazy { activity as? HealthCareActivityLauncher }

    /**
     * Each animation is loaded once and shared, so every show or hide call replaces the listener
     * on the same instance.
     */
    private val showAnimation: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.running_show_fab) }
    private val hideAnimation: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.running_hide_fab) }

    /**
     * Kept so the receiver is registered at most once per view and can be unregistered in
     * onDestroyView.
     */
    private var broadcastReceiver: BroadcastReceiver? = null
    /**
     * 0 is the "my" tab and 1 the "with" tab; the field lives on the fragment, so loadData can
     * reselect the same tab when the view is recreated.
     */
    private var currentPosition = 0

    override fun setBinding(layoutInflater: LayoutInflater): FragmentRunningRecordBinding =
        FragmentRunningRecordBinding.inflate(layoutInflater)

    /**
     * Listeners are set first, then data is loaded, which needs the binding for the tab swap, then
     * the receiver and the scroll-visibility flow.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        loadData()
        initReceiver()
        initChildVisibleListener()
    }

    private fun initView() = binding.run {
        srlRecord.setOnRefreshListener(this@RunningRecordFragment)
        tvMyTab.setOnClickListener(this@RunningRecordFragment)
        tvWithTab.setOnClickListener(this@RunningRecordFragment)

        clAudioGuide.setOnClickListener(this@RunningRecordFragment)
        clRunningSetting.setOnClickListener(this@RunningRecordFragment)
    }

    /**
     * The flow's pair is passed to checkRunningFab in reverse order (second, then first);
     * collection is launched in viewLifeCycleScope, tying it to the view's lifetime.
     */
    private fun initChildVisibleListener() {
        binding.nsvContent.initChildVisibleListener(
            binding.clRunningButton
        ).onEach { isVisible ->
            presenter.checkRunningFab(isVisible.second, isVisible.first)
        }.launchIn(viewLifeCycleScope)
    }

    /**
     * Reselects the remembered tab (0 on first creation), then asks the presenter for the profile
     * shown by setUserProfile.
     */
    private fun loadData() {
        if (bindingInitialized) {
            selectTab(currentPosition)
        }

        presenter.getMyInfo()
    }

    /**
     * Both actions are handled exactly like a pull-to-refresh. The null check stops a second
     * registration while one is active, and RECEIVER_NOT_EXPORTED accepts broadcasts from this app
     * only.
     */
    private fun initReceiver() {
        context?.let { ctx ->
            if (broadcastReceiver == null) {
                broadcastReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        when (intent?.action) {
                            "RUNNING_RECORD_CREATE_EVENT", "RUNNING_RECORD_REFRESH_EVENT" -> onRefresh()
                        }
                    }
                }

                val filter = IntentFilter("RUNNING_RECORD_CREATE_EVENT")
                filter.addAction("RUNNING_RECORD_REFRESH_EVENT")

                ContextCompat.registerReceiver(ctx, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            }
        }
    }

    /**
     * Runs on every resume rather than once, so the running status and the page-view event are
     * rechecked after returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        presenter.checkRunningStatus()
        presenter.sendPageViewEvent()
    }

    /**
     * The context and isAdded checks skip the update when the fragment is detached;
     * visible(isRunning) both shows and hides the button.
     */
    override fun showRunningButton(isRunning: Boolean) {
        context?.let {
            if (isAdded) {
                binding.clRunningButton.apply {
                    setOnClickListener(this@RunningRecordFragment)
                    visible(isRunning)
                }
            }
        }
    }

    /**
     * The animation starts only while the button is not visible, and the view is made visible when
     * the animation begins rather than before it.
     */
    override fun showRunningFab() {

        context?.let {
            if (isAdded) {
                val view = binding.cvRunningFab
                if (!view.isVisible()) {
                    view.setOnClickListener(this)
                    showAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                            view.visible()
                        }

                        override fun onAnimationEnd(animation: Animation?) {}

                        override fun onAnimationRepeat(animation: Animation?) {}

                    })
                    view.startAnimation(showAnimation)
                }
            }
        }
    }

    /**
     * A Boolean tag keyed by the view's id marks a hide animation in progress, so repeated calls
     * during it do not restart it.
     */
    override fun hideRunningFab() {

        context?.let {
            if (isAdded) {
                val view = binding.cvRunningFab
                // A missing tag counts as false, meaning no hide is running.
                val isAnimationStart = view.getTag(view.id) as? Boolean ?: false
                if (view.isVisible() && !isAnimationStart) {
                    // mark the hide animation as running
                    view.setTag(view.id, true)
                    hideAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}
                        override fun onAnimationEnd(animation: Animation?) {
                            // hide animation finished
                            view.setTag(view.id, false)
                            // invisible rather than gone, so the button keeps its place in the
                            // layout.
                            view.invisible()
                        }

                        override fun onAnimationRepeat(animation: Animation?) {}

                    })
                    view.startAnimation(hideAnimation)
                }
            }
        }
    }

    /**
     * Index 0 selects the "my" tab and 1 the "with" tab; any other index leaves both styled as
     * unselected.
     */
    private fun selectTabStyle(selectIdx: Int) = binding.run {
        changeTabStatus(cbMyTab, tvMyTab, selectIdx == 0)
        changeTabStatus(cbWithTab, tvWithTab, selectIdx == 1)
    }

    /**
     * Selected means white rounded background, 5dp elevation converted to pixels, white text
     * background and bold black text; unselected means transparent, flat and normal-weight
     * c_777777 text.
     */
    private fun changeTabStatus(cv: CardView, textView: TextView, isSelected: Boolean) {
        cv.background =
            if (isSelected) DalriTixApp.drawable(R.drawable.bg_round_rectangle_r18_ffffff) else DalriTixApp.drawable(android.R.color.transparent)
        cv.cardElevation = if (isSelected) Utils.dpToPx(5).toFloat() else 0.0f

        textView.setBackgroundColor(
            if (isSelected) DalriTixApp.color(R.color.white) else DalriTixApp.color(
                android.R.color.transparent
            )
        )

        val textColor = if (isSelected) DalriTixApp.color(R.color.black) else DalriTixApp.color(R.color.c_777777)
        textView.apply {
            setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
            setTextColor(textColor)
        }
    }

    /**
     * Every position other than 0 shows the "with" tab. An existing child fragment is reused by
     * tag, otherwise a new one is made, and replace removes the other tab's fragment.
     * commitAllowingStateLoss lets the swap run even after state has been saved.
     */
    private fun selectTab(position: Int) {
        if (bindingInitialized) {
            currentPosition = position
            selectTabStyle(position)
            if (position == 0) {
                val targetFragment =
                    childFragmentManager.findFragmentByTag("RunningRecordMyFragment") as? RunningRecordMyFragment
                        ?: RunningRecordMyFragment.getInstance()
                childFragmentManager.beginTransaction()
                    .replace(binding.flContent.id, targetFragment, "RunningRecordMyFragment")
                    .commitAllowingStateLoss()
            } else {
                val targetFragment =
                    childFragmentManager.findFragmentByTag("RunningRecordWithFragment") as? RunningRecordWithFragment
                        ?: RunningRecordWithFragment.getInstance()
                childFragmentManager.beginTransaction()
                    .replace(
                        binding.flContent.id,
                        targetFragment,
                        "RunningRecordWithFragment"
                    )
                    .commitAllowingStateLoss()
            }
        }
    }

    override fun setUserProfile(
        profileImgUrl: String?,
        nickName: String,
        distance: Double,
        level: String,
        exp: Int,
        levelUpChecked: Int
    ) {
        if (bindingInitialized) {
            binding.run {
                // 유저 프로필 이미지 Url 있으면 이미지 로딩
                if (profileImgUrl.isNullOrEmpty().not()) {
                    Glide.with(ivUserThumbnail.context).load(profileImgUrl)
                        .apply(ImageRequestOption.circleCenterProfile(R.drawable.img_mypage))
                        .into(ivUserThumbnail)
                }

                // 0 shows the level-up icon and makes it clickable; any other value hides it.
                val isVisible = levelUpChecked == 0
                ivLevelUpImg.visible(isVisible)
                isVisible.ifTrue {  // 레벨업 할 때만 클릭하게
                    ivLevelUpImg.setOnClickListener(this@RunningRecordFragment)
                }

                tvUserName.text = String.format(DalriTixApp.string(R.string.running_crew_user_nickname_format), nickName)

                // The remainder picks the format: 12.0 gives 0.0, so the whole-number string gets
                // Int 12; 12.5 gives 0.5, so the decimal string gets 12.5. A negative distance
                // such as -1.5 has remainder -0.5 and is cut to -1.
                tvUserRunningDistance.text = String.format(
                    DalriTixApp.string(if (distance % 1 <= 0) R.string.running_crew_user_total_distance_format else R.string.running_crew_user_total_distance_format1),
                    if (distance % 1 <= 0) distance.toInt() else distance
                )

                runningProgress.setProgress(level, exp)
            }
        }
    }

    /**
     * The icon is hidden before the popup opens, so it cannot be tapped again here; only the
     * positive choice opens the share screen.
     */
    override fun showLevelUpPopup(
        previousLevel: String,
        currentLevel: String,
        levelUpDate: String,
        levelUpDistance: Double
    ) {
        binding.ivLevelUpImg.gone()
        RunningLevelUpPopup(
            previousLevel,
            currentLevel,
            levelUpDate,
            levelUpDistance,
            object : RunningLevelUpPopup.OnClickListener {
                override fun onClick(isPositive: Boolean) {
                    if (isPositive) {
                        val intent = Intent(context, RunningLevelUpShareActivity::class.java)
                        startActivity(intent)
                    }
                }
            }).show(childFragmentManager, "running_level_up")
    }

    /**
     * Reloads the profile and refreshes only the tab fragment matching currentPosition, and only
     * if it implements OnRefreshListener; if no such fragment exists nothing else happens. The
     * spinner stays until hideRefresh runs.
     */
    override fun onRefresh() {
        presenter.getMyInfo()
        val refreshFragment = childFragmentManager.findFragmentByTag(
            if (currentPosition == 0) "RunningRecordMyFragment" else "RunningRecordWithFragment"
        )
        (refreshFragment as? SwipeRefreshLayout.OnRefreshListener)?.onRefresh()
    }

    /**
     * Guarded because it can be called when the binding does not exist.
     */
    override fun hideRefresh() {
        if (bindingInitialized) {
            binding.srlRecord.isRefreshing = false
        }
    }

    override fun toast(msgRes: Int) {
        DalriTixApp.string(msgRes).toToast(context)
    }

    /**
     * Turns the RunningType into its string with invoke() and passes it to the private overload.
     */
    override fun moveToRunningActivity(type: RunningType, value: String, isAutoStart: Boolean) {
        moveToRunningActivity(type.invoke(), value, isAutoStart)
    }

    /**
     * The extras give the host the RUNNING page ordinal, this fragment's idx and the request code
     * for the launch.
     */
    private fun moveToActivityResult(intent: Intent, requestCode: Int) {
        val extras = bundleOf(
            "EXTRA_PAGE_INDEX" to HealthCarePage.RUNNING.ordinal,
            "EXTRA_PAGE_SUB_INDEX" to idx,
            "EXTRA_REQUEST_CODE" to requestCode
        )
        activityLauncher?.launchActivityForResult(intent, extras)
    }

    /**
     * Goal type, goal value and the auto-start flag go as extras, launched with
     * REQUEST_RUNNING_ACTIVITY.
     */
    private fun moveToRunningActivity(goalType: String, goalValue: String, isAutoStart: Boolean) {
        val intent = Intent(context, RunningActivity::class.java)
        intent.putExtra("EXTRA_GOAL_TYPE", goalType)
        intent.putExtra("EXTRA_GOAL_VALUE", goalValue)
        intent.putExtra("EXTRA_RUNNING_START", isAutoStart)
        moveToActivityResult(intent, HealthCareActivity.REQUEST_RUNNING_ACTIVITY)
    }

    override fun onActivityResult(requestCode: Int, result: ActivityResult) {

    }

    /**
     * The running button and the floating button both reopen the current run; the audio-guide and
     * settings rows send a click event ("voiceguide" or "etc") before opening their screens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvMyTab -> selectTab(0)
            R.id.tvWithTab -> selectTab(1)

            R.id.ivLevelUpImg -> presenter.getMyLevelAndLevelUpPopup()
            R.id.clRunningButton, R.id.cvRunningFab -> presenter.moveCurrentRunningActivity()

            R.id.clAudioGuide -> {
                presenter.sendRecordGeneralClick("voiceguide")
                moveToAudioGuideActivity()
            }
            R.id.clRunningSetting -> {
                presenter.sendRecordGeneralClick("etc")
                moveToSettingActivity()
            }
        }
    }

    private fun moveToAudioGuideActivity() {
        val intent = Intent(context, RunningAudioGuideActivity::class.java)
        startActivity(intent)
    }

    private fun moveToSettingActivity() {
        val intent = Intent(context, RunningSettingActivity::class.java)
        startActivity(intent)
    }

    /**
     * Unregistering runs before super and clears the field, so a later onViewCreated can register
     * again; an exception here, such as a receiver that is not registered, is only printed.
     */
    override fun onDestroyView() {
        // broadcastReceiver 제거
        try {
            broadcastReceiver?.let {
                context?.unregisterReceiver(it)
                broadcastReceiver = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroyView()
    }

    companion object {
        /**
         * The given bundle becomes the arguments; the default is an empty bundle, so idx is 0
         * unless "EXTRA_PAGE_INDEX" is supplied.
         */
        fun getInstance(bundle: Bundle = bundleOf()) = RunningRecordFragment().apply {
            arguments = bundle
        }
    }
}
