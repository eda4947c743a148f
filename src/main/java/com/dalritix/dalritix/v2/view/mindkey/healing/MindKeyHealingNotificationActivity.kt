/*
 * Shows the user's healing notifications in a list, lets the user add, edit, toggle and remove
 * them, and keeps the system alarm in step with the list. onCreate sets up the app bar, result
 * launchers, a time-tick receiver and an exact-alarm permission check. initView builds the adapter
 * and asks the view model to load. The view model answers through the healingNotificationList
 * LiveData, which carries a status code and a list, and through onViewEvent for toasts, button
 * swaps and alarm rescheduling. Adapter callbacks route user actions back to the view model. While
 * the screen is resumed and the list holds more than one item, a receiver refreshes item 0 each
 * minute.
 */
package com.dalritix.dalritix.v2.view.mindkey.healing

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import androidx.activity.viewModels
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityMindKeyHealingNotificationBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.databinding.LayoutMindKeyHealingNotificationEmptyBinding
import com.dalritix.dalritix.dialog.bottomSheet.overlay.PermissionBottomSheet
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.PermissionAdapter
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.component.navigationbar.NavigationBarLayout
import com.dalritix.dalritix.v2.component.ripple.RippleEffect
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.data.model.mindkey.healing.HealingNotification
import com.dalritix.dalritix.v2.receiver.TimeChangedBroadcastReceiver
import com.dalritix.dalritix.v2.util.AnimationUtils
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.TimeUtils
import com.dalritix.dalritix.v2.view.mindkey.healing.list.MindKeyHealingNotificationDiffUtil
import com.dalritix.dalritix.v2.view.mindkey.healing.list.MindKeyHealingNotificationItemDecoration
import com.dalritix.dalritix.v2.view.mindkey.healing.list.MindKeyHealingNotificationListAdapter
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

class MindKeyHealingNotificationActivity :
    BindViewModelActivity<ActivityMindKeyHealingNotificationBinding, MindKeyHealingNotificationViewModel>(),
    AppBarLayout,
    StatusBarLayout,
    HandleEdgeToEdgeWithColor,
    NavigationBarLayout {

    companion object {
        /**
         * Key for the HealingNotification parcel, both when sending an item to the add/edit screen
         * and when reading one back from its result.
         */
        const val EXTRA_HEALING_NOTIFICATION = "EXTRA_HEALING_NOTIFICATION"
    }

    private val viewModelDelegate = viewModels<MindKeyHealingNotificationViewModel>()
    override val viewModel: MindKeyHealingNotificationViewModel
        get() = viewModelDelegate.value

    override val appBarBinding: LayoutCommonAppbarBinding
        get() = binding.appBar

    override val statusBarColorResId: Int
        get() = R.color.c_ffffff

    override val isStatusBarLight: Boolean
        get() = true

    override val navigationBarColorResId: Int
        get() = R.color.c_f5f5f5

    override val isNavigationBarLight: Boolean
        get() = true

    /**
     * Runs both the status bar and navigation bar setup, so older system bar styling gets the same
     * colours as the overrides above.
     */
    override val applyLegacySystemBarStyle: () -> Unit = {
        initStatusBarLayout()
        initNavigationBarLayout()
    }

    /**
     * Created once in onCreate. It is registered and unregistered as resume, pause and the load
     * result require.
     */
    private var timeChangedBroadcastReceiver: TimeChangedBroadcastReceiver? = null

    private val accelerateInterpolator: Interpolator by lazy {
        AccelerateInterpolator()
    }

    private var notificationEmptyView: LayoutMindKeyHealingNotificationEmptyBinding? = null
    /**
     * True only while the empty layout is attached to flEmptyNotification. hideEmptyView checks
     * it, so the container is cleared only when something was added.
     */
    private var isShowingNotificationEmptyView = false
    private var healingNotificationListAdapter: MindKeyHealingNotificationListAdapter? = null

    private var notificationAddResultLauncher: ActivityResultLauncher<Intent>? = null
    private var notificationModifyResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Set when the remove button starts fading in and cleared when it is hidden. While it is true,
     * back press clears the selection instead of leaving the screen.
     */
    private var isRemoveAlarmMode = false

    override val layoutId: Int
        get() = R.layout.activity_mind_key_healing_notification

    override val progressLayoutRes: Int
        get() = R.layout.dialog_mind_key_progress

    /**
     * The result launchers are registered here, during creation, because registerForActivityResult
     * must be called before the activity reaches STARTED. The receiver is built here so onResume
     * can register it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAppBarLayout()
        initActivityResultLauncher()
        initReceiver()
        checkExactAlarmPermission()
    }

    override fun onResume() {
        super.onResume()
        // An adapter count of one counts as empty, matching the removal branch below, where a
        // single item with isEmpty set means there are no notifications. Only a real list gets an
        // immediate refresh and the per-minute tick.
        if (isNotEmptyHealingNotification()) {
            invalidateRemainingTime()
            registerTimeChangedReceiver()
        }
    }

    override fun onPause() {
        super.onPause()
        // This uses the same count check as onResume. If the list became empty while the screen
        // was resumed, the receiver stays registered until the next register call unregisters it
        // first.
        if (isNotEmptyHealingNotification()) {
            unregisterTimeChangedReceiver()
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Clears every checkbox through the view model instead of finishing.
        if (isRemoveAlarmMode) {
            onCheckBoxAllChanged(false)
            return
        }

        super.onBackPressed()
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
        setAppBarTitleText(R.string.mind_key_healing_notification_title)
        setAppBarTitleTextColor(R.color.c_151515)
        addMenuToLeft(
            AppBarMenu.IconStyle(
                iconResId = R.drawable.ic_mk_arrowback_b,
                onClick = this::onBackPressed,
                isVisible = true,
                ripple = RippleEffect.CustomRipple(R.drawable.ripple_c_ffffff)
            )
        )
    }

    override fun initView() {
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        initNotificationList()
    }

    override fun initObserve() {
        with(viewModel) {
            // result.first is a status code from the view model and result.second is the list to
            // show.
            healingNotificationList.observe(this@MindKeyHealingNotificationActivity) { result ->
                when (result.first) {
                    // no saved notifications
                    300 -> {
                        showEmptyView()
                    }

                    // list loaded
                    200 -> {
                        hideEmptyView()
                        registerTimeChangedReceiver()
                        healingNotificationListAdapter?.submitList(result.second)
                        CLog.i("RESULT_GET_LIST::${result.second}")
                    }

                    // item added
                    201 -> {
                        hideEmptyView()
                        // The commit callback runs after the diff is applied. Posting then defers
                        // the work until layout, so decorations are recomputed and the scroll
                        // targets the new last index. For example, a list of 4 scrolls to position
                        // 3.
                        healingNotificationListAdapter?.submitList(result.second) {
                            binding.rvHealingNotification.also { recyclerView ->
                                recyclerView.post {
                                    recyclerView.invalidateItemDecorations()
                                    recyclerView.smoothScrollToPosition(result.second.size - 1)
                                }
                            }
                        }
                        CLog.i("RESULT_ADD_ITEM::${result.second}")
                    }

                    // item updated
                    203 -> {
                        healingNotificationListAdapter?.submitList(result.second)
                        CLog.i("RESULT_UPDATE_ITEM::${result.second}")
                    }

                    // items removed
                    202 -> {
                        // The list counts as empty when it has no items or only one item whose
                        // isEmpty is true. Both floating buttons are then hidden before the empty
                        // layout is shown.
                        if (result.second.isEmpty()
                            || (result.second.size == 1 && result.second[0]?.isEmpty == true)
                        ) {
                            hideAddFloatingButton()
                            hideRemoveNotificationButton()
                            showEmptyView()
                        } else {
                            hideEmptyView()
                            healingNotificationListAdapter?.submitList(result.second)
                        }
                    }
                }
            }
        }
    }

    override fun onViewEvent(event: Any) {
        if (event is Pair<*, *>) {
            when (event.first) {
                MindKeyHealingNotificationViewModel.EVENT_SHOW_TOAST_REMAINING_TIME -> {
                    val notificationTime = event.second
                    if (notificationTime is Long) {
                        remainingTimeShowToast(notificationTime)
                    }
                }

                MindKeyHealingNotificationViewModel.EVENT_SHOW_TOAST_SWITCH_CHANGED_ALL -> {
                    // Clears the flag set in onSwitchAllChanged. From then on, per-item switch
                    // callbacks reach the view model again.
                    isSwitchAllChanged = false
                    val isTurnedOnAll = event.second
                    if (isTurnedOnAll is Boolean) {
                        switchAllChangedShowToast(isTurnedOnAll)
                    }
                }

                // reschedule the alarm for the next notification time, if any
                MindKeyHealingNotificationViewModel.EVENT_SET_NOTIFICATION_ALARM -> {
                    val notificationTime = event.second
                    // A second value that is not a Long, null included, only cancels the current
                    // alarm. A Long cancels the current alarm and then sets a new one at that
                    // time, so at most one alarm stays scheduled from this path.
                    if (notificationTime !is Long) {
                        MindKeyHealingNotificationManager.resetHealingNotificationAlarm(this)
                    } else {
                        MindKeyHealingNotificationManager.resetHealingNotificationAlarm(this)
                        MindKeyHealingNotificationManager.setHealingNotificationAlarm(this, notificationTime)
                    }
                }
            }
        } else {
            when (event) {
                MindKeyHealingNotificationViewModel.EVENT_SHOW_TOAST_COMPLETED_REMOVE -> {
                    completedRemoveShowToast()
                }

                MindKeyHealingNotificationViewModel.EVENT_SHOW_REMOVE_NOTIFICATION_BUTTON -> {
                    hideAddFloatingButton()
                    showRemoveNotificationButton()
                }

                MindKeyHealingNotificationViewModel.EVENT_HIDE_REMOVE_NOTIFICATION_BUTTON -> {
                    hideRemoveNotificationButton()
                    showAddFloatingButton()
                }

                else -> {
                    // Events this screen does not handle go to the base activity.
                    super.onViewEvent(event)
                }
            }
        }
    }

    private fun initReceiver() {
        timeChangedBroadcastReceiver = TimeChangedBroadcastReceiver(this::invalidateRemainingTime)
    }

    private fun registerTimeChangedReceiver() {
        // Unregistering first means calls from both onResume and the 200 result never register the
        // same receiver twice. The failure from unregistering a receiver that was not registered
        // is caught and logged below.
        unregisterTimeChangedReceiver()

        try {
            registerReceiver(timeChangedBroadcastReceiver, IntentFilter().apply {
                // ACTION_TIME_TICK is sent once a minute, and only to receivers registered at
                // runtime, which is why this is not declared statically.
                addAction(Intent.ACTION_TIME_TICK)
            })
        } catch (e: Exception) {
            CLog.e(e.message)
        }
    }

    private fun unregisterTimeChangedReceiver() {
        try {
            unregisterReceiver(timeChangedBroadcastReceiver)
        } catch (e: Exception) {
            CLog.e(e.message)
        }
    }

    private fun initNotificationList() {
        // The callbacks are passed by position, so their order has to match the adapter
        // constructor.
        healingNotificationListAdapter = MindKeyHealingNotificationListAdapter(
            MindKeyHealingNotificationDiffUtil(),
            this::onSwitchChanged,
            this::onSwitchAllChanged,
            this::onNotificationItemClick,
            this::onCheckBoxChanged,
            this::onCheckBoxAllChanged,
            this::onFastestNotificationChanged
        )

        binding.rvHealingNotification.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = healingNotificationListAdapter

            addItemDecoration(MindKeyHealingNotificationItemDecoration())
        }

        // Loading here, after the adapter is attached, means the first LiveData result always has
        // an adapter to submit to.
        viewModel.loadHealingNotificationList()
    }

    @Suppress("DEPRECATION")
    private fun initActivityResultLauncher() {
        notificationAddResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Cancelled results are ignored. A missing or unreadable parcel gives null and is
            // ignored too, so the list changes only when a notification comes back.
            if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult

            val notification: HealingNotification? = try {
                it.data?.getParcelableExtra(EXTRA_HEALING_NOTIFICATION)
            } catch (_: Exception) {
                null
            }
            if (notification != null) {
                viewModel.addHealingNotificationItem(notification)
            }
        }

        // Same parsing as the add launcher, but the returned item replaces an existing entry
        // instead of being appended.
        notificationModifyResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult

            val notification: HealingNotification? = try {
                it.data?.getParcelableExtra(EXTRA_HEALING_NOTIFICATION)
            } catch (_: Exception) {
                null
            }
            if (notification != null) {
                viewModel.updateHealingNotificationItem(notification)
            }
        }
    }

    /**
     * The add icon and the add text both open the add screen. The remove button asks the view
     * model to delete whatever is selected.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivHealingNotificationAdd,
            R.id.tvNotificationAdd -> {
                launchNotificationAddActivity()
            }

            R.id.flNotificationRemove -> {
                viewModel.removeHealingNotification()
            }
        }
    }

    private fun showEmptyView() {
        // The empty layout is inflated only once and reused. Passing false for attachToRoot only
        // borrows the parent's layout params, because the view is added to flEmptyNotification
        // instead.
        if (notificationEmptyView == null) {
            notificationEmptyView = LayoutMindKeyHealingNotificationEmptyBinding.bind(
                layoutInflater.inflate(
                    R.layout.layout_mind_key_healing_notification_empty,
                    binding.clHealingNotification,
                    false
                )
            ).also { binding ->
                binding.viewModel = viewModel
            }
        }

        // hideEmptyView runs before addView, so a layout that is already attached is removed
        // first. Adding a view that still has a parent would throw.
        notificationEmptyView?.root?.let { layout ->
            hideEmptyView()

            binding.flEmptyNotification.apply {
                addView(layout)
                visible()
            }
            isShowingNotificationEmptyView = true
        }
    }

    private fun hideEmptyView() {
        if (isShowingNotificationEmptyView) {
            isShowingNotificationEmptyView = false
            binding.flEmptyNotification.apply {
                // removeAllViewsInLayout detaches the empty layout so the next showEmptyView can
                // add it again.
                removeAllViewsInLayout()
                gone()
            }
        }
    }

    private fun launchNotificationAddActivity() {
        notificationAddResultLauncher?.launch(
            Intent(this, MindKeyHealingNotificationAddActivity::class.java)
        )
    }

    /**
     * The same screen used for adding is opened with the item attached. Its result comes back
     * through the modify launcher, so the item is updated rather than appended.
     */
    private fun launchNotificationModifyActivity(healingNotification: HealingNotification) {
        notificationModifyResultLauncher?.launch(
            Intent(this, MindKeyHealingNotificationAddActivity::class.java).also {
                it.putExtra(EXTRA_HEALING_NOTIFICATION, healingNotification)
            }
        )
    }

    private fun isNotEmptyHealingNotification(): Boolean {
        return (healingNotificationListAdapter?.itemCount ?: 0) > 1
    }

    /**
     * Only position 0 is redrawn on each tick. That is the item whose content depends on the
     * current time.
     */
    private fun invalidateRemainingTime() {
        if (isNotEmptyHealingNotification()) {
            healingNotificationListAdapter?.notifyItemChanged(0)
        }
    }

    /**
     * True from a toggle-all until the matching toast event arrives. During that window,
     * individual switch changes raised by the adapter are not sent to the view model.
     */
    private var isSwitchAllChanged = false

    private fun onSwitchChanged(position: Int, isTurnedOn: Boolean) {
        if (!isSwitchAllChanged) {
            viewModel.updateTurnedOnItem(position, isTurnedOn)
        }
    }

    private fun onSwitchAllChanged(isTurnedOnAll: Boolean) {
        isSwitchAllChanged = true
        viewModel.updateTurnedOnAll(isTurnedOnAll)
    }

    private fun onNotificationItemClick(healingNotification: HealingNotification) {
        launchNotificationModifyActivity(healingNotification)
    }

    private fun onCheckBoxChanged(position: Int, isSelected: Boolean) {
        viewModel.updateSelectedItem(position, isSelected)
    }

    private fun onCheckBoxAllChanged(isSelected: Boolean) {
        viewModel.updateSelectedAllItem(isSelected)
    }

    /**
     * A change to the earliest notification reloads the whole list, which comes back through the
     * 200 branch.
     */
    private fun onFastestNotificationChanged() {
        viewModel.loadHealingNotificationList()
    }

    private fun remainingTimeShowToast(notificationTime: Long) {
        // The remaining time is split into day, hour and minute counts.
        val (day, hour, minute) = TimeUtils.getRemainingTime(notificationTime)

        getString(
            if (day > 0) {
                R.string.mind_key_healing_notification_days_toast_msg
            } else {
                R.string.mind_key_healing_notification_hours_toast_msg
            }
        ).format(
            *if (day > 0) {
                arrayOf(day, hour, minute)
            } else {
                arrayOf(hour, minute)
            }
        ).toToast(this)
    }

    private fun switchAllChangedShowToast(isTurnedOnAll: Boolean) {
        getString(
            if (isTurnedOnAll) {
                R.string.mind_key_healing_notification_turned_on_all_toast_msg
            } else {
                R.string.mind_key_healing_notification_turned_off_all_toast_msg
            }
        ).toToast(this)
    }

    private fun completedRemoveShowToast() {
        getString(R.string.mind_key_healing_notification_completed_remove_msg).toToast(this)
    }

    private fun showAddFloatingButton() {
        binding.ivHealingNotificationAdd.also { imageView ->
            if (imageView.visibility != View.VISIBLE) {
                AnimationUtils.animateAlpha(
                    imageView,
                    interpolator = accelerateInterpolator,
                    animationStartFun = {
                        imageView.visible()
                    }
                )
            }
        }
    }

    private fun hideAddFloatingButton() {
        binding.ivHealingNotificationAdd.also { imageView ->
            imageView.alpha = 0f
            imageView.gone()
        }
    }

    private fun showRemoveNotificationButton() {
        binding.flNotificationRemove.also { frameLayout ->
            if (frameLayout.visibility != View.VISIBLE) {
                AnimationUtils.animateAlpha(
                    frameLayout,
                    interpolator = accelerateInterpolator,
                    animationStartFun = {
                        frameLayout.visible()
                        isRemoveAlarmMode = true
                    }
                )
            }
        }
    }

    private fun hideRemoveNotificationButton() {
        binding.flNotificationRemove.also { frameLayout ->
            frameLayout.alpha = 0f
            frameLayout.gone()
            // Leaving remove mode here lets back press finish the screen again.
            isRemoveAlarmMode = false
        }
    }

    private fun checkExactAlarmPermission() {
        // The permission sheet is shown only when exact alarms cannot currently be scheduled. The
        // grant callback does nothing, so nothing on screen changes when permission is given.
        if (!PermissionUtils.canScheduleExactAlarms(this)) {
            PermissionAdapter(this).checkExactAlarm(
                supportFragmentManager,
                object : PermissionAdapter.OnPermissionListener {
                    override fun isGranted() {}
                },
                PermissionBottomSheet.Type.MIND_KEY_HEALING_ALARM
            )
        }
    }
}
