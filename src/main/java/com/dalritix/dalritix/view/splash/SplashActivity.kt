/*
 * Runs the app's launch screen: it records first-open data, shows a background image and saved
 * step and reward totals, then walks the user through a chain of permission prompts before routing
 * to the tutorial lock screen, login or the main screen. After the presenter's emulator check
 * calls back into initSplash, activity recognition is requested, then post notifications, then
 * phone (plus image and location on first launch), then exact alarm, then overlay. Each step's
 * success callback starts the next one, and a refusal at a required step finishes the activity. A
 * not-exported broadcast receiver, registered once and removed in onDestroy, turns the
 * prompt-shown broadcasts into Firebase analytics events, while SSP preference flags decide which
 * branches run.
 */
package com.dalritix.dalritix.view.splash

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.cashwear.inbody.inbodyUtils.CashInbodyAlarmUtil
import com.dalritix.dalritix.databinding.ActivitySplashBinding
import com.dalritix.dalritix.dialog.CommonAlertDialog
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.lockscreen.LockScreenActivity
import com.dalritix.dalritix.permission.withPermissions
import com.dalritix.dalritix.util.ADID
import com.dalritix.dalritix.util.BrazeEventUtil
import com.dalritix.dalritix.util.BrowserSettingManager
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.PermissionAdapter
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.firebase.FirebaseCrashManger
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.FirebaseRemoteConfigUtils
import com.dalritix.dalritix.v2.util.mediation.MediationAdEventLogger
import com.dalritix.dalritix.v2.view.main.MainActivity2
import com.dalritix.dalritix.view.login.LoginActivity
import com.dalritix.mediation.ad.preload.AdPreloadManager
import com.dalritix.preference.SSP

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.joda.time.DateTime

/**
 * Implements SplashContract.View so the presenter can drive the error dialogs and the final
 * navigation; every route out of the splash either starts another activity and finishes this one,
 * or finishes it outright.
 */
class SplashActivity : BaseViewBindingActivity<ActivitySplashBinding>(),
  SplashContract.View {

  /**
   * Lazy, so the presenter is built on first use in onCreate and receives this activity as its
   * view.
   */
  private val presenter: SplashContract.Presenter by lazy { SplashPresenter(this) }
  private val userRepository = UserRepositoryImpl.getInstance()

  /**
   * Read from the repository on every access, so startLogin sees the token as it is at that
   * moment; an empty string is treated as logged out.
   */
  private val accessToken: String
    get() = userRepository.accessToken

  /**
   * Attached to the notification-permission coroutines so that an uncaught exception thrown inside
   * them is only logged.
   */
  private val exceptionHandler by lazy {
    CoroutineExceptionHandler { _, throwable -> CLog.e(throwable.toString()) }
  }

  /**
   * The getter ignores the backing field and reads the preference each time, defaulting to true,
   * so the value survives restarts; once the exact-alarm bottom sheet has been shown it becomes
   * false, and later launches skip straight to the overlay check.
   */
  private var isExactAlarmFirstRequest: Boolean = true
    get() = SSP.getBoolean("PREF_EXACT_ALARM_FIRST_REQUEST", true)
    set(isExactAlarmFirstRequest) {
      SSP.edit().putBoolean(
        "PREF_EXACT_ALARM_FIRST_REQUEST",
        isExactAlarmFirstRequest
      ).apply()
      field = isExactAlarmFirstRequest
    }

  override fun setBinding(layoutInflater: LayoutInflater): ActivitySplashBinding {
    return ActivitySplashBinding.inflate(
      layoutInflater
    )
  }

  /**
   * Order matters: initFirstOpen writes the first-open flags before anything else runs, and the
   * recreation flag is set before onActivityResult can read it.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    initFirstOpen()
    initSavedInstanceState(savedInstanceState)
    FirebaseRemoteConfigUtils.fetch(this)
    initBrowserSetting()
    tracking()

    // The splash steps do not start here; they run in initSplash once the presenter calls back
    // through the view interface.
    presenter.checkEmulatorAndInitSplash(this)

    // Written unconditionally on every creation, so the flag is true from the first launch that
    // runs this code onward.
    setUserAfterFirebaseIntegration()
  }

  /**
   * Firebase 이벤트 연동 이후 사용자 여부 저장
   */
  private fun setUserAfterFirebaseIntegration() {
    SSP.edit().putBoolean("IS_NEW_USER_AFTER_FIREBASE_EVENT_INTEGRATION", true).apply()
  }

  /**
   * Returns early on a destroyed activity so no views or prompts are touched. It can run again
   * after onNewIntent, which is why initPermissionReceiver guards against registering a second
   * time.
   */
  override fun initSplash() {
    if (isDestroyed) {
      return
    }
    initView()
    loadData()
    // Removes a notification dialog fragment that may have been restored by the fragment manager,
    // before the permission chain starts over.
    dismissPostNotificationDialog()
    initPermissionReceiver()
    requestRecognitionPermission()
    preloadAds()
  }

  // 권한팝업 firebase 이벤트 리시버
  private var permissionBroadcastReceiver: BroadcastReceiver? = null
  /**
   * The null check means only the first call registers; later initSplash calls reuse that
   * receiver, and onDestroy unregisters it.
   */
  private fun initPermissionReceiver() {
    if (permissionBroadcastReceiver != null) return
    val adActionFilter = IntentFilter().apply {
      addAction("ACTION_ACTIVITY_RECOGNITION_REASON_BOTTOM_SHEET_SHOWN")
      addAction("ACTION_ACTIVITY_RECOGNITION_PERMISSION_DIALOG_SHOWN")
      addAction("ACTION_POST_NOTIFICATION_BOTTOM_SHEET_SHOWN")
      addAction("ACTION_POST_NOTIFICATION_PERMISSION_DIALOG_SHOWN")
      addAction("ACTION_READ_PHONE_PERMISSION_BOTTOM_SHEET_SHOWN")
      addAction("ACTION_READ_PHONE_PERMISSION_DIALOG_SHOWN")
      addAction("ACTION_EXACT_ALARM_PERMISSION_BOTTOM_SHEET_SHOWN")
      addAction("ACTION_OVERLAY_PERMISSION_BOTTOM_SHEET_SHOWN")

      // Unlike the shown actions, this one carries the denied permission in an extra, and the
      // receiver then waits for the user to grant it from settings.
      addAction("ACTION_PERMISSION_DENIED_SETTING_CLICK")
    }

    val receiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
          "ACTION_ACTIVITY_RECOGNITION_REASON_BOTTOM_SHEET_SHOWN" -> {
            FirebaseEventUtils.event(
              "dalritix_event",
              "dalritix_activitypermission_bottomsheet_view"
            )
          }
          "ACTION_ACTIVITY_RECOGNITION_PERMISSION_DIALOG_SHOWN" -> {
            FirebaseEventUtils.event(
              "dalritix_event",
              "dalritix_activitypermission_popup_view"
            )
          }
          "ACTION_POST_NOTIFICATION_BOTTOM_SHEET_SHOWN" -> {
            FirebaseEventUtils.event(
              "dalritix_event",
              "dalritix_pushpermission_bottomsheet_view"
            )
          }
          "ACTION_POST_NOTIFICATION_PERMISSION_DIALOG_SHOWN" -> {
            FirebaseEventUtils.event(
              "dalritix_event",
              "dalritix_pushpermission_popup_view"
            )
          }
          "ACTION_READ_PHONE_PERMISSION_BOTTOM_SHEET_SHOWN" -> {
            FirebaseEventUtils.event(
              "dalritix_event",
              "dalritix_callpermission_bottomsheet_view"
            )
          }
          "ACTION_READ_PHONE_PERMISSION_DIALOG_SHOWN" -> {
            FirebaseEventUtils.event(
              "dalritix_event",
              "dalritix_callpermission_popup_view"
            )
          }
          "ACTION_EXACT_ALARM_PERMISSION_BOTTOM_SHEET_SHOWN" -> {
            FirebaseEventUtils.event(
              "dalritix_event",
              "dalritix_appwakepermission_bottomsheet_view"
            )
          }
          "ACTION_OVERLAY_PERMISSION_BOTTOM_SHEET_SHOWN" -> {
            FirebaseEventUtils.event(
              "dalritix_event",
              "dalritix_overlaypermission_bottomsheet_view"
            )
          }

          "ACTION_PERMISSION_DENIED_SETTING_CLICK" -> {
            // Only activity recognition and the two phone permissions are matched; any other
            // value, or a missing extra, sends no event.
            val permission = intent?.getStringExtra("EXTRA_DENIED_SETTING_PERMISSION")
            when (permission) {
              Manifest.permission.ACTIVITY_RECOGNITION -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                  // Takes a grant checker and a result callback; the accept event is sent only
                  // when the callback reports true.
                  PermissionUtils.waitForPermissionGranted(this@SplashActivity, {
                    PermissionUtils.isGranted(this@SplashActivity, Manifest.permission.ACTIVITY_RECOGNITION)
                  }, {
                    if (it) {
                      FirebaseEventUtils.event(
                        "dalritix_event",
                        "dalritix_activitypermission_bottomsheet_accept"
                      )
                    }
                  })
                }
              }

              Manifest.permission.READ_PHONE_STATE,
              Manifest.permission.READ_PHONE_NUMBERS -> {
                PermissionUtils.waitForPermissionGranted(this@SplashActivity, {
                  PermissionUtils.isGranted(
                    this@SplashActivity,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_PHONE_NUMBERS
                  )
                }, {
                  if (it) {
                    FirebaseEventUtils.event(
                      "dalritix_event",
                      "dalritix_callpermission_bottomsheet_accept"
                    )
                  }
                })
              }
            }
          }
        }
      }
    }

    // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts from this app, which is why
    // requestOverlayPermission sets its own package on the broadcast it sends.
    ContextCompat.registerReceiver(this, receiver, adActionFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    permissionBroadcastReceiver = receiver
  }

  private fun unregisterPermissionReceiver() {
    try {
      // unregisterReceiver throws when the receiver was never registered, for example when
      // initSplash never ran; the exception is caught so onDestroy still reaches super.
      unregisterReceiver(permissionBroadcastReceiver)
    } catch (ex: Exception) {
      ex.printStackTrace()
    }
  }

  /**
   * 활동 권한({{Manifest.permission.ACTIVITY_RECOGNITION}}) 요청.
   * 허용 시 {{Utils.startLockScreenService()}} 호출 후 알림 권한 요청, 거부 시 애플리케이션 종료.
   */
  private fun requestRecognitionPermission() {
    // The delay runs inside lifecycleScope, so the request is dropped if the activity is destroyed
    // during the one-second wait.
    lifecycleScope.launch {
      // 활동 권한 요청 전 딜레이 부여
      delay(1000)

      // 요청 전 권한 부여 여부
      val isRecognitionGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
              && PermissionUtils.isGranted(this@SplashActivity, Manifest.permission.ACTIVITY_RECOGNITION)

      // ACTIVITY_RECOGNITION became a runtime permission in API 29, so below Q the prompt is
      // skipped and the flow goes straight on as if it had been granted.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        // 락스크린 서비스 실행
        Utils.startLockScreenService(this@SplashActivity)
        // 알림 권한 요청 시작
        requestNotificationPermission()
      } else {
        // 활동 권한 요청 결과
        withPermissions(
          this@SplashActivity,
          Manifest.permission.ACTIVITY_RECOGNITION,
        ) {
          // 팝업 전에 이미 권한이 부여되어 있으면 firebase 이벤트 전송하지 않음
          if (!isRecognitionGranted) {
            sendPhoneAndRecognitionPermissionEvent()
          }
          // A refusal ends the splash here, so none of the later permission steps run.
          if (it.isGranted()) {
            // 락스크린 서비스 실행
            Utils.startLockScreenService(this@SplashActivity)
            // 알림 권한 요청 시작
            requestNotificationPermission()
          } else {
            // 활동 권한 거부시 푸시
            Utils.sendActivityRecogDeniedPush(this@SplashActivity)
            // 활동권한 거부시 앱 종료
            finish()
          }
        }.check {
          // Configures the reason bottom sheet; each set*Event call passes the broadcast action
          // that the permission receiver listens for, which ties the sheet and the system dialog
          // to their analytics events.
          setReasonTitle(R.string.common_permission_title)
          setReasonMessage(R.string.common_permission_description)
          setReasonConfirmText(R.string.confirm)
          setCancelable(false)
          setReasonBottomSheetShownEvent("ACTION_ACTIVITY_RECOGNITION_REASON_BOTTOM_SHEET_SHOWN", Manifest.permission.ACTIVITY_RECOGNITION)
          setPermissionDialogShownEvent("ACTION_ACTIVITY_RECOGNITION_PERMISSION_DIALOG_SHOWN", Manifest.permission.ACTIVITY_RECOGNITION)
          setDeniedSettingClickEvent("ACTION_PERMISSION_DENIED_SETTING_CLICK", Manifest.permission.ACTIVITY_RECOGNITION)
        }
      }
    }
  }

  /**
   * 활동 권한 요청 결과 Firebase 이벤트 전송
   */
  private fun sendPhoneAndRecognitionPermissionEvent() {
    // Any exception is swallowed so that analytics cannot break the permission callback that
    // continues the chain.
    try {
      if (isDestroyed) {
        return
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val isActivityRecognitionGranted = PermissionUtils.isGranted(this, Manifest.permission.ACTIVITY_RECOGNITION)
        val statusText = if (isActivityRecognitionGranted) "agree" else "disagree"
        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_activitypermission_popup_result",
                                                                                   "status" to statusText))
      }
    } catch (ex: Exception) {
      // 예외가 발생해도 throw하지 않음
      ex.printStackTrace()
    }
  }

  /**
   * 알림 권한 요청
   * @param isBottomSheet 바텀시트 출력여부
   */
  private fun requestNotificationPermission(isBottomSheet: Boolean = true) {
    // After the 200 ms delay, withStarted holds the prompt until the lifecycle is at least
    // STARTED, so the fragment manager is not used while the activity is in the background.
    lifecycleScope.launch(exceptionHandler) {
      // 활동 권한 요청 후 딜레이 부여
      delay(200)

      lifecycle.withStarted {
        // 알림 권한 요청 결과
        val permissionAdapter = PermissionAdapter(this@SplashActivity)
        permissionAdapter.checkPostNotification(
          supportFragmentManager,
          isBottomSheet,
          object : PermissionAdapter.OnPermissionListener {
            // This path only sends the result event and continues through nextProcess, which
            // checks the tutorial state before any phone permission prompt.
            override fun isGranted() {
              // firebase 이벤트 전송
              sendPostNotificationPermissionFirebaseEvent()
              nextProcess()
            }
          },
          null,
          true
        )
      }
    }
  }

  /**
   * 알림 권한 요청 결과 Firebase 이벤트 전송(Android 13+)
   */
  internal fun sendPostNotificationPermissionFirebaseEvent() {
    // POST_NOTIFICATIONS is a runtime permission only from API 33, so earlier versions send no
    // result event.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      val isPostNotificationGranted = PermissionUtils.isGranted(this, Manifest.permission.POST_NOTIFICATIONS)
      val statusText = if (isPostNotificationGranted) "agree" else "disagree"
      FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_pushpermission_popup_result",
                                                                                 "status" to statusText))
    }
  }

  /**
   * 알림 권한 다이얼로그 제거
   */
  private fun dismissPostNotificationDialog() {
    val fragment = supportFragmentManager.findFragmentByTag("requestPostNotificationDialog")
    if (fragment != null) {
      try {
        // commitAllowingStateLoss lets the removal go through even after state has been saved, and
        // any exception is only logged.
        if (fragment.isAdded) {
          supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
      } catch (ex: Exception) {
        ex.printStackTrace()
      }
    }
  }

  override fun showDeviceRootDialog() {
    if (isDestroyed) {
      return
    }
    // The single button finishes the activity, so the splash flow stops at this dialog.
    KotlinUtils.showAlertOneButtonDialog(this,
                                         object : CommonAlertDialog.OnCommonAlertDialogListener {
                                           override fun onButtonClick(isRightClick: Boolean, dialogType: Int) {
                                             finish()
                                           }
                                         },
                                         DalriTixApp.string(R.string.splash_root_user),
                                         null,
                                         R.string.confirm,
                                         -1)
  }

  override fun showErrorDialog(errorCode: String) {
    if (isDestroyed) {
      return
    }
    val description = DalriTixApp.string(R.string.connect_abnormal_dialog_description)
    // The error code fills the placeholder in the resource string; confirming dismisses the dialog
    // and finishes the activity.
    val finalDescription = String.format(description, errorCode)
    DialogUtils.showDialog(
      supportFragmentManager,
      finalDescription,
      DalriTixApp.string(R.string.dialog_confirm),
      object : CommonDialog.OneButtonClickListener {
        override fun onClick(dialog: CommonDialog) {
          dialog.dismiss()
          this@SplashActivity.finish()
        }
      },
      "connectAbnormalDialog"
    )
  }

  /**
   * True only when the activity was recreated from saved state. onActivityResult reads it once to
   * skip the automatic re-request and then clears it.
   */
  private var postNotificationReCreateFlag = false
  private fun initSavedInstanceState(savedInstanceState: Bundle?) {
    // 액티비티 재생성 여부 플래그 초기화
    postNotificationReCreateFlag = savedInstanceState != null
  }

  // 브라우저 설정 세팅
  private fun initBrowserSetting() {
    BrowserSettingManager.requestBrowserSetting()
  }

  /**
   * 배경 이미지, 유저 걸음 수 / 적립금 정보 표시
   */
  private fun initView() {
    refreshBackgroundImage()
    refreshStepInfoView()
  }

  private fun initFirstOpen() {
    // Returns when either flag is already set, so the expiry is written only once per install;
    // FIRST_OPEN_NEW is set in the same edit.
    if (SSP.getBoolean("IS_UPDATE_USER_NEW",
                       false) || SSP.getBoolean("FIRST_OPEN_NEW", false)
    ) {
      return
    }
    // For example, an open at 10:15 on day D stores day D+6 at 23:59:59.999 in the device's time
    // zone, as epoch millis.
    val troasCollectExpiredDate = DateTime.now().plusDays(6).withTime(23, 59, 59, 999)
    SSP.edit().putBoolean("FIRST_OPEN_NEW", true)
      .putLong(
        "TROAS_COIN_COLLECT_EXPIRED_DATETIME_NEW",
        troasCollectExpiredDate.millis
      )
      .apply()
    CLog.i("TROAS_COIN_COLLECTION_EXPIRED_DATETIME = $troasCollectExpiredDate")
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Replaces the stored intent so that startMainActivity forwards the newest extras. tracking is
    // not rerun, but the presenter check is, and it may call initSplash again.
    setIntent(intent)
    presenter.checkEmulatorAndInitSplash(this)
  }

  private fun refreshBackgroundImage() {
    val imgUrl = SSP.getString("RC_SPLASH_IMAGE_RESOURCE", null)
    // A missing or empty URL hides the remote image view entirely.
    if (TextUtils.isEmpty(imgUrl)) {
      binding.ivRemoteBackgroundImage.gone()
    } else {
      binding.ivRemoteBackgroundImage.visible()
      val matrix = KotlinUtils.getDisplayMatrix(this)
      val screenWidthDp = Utils.pxToDp(matrix.widthPixels)
      val screenHeightDp = Utils.pxToDp(matrix.heightPixels)

      // When both screen dimensions reach the thresholds, the image is loaded as a bitmap into a
      // custom target that hides the view on failure or when Glide clears it; otherwise Glide
      // loads straight into the view, and this code does not hide it on failure.
      if (screenWidthDp >= 585 && screenHeightDp >= 658) {
        Glide.with(this).asBitmap()
          .load(imgUrl)
          .into(
            object : CustomViewTarget<ImageView, Bitmap>(binding.ivRemoteBackgroundImage) {
              override fun onLoadFailed(errorDrawable: Drawable?) {
                binding.ivRemoteBackgroundImage.gone()
              }

              override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
              ) {
                binding.ivRemoteBackgroundImage.setImageBitmap(resource)
              }

              override fun onResourceCleared(placeholder: Drawable?) {
                binding.ivRemoteBackgroundImage.gone()
              }
            })
      } else {
        Glide.with(this)
          .load(imgUrl)
          .into(binding.ivRemoteBackgroundImage)
      }
    }
  }

  private fun refreshStepInfoView() {
    val totalWalkCount = SSP.getLong("DALRITIX_SERVICE_TOTAL_COUNT", 0L)
    val totalReward = SSP.getLong("DALRITIX_TOTAL_REWARD", 0L)
    // Both totals must be non-zero; if either is zero the info block is left as laid out.
    if (totalWalkCount == 0L || totalReward == 0L) {
      return
    }
    // Grouped with the default locale, so 12345 steps may show as "12,345". The symbol is the
    // Korean currency's symbol as rendered for the default locale.
    val formattedTotalWalkCount = NumberFormat.getInstance().format(totalWalkCount)
    val formattedTotalReward = NumberFormat.getInstance().format(totalReward)
    val currencySymbol = Currency.getInstance(Locale.KOREA).symbol
    binding.tvTotalSteps.text = String.format(getString(R.string.steps_n), formattedTotalWalkCount)
    binding.tvTotalCash.text = "$currencySymbol $formattedTotalReward ${getString(R.string.won)}"
    binding.liDataInfo.visible()
  }

  private fun loadData() {
    presenter.loadVersion()
    presenter.loadCashInbodyAlarm(CashInbodyAlarmUtil(this))
    // The advertising ID arrives in a callback; a null ID is skipped and nothing is sent to the
    // presenter.
    ADID().get(this) { adId -> adId?.let { presenter.putUserAdId(it) } }
    presenter.loadFullScreenAdInfo()
  }

  private fun tracking() {
    BrazeEventUtil.trackEvent("app opened")
    // Sends the event only when the launching intent carries EXTRA_NOTI_VIEW_CLICK set to true.
    if (intent.getBooleanExtra(EXTRA_NOTI_VIEW_CLICK, false)) {
      FirebaseEventUtils.event(
        "debug_event",
        "aa_noti_view_click"
      )
    }
  }

  internal fun nextProcess() {
    // An unfinished tutorial clears MOVI_GAME_ID and replaces the whole task with the lock screen,
    // skipping every later permission step. Otherwise the phone permission step follows.
    if (KotlinUtils.isNotFinishedTutorial) {
      SSP.edit().putString("MOVI_GAME_ID", null).apply()
      val intent = Intent(this, LockScreenActivity::class.java).apply {
        addFlags(FLAG_ACTIVITY_CLEAR_TASK)
        addFlags(FLAG_ACTIVITY_NEW_TASK)
        putExtra(LockScreenActivity.EXTRA_FROM_SPLASH_ACTIVITY, true)
      }
      startActivity(intent)
      finish()
    } else {
      checkPhonePermission()
    }
  }

  private fun checkPhonePermission() {
    val callPermissions = arrayOf(
      Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS
    )
    // Captured before prompting, so the result event is sent only for a fresh decision.
    val isGranted = PermissionUtils.isGranted(this, *callPermissions)

    // 첫 실행 여부 판단
    val isFirstLaunch = SSP.getBoolean("FIRST_LAUNCH", true)

    // 첫 실행시 위치 권한 체크 추가
    val locationPermissions = arrayOf(
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION
    )

    // Example: on a first launch with phone access already granted, the list holds only the image
    // permission and the two location permissions; after the first launch, with phone access
    // missing, it holds only the two phone permissions.
    val requests = mutableListOf<String>().apply {
      if (!isGranted) addAll(callPermissions)
      if (isFirstLaunch) {
        // 앱 첫 실행시에만 이미지, 위치정보 권한 허용 요청
        add(PermissionUtils.IMAGE_PERMISSION)
        addAll(locationPermissions)
      }
    }

    withPermissions(
      this,
      *requests.toTypedArray()
    ) {
      // 팝업 전에 이미 권한이 부여되어 있으면 firebase 이벤트 전송하지 않음
      if (!isGranted) {
        sendCallPermissionFirebaseEvent()
      }
      // 최초 실행인 경우 위치정보 권한 부여 여부 체크하고 결과를 presenter에 전달
      if (isFirstLaunch) {
        // Location counts as granted when either fine or coarse access was granted.
        val isLocationTrackGranted = it.grantedList.any { permission ->
          permission in locationPermissions
        }
        presenter.checkLocationPermissions(isLocationTrackGranted)
      }

      when {
        // Only a denied phone permission ends the splash; denied image or location permissions
        // still continue to the exact-alarm step.
        it.deniedList.any { permission -> permission in callPermissions } -> {
          finish()
        }
        else -> {
          checkExactAlarm()
        }
      }
    }.check {
      setReasonTitle(R.string.common_permission_title)
      setReasonMessage(R.string.common_permission_description)
      setReasonConfirmText(R.string.confirm)
      setReasonBottomSheetShownEvent("ACTION_READ_PHONE_PERMISSION_BOTTOM_SHEET_SHOWN", *callPermissions)
      setPermissionDialogShownEvent("ACTION_READ_PHONE_PERMISSION_DIALOG_SHOWN", *callPermissions)
      setDeniedSettingClickEvent("ACTION_PERMISSION_DENIED_SETTING_CLICK", *callPermissions)
    }
  }

  /**
   * 전화 권한 요청 결과 Firebase 이벤트 전송
   */
  private fun sendCallPermissionFirebaseEvent() {
    val phonePermissions =
      arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
    val isGranted = PermissionUtils.isGranted(this, *phonePermissions)
    val statusText = if (isGranted) "agree" else "disagree"
    // Reports the phone permission state as it stands after the prompt.
    FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_callpermission_popup_result",
                                                                               "status" to statusText))
  }

  internal fun checkExactAlarm() {
    // The stored flag means the exact-alarm sheet is offered only until it has been shown once;
    // after that the flow goes to the overlay check whether or not that permission was granted.
    if (isExactAlarmFirstRequest) {
      requestExactAlarmPermission()
    } else {
      requestOverlayPermission()
    }
  }

  /**
   * 알림 권한 요청
   * @param isShowBottomSheet 바텀시트 출력여부
   */
  private fun requestPostNotificationPermission(isShowBottomSheet: Boolean = true) {
    // Differs from requestNotificationPermission: there is no wait for STARTED, and on grant it
    // starts the lock-screen service and goes to checkExactAlarm, bypassing the tutorial and phone
    // checks. It is called only from onActivityResult, with the bottom sheet off.
    lifecycleScope.launch(exceptionHandler) {
      // 알림 권한 요청 전 딜레이 부여
      delay(200)

      // 알림 권한 요청 결과
      val permissionAdapter = PermissionAdapter(this@SplashActivity)
      permissionAdapter.checkPostNotification(
        supportFragmentManager,
        isShowBottomSheet,
        object : PermissionAdapter.OnPermissionListener {
          override fun isGranted() {
            // firebase 이벤트 전송
            sendPostNotificationPermissionFirebaseEvent()
            // 락스크린 서비스 시작
            Utils.startLockScreenService(this@SplashActivity)
            // 정확한 시간에 알람 설정 권한 요청
            checkExactAlarm()
          }
        },
        null,
        true
      )
    }
  }

  private fun requestExactAlarmPermission() {
    val permissionAdapter = PermissionAdapter(this)
    // Grant leads to the overlay step and an accept event, cancel finishes the activity, and
    // showing the sheet clears the first-request flag.
    permissionAdapter.checkExactAlarm(
      supportFragmentManager,
      object : PermissionAdapter.OnPermissionListener {
        override fun isGranted() {
          requestOverlayPermission()
          FirebaseEventUtils.event(
            "dalritix_event",
            "dalritix_appwakepermission_bottomsheet_accept"
          )
        }
      },
      cancelListener = {
        finish()
      },
      bottomSheetShowListener = {
        isExactAlarmFirstRequest = false
        FirebaseEventUtils.event(
          "dalritix_event",
          "dalritix_appwakepermission_bottomsheet_view"
        )
      }
    )
  }

  private fun requestOverlayPermission() {
    // When the app can already draw overlays, the flow goes straight to login; otherwise the
    // accept callback sends its event and then starts login.
    if (Utils.canDrawOverlays(this)) {
      startLogin()
    } else {
      val permissionAdapter = PermissionAdapter(this)
      permissionAdapter.checkOverlay(
        supportFragmentManager,
        {
          FirebaseEventUtils.event(
            "dalritix_event",
            "dalritix_overlaypermission_bottomsheet_accept"
          )
          startLogin()
        },
        false
      ) {
        // The trailing lambda runs when the overlay sheet is shown. The explicit package lets the
        // not-exported receiver pick the broadcast up and log it.
        sendBroadcast(
          Intent("ACTION_OVERLAY_PERMISSION_BOTTOM_SHEET_SHOWN").apply {
            setPackage(packageName)
          }
        )
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Codes 10 and 11 only route the flow: 10 goes on to login, and 11 checks the overlay
    // permission again.
    when (requestCode) {
      10 -> {
        startLogin()
      }

      11 -> {
        requestOverlayPermission()
      }

      PermissionUtils.REQUEST_CODE_NOTIFICATION_SETTING -> {
        // When notifications are now granted, the flow logs the accept event and moves on to the
        // exact-alarm step. Otherwise it asks again without the bottom sheet, unless this result
        // arrived after a recreation. The flag is cleared either way, so only the first result
        // after a recreation is skipped.
        if (PermissionUtils.isGranted(this, Manifest.permission.POST_NOTIFICATIONS)) {
          FirebaseEventUtils.event(
            "dalritix_event",
            "dalritix_pushpermission_bottomsheet_accept"
          )
          checkExactAlarm()
        } else {
          if (!postNotificationReCreateFlag) {
            // 재생성된 경우가 아니면 바텀시트 없이 다시 요청
            requestPostNotificationPermission(false)
          }
        }
        postNotificationReCreateFlag = false
      }
    }
  }

  private fun startLogin() {
    // No token clears MOVI_GAME_ID and opens login; otherwise the presenter loads the user data
    // and decides where to go through the view callbacks.
    if (accessToken.isEmpty()) {
      SSP.edit().putString("MOVI_GAME_ID", null).apply()
      startLoginActivity()
    } else {
      presenter.loadUserData()
    }
  }

  override fun showNetworkError() {
    DalriTixApp.string(R.string.error_network).toToast(this)
  }

  override fun startLoginActivity(isError: Boolean) {
    // isError only adds a toast before the same navigation to login, which clears the task.
    if (isError) {
      getString(R.string.splash_login_error_message).toToast(this)
    }
    val intent = Intent(this, LoginActivity::class.java).apply {
      addFlags(FLAG_ACTIVITY_CLEAR_TASK)
      addFlags(FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
    // overridePendingTransition is deprecated from API 34, so on those versions no fade animation
    // is set here.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
    finish()
  }

  override fun startMainActivity() {
    try {
      // Returns early on a destroyed activity; any failure while starting the main screen is
      // logged to the crash manager and leaves the splash open.
      if (isDestroyed) {
        return
      }
      // intent 가 비어있을 가능성을 고려
      val intent: Intent = intent ?: Intent()
      // Reuses the splash's own intent so its extras, including any set through onNewIntent, reach
      // MainActivity2; the three flags clear the existing task.
      intent.setClass(applicationContext, MainActivity2::class.java)
      intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP)
      intent.addFlags(FLAG_ACTIVITY_CLEAR_TASK)
      intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
      startActivity(intent)
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
      }
      finish()
    } catch (ex: Exception) {
      FirebaseCrashManger.log(
        FirebaseCrashManger.Tag.START_MAIN,
        ex.message ?: ""
      )
    }
  }

  /**
   * Created on the first preloadAds call from initSplash, which passes the application context and
   * the splash inventory ID.
   */
  private val adPreloadManager by lazy { AdPreloadManager() }
  private fun preloadAds() {
    adPreloadManager.preloadAds(
      applicationContext,
      getString(R.string.splash_preload_inventory_id),
      MediationAdEventLogger()
    )
  }

  override fun onDestroy() {
    // Unregisters the permission receiver before the super call; failures are only logged.
    unregisterPermissionReceiver()
    super.onDestroy()
  }

  companion object {
    /**
     * Intent extra key read by tracking to decide whether to send the notification-click event.
     */
    const val EXTRA_NOTI_VIEW_CLICK = "EXTRA_NOTI_VIEW_CLICK"
  }
}
