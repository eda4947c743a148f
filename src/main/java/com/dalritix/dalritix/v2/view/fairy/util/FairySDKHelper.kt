/*
 * Keeps one MomentSDK instance and a lazily built Config in a process-wide object, and sends
 * service start, stop, cashback and listing requests through them. initialize must run first:
 * until it stores the SDK, calls that go through momentSdk do nothing or return false.
 * clearFairyService resets both fields, so the next initialize builds a new config. Results from
 * the usage-access settings screen flow from the launchers into handleAppUsagePermissionGranted,
 * which starts or stops the service. SDK failures are logged by resultCallback, and the
 * comparators rank cashback programs by a fixed shop list ahead of amount.
 */
package com.dalritix.dalritix.v2.view.fairy.util

import ai.telnonix.moment.MomentSDK
import ai.telnonix.moment.exception.ErrorCode
import ai.telnonix.moment.exception.MomentException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.addNudgeLogI
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.PermissionAdapter
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram
import com.dalritix.dalritix.v2.data.repository.fairy.FairyRepository
import com.dalritix.dalritix.v2.data.repository.fairy.FairyRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.fairy.bottomsheet.appusage.FairyAppUsageBottomSheet
import com.dalritix.preference.SSP
import kotlin.jvm.JvmStatic

object FairySDKHelper {
    internal val TAG = FairySDKHelper::class.java.simpleName

    const val ERROR_MARKETING_PUSH_DISABLED = "MARKETING_PUSH_DISABLED"

    /**
     * Set by initialize only after a config is obtained; while null, every call that goes through
     * it is skipped without invoking callbacks.
     */
    private var momentSdk: MomentSDK? = null
    /**
     * Built once by getConfig and reused until clearFairyService nulls it.
     */
    private var momentConfig: MomentSDK.Config? = null

    private val fairyRepo: FairyRepository = FairyRepositoryImpl()

    @JvmStatic
    fun initialize(context: Context?) {
        if (context == null) return
        val sdk = MomentSDK.getInstance(context)
        // If config creation fails, this returns before momentSdk is assigned, so an uninitialized
        // helper stays uninitialized.
        val config = getConfig(context) ?: return
        momentSdk = sdk

        // Must come after momentSdk is assigned, because settingSdkOptions does nothing while it
        // is null; this applies the stored user ID and marketing flag before the restart.
        settingSdkOptions()

        // The restart outcome is only logged; nothing here reacts to a failure.
        sdk.restartIfNeeded(config, object : MomentSDK.RestartResultCallback {
            override fun onSuccess(code: MomentSDK.RestartResultCode) {
                addNudgeLogI("Fairy-RestartIfNeeded(Success): ${code.name}")
            }

            override fun onFailure(e: MomentException) {
                addNudgeLogI("Fairy-RestartIfNeeded(Failed): ${e.message}")
            }
        })
    }

    @JvmStatic
    fun reInitializeFairySdk(context: Context?) {
        // Starts the service only when usage access and overlay permission are both held; unlike
        // handleAppUsagePermissionGranted it ignores the marketing push flag and never stops the
        // service.
        context?.let {
            initialize(it)
            val isAppUsagePermissionsGranted = isAppUsagePermissionGranted(it)
            val canDrawOverlays = Utils.canDrawOverlays(it)
            if (isAppUsagePermissionsGranted && canDrawOverlays) {
                fairyRepo.putFairyServiceStarted(true)
                startFairyService(it, resultCallback())
            }
        }
    }

    /**
     * Stops first because stopFairyService needs momentSdk; afterwards initialize must run again,
     * and the rebuilt config draws a new random notification ID.
     */
    fun clearFairyService() {
        stopFairyService()
        momentSdk = null
        momentConfig = null
    }

    /**
     * @param userId 유저 ID
     * @param isSendBubbleEnabled 버블 발송 여부
     * @param isMarketingPushEnabled 마케팅 푸시 발송 여부
     */
    fun settingSdkOptions(
        userId: String = SSP.getString("CODE", ""),
        isSendBubbleEnabled: Boolean = true,
        isMarketingPushEnabled: Boolean = SSP.getBoolean("SETTINGS_FAIRY_NOTIFICATION", true)
    ) {
        // Defaults are read from SSP on every call, so a call with no arguments reapplies the
        // persisted values; nothing happens before initialize.
        momentSdk?.let { sdk ->
            sdk.setUserId(userId)
            sdk.setSendBubble(isSendBubbleEnabled)
            sdk.setMarketingPushEnabled(isMarketingPushEnabled)
        }
    }

    fun isMarketingPushEnabled(): Boolean {
        return momentSdk?.isMarketingPushEnabled() ?: false
    }

    /**
     * Double-checked locking: the outer check skips the lock once a config exists, and the inner
     * check stops two threads that both saw null from building it twice. A failed build leaves
     * null, so the next call tries again.
     */
    private fun getConfig(context: Context): MomentSDK.Config? {
        if (momentConfig == null) {
            synchronized(this) {
                if (momentConfig == null) {
                    momentConfig = createConfig(context)
                }
            }
        }
        return momentConfig
    }

    private fun createConfig(context: Context): MomentSDK.Config? {
        // Drawn once per built config, so it stays fixed until clearFairyService discards the
        // config.
        val randomNotificationId = KotlinUtils.getRandomNotificationId()
        return try {
            MomentSDK.Config(context).apply {
                hideServiceNotification(true)
                serviceNotificationId(2)
                serviceNotificationIconResId(R.drawable.ic_noti)
                serviceNotificationChannelId("ch_default")

                notificationId(randomNotificationId)
                notificationChannelId("ch_fairy")
                notificationIconResId(R.drawable.ic_noti)
            }
        } catch (e: MomentException) {
            CLog.e(TAG, e.message)
            null
        }
    }

    /**
     * Registration must happen before the activity is started. On return, permission and service
     * state are re-evaluated whatever the result code was.
     */
    fun appUsagePermissionLauncher(
        activity: AppCompatActivity?, onResult: ((Boolean, Boolean) -> Unit)? = null
    ): ActivityResultLauncher<Intent>? {
        return activity?.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            handleAppUsagePermissionGranted(activity, onResult?.let { OnResult(it) })
        }
    }

    fun appUsagePermissionLauncher(
        fragment: Fragment?, onResult: ((Boolean, Boolean) -> Unit)? = null
    ): ActivityResultLauncher<Intent>? {
        return fragment?.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // If the fragment has been detached, its context is null, so the service is stopped
            // and onResult gets (false, false).
            handleAppUsagePermissionGranted(fragment.context, onResult?.let { OnResult(it) })
        }
    }

    fun getAppUsagePermissionBottomSheet(
        context: Context?,
        appUsagePermissionLauncher: ActivityResultLauncher<Intent>?
    ): FairyAppUsageBottomSheet? {
        return if (context != null && appUsagePermissionLauncher != null) {
            // The sheet's request action opens usage-access settings through the launcher, whose
            // result then reaches handleAppUsagePermissionGranted; from Q on the intent points at
            // this package.
            FairyAppUsageBottomSheet.newInstance(requestPermission = {
                Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).apply {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        data = Uri.fromParts("package", context.packageName, null)
                    }
                }.also {
                    appUsagePermissionLauncher.launch(it)
                }
            })
        } else {
            null
        }
    }

    fun isAppUsagePermissionGranted(context: Context?): Boolean {
        return context?.let { MomentSDK.isAppUsagePermissionGranted(it) } ?: false
    }


    /**
     * Example: access granted but marketing push off gives a stop and onResult(true, false).
     * Before initialize, isMarketingPushEnabled is false, so the service is never started here.
     */
    fun handleAppUsagePermissionGranted(
        context: Context?,
        onResult: OnResult? = null,
        serviceResultCallback: MomentSDK.ResultCallback? = null
    ) {
        val isAppUsagePermissionsGranted = isAppUsagePermissionGranted(context)
        val shouldStartService = isAppUsagePermissionsGranted && isMarketingPushEnabled()
        if (shouldStartService) {
            context?.let {
                // The started flag is saved before the start is attempted, whatever the start's
                // outcome turns out to be.
                fairyRepo.putFairyServiceStarted(true)
                startFairyService(it, serviceResultCallback ?: resultCallback())
            }
        } else {
            stopFairyService()
        }
        onResult?.invoke(isAppUsagePermissionsGranted, shouldStartService)
    }

    fun checkOverlayPermission(
        context: Context?,
        fragmentManager: FragmentManager,
        onPermissionGranted: OnPermissionGranted? = null,
        onCanceled: OnPermissionDenied? = null
    ) {
        if (context == null) return

        // Already granted calls onPermissionGranted at once; otherwise the PermissionAdapter flow
        // decides which callback fires.
        if (Utils.canDrawOverlays(context)) {
            onPermissionGranted?.invoke()
        } else {
            PermissionAdapter(context).checkOverlay(
                fragmentManager,
                object : PermissionAdapter.OnPermissionListener {
                    override fun isGranted() {
                        onPermissionGranted?.invoke()
                    }
                },
                cancelListener = { onCanceled?.invoke() }
            )
        }
    }

    /**
     * A running service only reports success and is not restarted. If momentSdk or the config is
     * null, nothing starts and the callback never fires.
     */
    private fun startFairyService(context: Context, callback: MomentSDK.ResultCallback) {
        momentSdk?.let { sdk ->
            getConfig(context)?.let { config ->
                sdk.takeIf { it.isRunning() }?.run {
                    // 이미 실행중 이면 성공 Callback만 호출
                    callback.onSuccess()
                } ?: run {
                    sdk.takeUnless { it.isRunning() }?.start(config, callback)?.also {
                        addNudgeLogI("Fairy - 서비스 시작")
                    }
                }
            }
        }
    }

    private fun stopFairyService() {
        // Catches a MomentException thrown synchronously; failures reported later go to
        // resultCallback, which logs them.
        try {
            momentSdk?.let { sdk ->
                sdk.takeIf { it.isRunning() }?.stop(resultCallback())?.also {
                    addNudgeLogI("Fairy - 서비스 종료")
                }
            }
        } catch (e: MomentException) {
            CLog.e(TAG, e.message, e)
        }
    }

    /**
     * 적립이 시작되지 않은 경우 적립 시작 후 goToCashback 호출
     */
    fun goToCashback(
        context: Context?, businessId: String?,
        onSuccess: (() -> Unit)? = null, onFailure: ((ErrorCode, String) -> Unit)? = null
    ) {
        if (context == null) return

        // The service is made to run first, and sdk.goToCashback is called only from its success
        // callback. If momentSdk is null, neither onSuccess nor onFailure is called.
        momentSdk?.let { sdk ->
            startFairyService(context, object : MomentSDK.ResultCallback {
                override fun onSuccess() {
                    sdk.goToCashback(businessId ?: "", resultCallback(onSuccess, onFailure))
                }

                override fun onFailure(e: MomentException) {
                    onFailure?.invoke(e.errorCode, e.message)
                }
            })
        }
    }

    /**
     * Both handlers are required, yet neither is invoked when the SDK has not been initialized.
     */
    fun fetchCashbackProgramList(
        onSuccess: ((List<ai.telnonix.moment.proto.CashbackProgram>) -> Unit),
        onFailure: (ErrorCode, String) -> Unit
    ) {
        momentSdk?.run {
            listCashback(object : MomentSDK.ListCashbackResultCallback {
                override fun onSuccess(list: List<ai.telnonix.moment.proto.CashbackProgram>) {
                    onSuccess.invoke(list)
                }

                override fun onFailure(me: MomentException) {
                    CLog.e(TAG, me.message, me)
                    onFailure.invoke(me.errorCode, me.message)
                }
            })
        }
    }

    /**
     * Failures are always logged, even with no handlers, so the default instance used for start
     * and stop only logs.
     */
    private fun resultCallback(
        onSuccess: (() -> Unit)? = null,
        onFailure: ((ErrorCode, String) -> Unit)? = null
    ): MomentSDK.ResultCallback {
        return object : MomentSDK.ResultCallback {
            override fun onSuccess() {
                onSuccess?.invoke()
            }

            override fun onFailure(me: MomentException) {
                onFailure?.invoke(me.errorCode, me.message)
                CLog.e(TAG, me.message, me)
                addNudgeLogI("Fairy - ${me.message}(${me.errorCode.name})")
            }
        }
    }

    /**
     * shouldStartService is true only when access is granted and marketing push is enabled.
     */
    fun interface OnResult {
        operator fun invoke(isGranted: Boolean, shouldStartService: Boolean)
    }

    fun interface OnPermissionGranted {
        operator fun invoke()
    }

    fun interface OnPermissionDenied {
        operator fun invoke()
    }

    /**
     * Rank is the position in this set; setOf keeps insertion order, so temu is index 0 and
     * lotteon index 8.
     */
    private val priorityShops = setOf(
        "temu",
        "11st",
        "gmarket",
        "aliexpress",
        "gsshop",
        "makeprice",
        "homeplus",
        "yes24",
        "lotteon",
    )

    /**
     * Arguments are compared in swapped order, so larger amounts sort first, for example 1500
     * before 300; amounts that don't parse count as 0.0.
     */
    private val defaultComparator = Comparator { o: CashbackProgram, o1: CashbackProgram ->
        compareValues(
            o1.amount.toDoubleOrNull() ?: 0.0,
            o.amount.toDoubleOrNull() ?: 0.0,
        )
    }

    /**
     * Example: 11st (index 1) against temu (0) gives 1, so temu comes first. A listed shop beats
     * any unlisted one (indexOf gives -1), and two unlisted shops fall back to amount order.
     */
    val priorityComparator = Comparator<CashbackProgram> { o1, o2 ->
        val indices = priorityShops.indices
        val app1Idx = priorityShops.indexOf(o1.businessId)
        val app2Idx = priorityShops.indexOf(o2.businessId)
        when {
            app1Idx in indices && app2Idx in indices -> app1Idx - app2Idx
            app1Idx in indices -> -1
            app2Idx in indices -> 1
            else -> defaultComparator.compare(o1, o2)
        }
    }


}
