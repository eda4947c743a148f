/*
 * Builds the lock screen once the view exists. onCreateView gives the clock views and the banner
 * parent to the LockScreenFragment base. onViewCreated fills in the steps, the tutorial or sign-up
 * prompt, the step sensor, the bottom ad and the sub-banner request, and only then starts
 * PhonePermissionRequest. The public check and request members are entry points for the permission
 * helper classes. The only link made in this class is that a granted notification permission moves
 * on to checkExactAlarm. The step total lives in SSP under "steps", and the bottom banner follows
 * the fragment through resume, pause and view destruction.
 */
package com.dalritix.dalritix.view.lockscreen.minimal.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.dalritix.dalritix.AppPreference
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentMinimalBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.lockscreen.LockScreenActivity
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.util.PermissionAdapter
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment
import com.dalritix.dalritix.view.splash.SplashActivity
import com.dalritix.preference.SSP
import com.dalritix.util.network.model.Banner
import kotlinx.coroutines.launch

/**
 * The minimal lock screen: clock, today's steps, the sub banner and the bottom ad. On first show it
 * walks the permission chain: phone, then notifications (unless started from the splash), exact
 * alarms and the overlay. Until the tutorial's stage is FINISHED the first-run tutorial covers it;
 * after it, a user without an account is asked to sign up. The helper classes beside it call the members
 * below.
 */
class MinimalFragment : LockScreenFragment(), MinimalContract.View, LockScreenFragment.OnStepSensorListener {

    /**
     * Null outside the view's lifetime. Every later access goes through it with ?., so a sensor or
     * banner callback that arrives after onDestroyView does nothing.
     */
    private var _binding: FragmentMinimalBinding? = null
    /**
     * Lazy, so the presenter is created on first use in onViewCreated rather than at construction.
     */
    private val presenter: MinimalContract.Presenter by lazy { MinimalPresenter(this) }
    /**
     * Read once when the fragment is constructed. Each sensor event adds to this value and writes
     * it back, so the stored total carries over to the next instance.
     */
    private var steps = SSP.getInt("steps", 0)

    /**
     * Defaults to true until something stores false. Both flags are kept in SSP, so they survive
     * restarts.
     */
    var isExactAlarmFirstRequest: Boolean
        get() = SSP.getBoolean("MINIMAL_EXACT_ALARM_FIRST_REQUEST", true)
        set(value) = SSP.edit().put("MINIMAL_EXACT_ALARM_FIRST_REQUEST", value).apply()

    var isPostNotificationFirstRequest: Boolean
        get() = SSP.getBoolean("MINIMAL_POST_NOTIFICATION_FIRST_REQUEST", true)
        set(value) = SSP.edit().put("MINIMAL_POST_NOTIFICATION_FIRST_REQUEST", value).apply()

    /**
     * False when there is no activity or the extra is absent.
     */
    val isFromSplash: Boolean
        get() = activity?.intent?.getBooleanExtra(LockScreenActivity.EXTRA_FROM_SPLASH_ACTIVITY, false) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMinimalBinding.inflate(inflater, container, false)
        _binding = binding
        setTimeDateTextView(binding.tvLockscreenTime, binding.tvLockscreenDate)
        setBottomLayoutMargin(binding.flBottoBannerParent)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding ?: return
        // The clock is refreshed here and again in onResume, so it is current after the screen
        // comes back.
        refreshDateTime()
        showSteps()
        showTutorial(binding)
        // The listener is set before the sensor starts, so the first reading already reaches
        // onSensorChanged.
        setOnStepSensorListener(this)
        initStepSensor()
        binding.vBottomBanner.setParent(this)
        activity?.let { binding.vBottomBanner.initAdSettings(it) }
        presenter.requestSubBanner()
        // The permission chain starts last, after all visible content has been set up.
        PhonePermissionRequest(this).invoke()
    }

    override fun onResume() {
        super.onResume()
        refreshDateTime()
        // screenOn and screenOff are paired with onResume and onPause, so the ad is only active
        // while the fragment is resumed.
        _binding?.vBottomBanner?.screenOn()
    }

    override fun onPause() {
        _binding?.vBottomBanner?.screenOff()
        super.onPause()
    }

    override fun onDestroyView() {
        // The banner is torn down while the binding can still reach it, and only then is the
        // binding dropped.
        _binding?.vBottomBanner?.onDestroy()
        _binding = null
        super.onDestroyView()
    }

    override fun onSensorChanged(step: Int) {
        // The value received is treated as a number of new steps. For example, a stored 1200 plus
        // a step of 3 shows 1,203.
        steps += step
        SSP.edit().put("steps", steps).apply()
        showSteps()
    }

    private fun showSteps() {
        // "%,d" groups thousands by the default locale, so 12345 is shown as "12,345".
        _binding?.tvStep?.text = String.format("%,d", steps)
    }

    /** The user's touch ends the tutorial with the coin's animation; the sign-up prompt opens the splash, which logs in. */
    private fun showTutorial(binding: FragmentMinimalBinding) {
        val isTutorial = KotlinUtils.isNotFinishedTutorial
        // The sign-up prompt only shows once the tutorial is over, so the two are never visible
        // together.
        val isNeedSignUp = !isTutorial && UserRepositoryImpl.getInstance().accessToken.isEmpty()
        binding.rlTutorial.visible(isTutorial)
        binding.ivNeedSignUp.visible(isNeedSignUp)
        binding.tvNeedSignUp.visible(isNeedSignUp)
        binding.liTutorialTouchMe.setOnClickListener {
            binding.ivCoin.startAnimation(AnimationUtils.loadAnimation(it.context, R.anim.coin_fly_up).apply {
                setAnimationListener(CoinAnimationListener(binding.ivCoin))
            })
            // The stage is written with commit, which finishes the write before returning, and
            // showTutorial then runs again. That second pass hides the tutorial and can bring up
            // the sign-up prompt.
            SSP.edit().putString(AppPreference.LOCKSCREEN_TUTORIAL_STAGE, AppPreference.LOCKSCREEN_TUTORIAL_STAGE_FINISHED).commit()
            showTutorial(binding)
        }
        val signUp = View.OnClickListener { startActivity(Intent(it.context, SplashActivity::class.java)) }
        binding.ivNeedSignUp.setOnClickListener(signUp)
        binding.tvNeedSignUp.setOnClickListener(signUp)
    }

    override fun showSubBanner(subBanner: Banner.Result) {
        val banner = _binding?.ivBackfillBanner ?: return
        // imageUrl is preferred over image. If both are null or empty, the banner is hidden and no
        // view log is sent.
        val imageUrl = subBanner.imageUrl ?: subBanner.image
        if (imageUrl.isNullOrEmpty()) {
            banner.gone()
            return
        }
        banner.visible()
        Glide.with(banner).load(imageUrl).into(banner)
        // A view log is sent on every call that shows an image, with a missing id sent as "".
        presenter.requestSubBannerLog(MinimalPresenter.BannerLogType.VIEW, subBanner.id ?: "")
        banner.setOnClickListener {
            presenter.requestSubBannerLog(MinimalPresenter.BannerLogType.CLICK, subBanner.id ?: "")
            // Without a url, the click is still logged but nothing opens.
            subBanner.url?.let { url -> LinkUtil(requireContext(), "lockscreen_sub_banner").startActivityForUrl(url) }
        }
    }

    fun checkPostNotification() {
        PostNotificationPermissionAction(this).invoke()
    }

    fun requestPostNotificationPermission(isShowBottomSheet: Boolean = true) {
        val context = context ?: return
        // The flag is cleared before the request, whatever the outcome.
        isPostNotificationFirstRequest = false
        PermissionAdapter(context).checkPostNotification(
            childFragmentManager,
            isShowBottomSheet,
            object : PermissionAdapter.OnPermissionListener {
                override fun isGranted() {
                    // Only a grant moves the chain on to the exact alarm check from here.
                    checkExactAlarm()
                }
            }
        )
    }

    fun checkExactAlarm() {
        ExactAlarmPermissionAction(this).invoke()
    }

    fun requestExactAlarmPermission() {
        ExactAlarmPermissionRequest(this).invoke()
    }

    fun requestOverlayPermission() {
        // The overlay check and the relaunch both need the activity, so nothing happens once the
        // fragment is detached.
        val activity = activity ?: return
        PermissionAdapter(activity).checkOverlay(
            childFragmentManager,
            object : PermissionAdapter.OnPermissionListener {
                override fun isGranted() {
                    // Back on top of the keyguard once the overlay may be drawn.
                    lifecycleScope.launch {
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing LockScreenActivity to the
                        // front and finishes the activities above it. Launching in lifecycleScope
                        // runs the call on the main thread and drops it if the fragment is already
                        // destroyed.
                        startActivity(Intent(activity, LockScreenActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                    }
                }
            }
        )
    }
}
