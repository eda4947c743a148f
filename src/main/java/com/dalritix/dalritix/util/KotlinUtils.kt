/*
 * Holds shared helpers that Java and Kotlin callers use as static methods: date checks, number and
 * unit formatting, dialogs, view capture and gallery saving, package and power queries, JWT checks
 * and live-broadcast alarms. Most functions read or write the SSP preference store, which is the
 * state they share. The heaviest path is resetData. On logout it notifies servers, clears
 * databases and push topics on background work, wipes SSP while restoring a fixed set of keys, and
 * relaunches SplashActivity. getStepsDayInfo and resetAfterDayChanged work as a pair around the
 * stored LOCKSCREEN_UNLOCK_DATE: the first detects a date change, and the second zeroes the daily
 * counters and stores the new date.
 */
package com.dalritix.dalritix.util

import android.animation.Animator
import android.app.AlarmManager
import android.app.Activity
import android.app.Dialog
import android.app.KeyguardManager
import android.app.PendingIntent
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.MediaStore
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.Interpolator
import android.webkit.SslErrorHandler
import android.webkit.WebStorage
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.work.WorkManager
import com.dalritix.dalritix.AppConstants
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.LocalPushBroadcastReceiver
import com.dalritix.dalritix.R
import com.dalritix.dalritix.cashwear.inbody.inbodyUtils.CashInbodyAlarmUtil
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.StepCoinWorkRequestUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.WearLogoutWorkRequestUseCase
import com.dalritix.dalritix.data.room.alarm.AlarmDataBase
import com.dalritix.dalritix.data.room.cashwatch2.Cashwatch2DataBase
import com.dalritix.dalritix.data.room.coinbox.quiz.QuizScheduleDataBase
import com.dalritix.dalritix.data.room.coinbox.schedule.BoxScheduleDataBase
import com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastDataBase
import com.dalritix.dalritix.data.room.log.network.NetworkTrafficDatabase
import com.dalritix.dalritix.data.room.news.NewsDataBase
import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.dialog.CommonAlertDialog
import com.dalritix.dalritix.dialog.CommonColorAlertDialog
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.model.StepsDayInfo
import com.dalritix.dalritix.util.db.BandDBHelper
import com.dalritix.dalritix.util.db.ContactsDBHelper
import com.dalritix.dalritix.util.db.StepsDBHelper
import com.dalritix.dalritix.util.network.model.Phone
import com.dalritix.dalritix.util.permission.DalriTixPermissionHelper
import com.dalritix.dalritix.util.permission.DalriTixPermissionHelperBase
import com.dalritix.dalritix.util.permission.PermissionAlertDialogData
import com.dalritix.dalritix.v2.data.db.advantage.AdvantageDatabase
import com.dalritix.dalritix.v2.data.db.everymain.EveryMainDatabase
import com.dalritix.dalritix.v2.data.db.mindkey.MindKeyDatabase
import com.dalritix.dalritix.v2.data.db.runningCrew.RunningDatabase
import com.dalritix.dalritix.v2.data.repository.fairy.FairyRepository
import com.dalritix.dalritix.v2.data.repository.fairy.FairyRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.ReviewManager
import com.dalritix.dalritix.v2.view.fairy.util.FairySDKHelper
import com.dalritix.dalritix.v2.view.messenger.main.MessengerFlutterActivity
import com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationManager
import com.dalritix.dalritix.v2.view.running.service.RunningService
import com.dalritix.dalritix.view.splash.SplashActivity
import com.dalritix.preference.LineNewsSSP
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.genietWeb.GenietWebRepo
import com.dalritix.util.network.data.source.inbody.CashInbodyRepo
import com.dalritix.util.network.data.source.user.UserRepo
import com.dalritix.util.network.model.CashInbodyAlarm
import com.dalritix.util.network.model.GenietWebLogout
import com.facebook.login.LoginManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.kakao.sdk.user.UserApiClient
import io.flutter.embedding.engine.FlutterEngineCache
import io.jsonwebtoken.Claims
import io.jsonwebtoken.Jwts
import java.io.FileNotFoundException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.Locale
import java.util.TimeZone
import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import kotlin.random.Random
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.json.JSONException
import org.json.JSONObject

object KotlinUtils {
    /**
     * Resolved from the application-wide context on every access, so helpers that use it never
     * hold an Activity.
     */
    private val ctx: Context
        get() = DalriTixApp.getGlobalApplicationContext()

    /**
     * Masks uiMode down to its night bits, and only UI_MODE_NIGHT_YES counts as dark, so
     * UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both give false.
     */
    @JvmStatic
    fun isDarkMode(configuration: Configuration): Boolean {
        val uiDarkMode = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return when (uiDarkMode) {
            Configuration.UI_MODE_NIGHT_YES -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * The getter is true when the stored flag is true, which is also the default when the key is
     * absent. It is also true while the lock-screen tutorial has not reached its finished stage,
     * so a user in the middle of the tutorial gets the minimal lock screen whatever the flag says.
     * The setter writes with commit, which is synchronous.
     */
    @JvmStatic
    var isUseMinimalLockScreen: Boolean
        get() {
            if (SSP.getBoolean("MINIMAL_LOCKSCREEN_USED", true)) return true
            if (isNotFinishedTutorial) return true
            return false
        }
        @Deprecated(
            message = "use com.dalritix.dalritix.v2.data.repository.lockscreen.LockScreenRepository putUseMinimalLockScreen method."
        )
        set(use) {
            SSP.edit().put("MINIMAL_LOCKSCREEN_USED", use).commit()
        }

    /**
     * True for every stored stage except LOCKSCREEN_TUTORIAL_STAGE_FINISHED, including an absent
     * key, which falls back to the first hello stage.
     */
    @get:Deprecated(
        message = "use com.dalritix.dalritix.v2.data.repository.lockscreen.LockScreenRepository isNotFinishedTutorial method."
    )
    @get:JvmStatic
    val isNotFinishedTutorial: Boolean
        get() = SSP.getString(
            "LOCKSCREEN_TUTORIAL_STAGE",
            "LOCKSCREEN_TUTORIAL_STAGE_HELLO_1"
        ) != "LOCKSCREEN_TUTORIAL_STAGE_FINISHED"

    /**
     * Checks whether now lies between start and end, both parsed with valueFormat; a null or empty
     * argument returns false. End is moved to 23:59:59.999 of its day so the last day counts in
     * full, while start keeps the time the pattern yields. With a date-only pattern and start
     * equal to end equal to today's text, the range runs from midnight to 23:59:59.999 today, so
     * the result is true all day. Text that does not match the pattern makes Joda throw
     * IllegalArgumentException.
     */
    @JvmStatic
    fun isContainPeriodDay(start: String?, end: String?, valueFormat: String?): Boolean {
        val check: Boolean = false
        if (start.isNullOrEmpty()) return check
        if (end.isNullOrEmpty()) return check
        if (valueFormat.isNullOrEmpty()) return check

        val startDate = DateTimeFormat
            .forPattern(valueFormat)
            .parseDateTime(start)

        val endDate = DateTimeFormat
            .forPattern(valueFormat)
            .parseDateTime(end)
            .withHourOfDay(23)
            .withMinuteOfHour(59)
            .withSecondOfMinute(59)
            .withMillisOfSecond(999)
        val now = DateTime.now()
        // Joda DateTime is Comparable, so the closed range checks start <= now <= end by instant,
        // and both ends are included.
        return (startDate..endDate).contains(now)
    }

    /**
     * Truncates now to the precision of valueFormat by formatting it and parsing it back, then
     * compares it with the parsed date. With a date-only pattern both sides become midnight of
     * their day, so any time today matches. With a pattern that includes hours, only the same hour
     * would match.
     */
    @JvmStatic
    fun isToday(date: String?, valueFormat: String?): Boolean {
        if (date.isNullOrEmpty()) return false
        if (valueFormat.isNullOrEmpty()) return false

        val now = DateTime.now()
            .toString(valueFormat).let {
                DateTimeFormat
                    .forPattern(valueFormat)
                    .parseDateTime(it)
            }
        val day = DateTimeFormat
            .forPattern(valueFormat)
            .parseDateTime(date)

        // DateTime equality compares instant and chronology, and both values come from the same
        // pattern in the default zone.
        return day == now
    }

    /**
     * Compares the argument's calendar date, formatted in its own zone, with today's date
     * formatted in the default zone, as text.
     */
    @JvmStatic
    fun isToday(date: DateTime): Boolean = DateTime().toString("YYYY-MM-dd") == date.toString("YYYY-MM-dd")

    /**
     * Only String and Int are converted. "12" gives 12, while "1.5", "" or a Double give def.
     */
    @JvmStatic
    fun valueInt(data: Any?, def: Int = 0): Int =
        when (data) {
            is String -> data.toIntOrNull() ?: def
            is Int -> data
            else -> def
        }
    /**
     * Same rule for Long. A String is parsed with toLongOrNull and an Int is widened. Any other
     * type, Long included, returns def.
     */
    @JvmStatic
    fun valueLong(data: Any?, def: Long = 0): Long =
        when (data) {
            is String -> data.toLongOrNull() ?: def
            is Int -> data.toLong()
            else -> def
        }

    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "",
        replaceWith = ReplaceWith("com.dalritix.dalritix.util.DialogUtils.showDialog")
    )
    /**
     * One-button variant: the left-button text is passed as null, and a null type becomes -1,
     * which is the value handed back to the listener.
     */
    @JvmStatic
    fun showAlertOneButtonDialog(context: Context, listener: CommonAlertDialog.OnCommonAlertDialogListener?, content: String, subContent: String?, rightButton: Int, type: Int?) {
        val dialog = CommonAlertDialog(context, null, content, subContent, DalriTixApp.string(rightButton), null, type?:-1)
        if (listener != null) {
            dialog.setOnClickListener(listener)
        }
        dialog.show()
    }

    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "",
        replaceWith = ReplaceWith("com.dalritix.dalritix.util.KotlinUitls.showDialog")
    )
    /**
     * Resolves both labels from string resources. The resource passed as rightButton fills the
     * dialog slot that showPermissionAlertDialogByHelper treats as accept (right == true).
     */
    @JvmStatic
    fun showAlertTwoButtonDialog(context: Context, listener: CommonAlertDialog.OnCommonAlertDialogListener?, content: String, subContent: String?, leftButton: Int, rightButton: Int, type: Int?) {
        val dialog = CommonAlertDialog(context, null, content, subContent, DalriTixApp.string(rightButton), DalriTixApp.string(leftButton), type?:-1)
        if (listener != null) {
            dialog.setOnClickListener(listener)
        }
        dialog.show()
    }

    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "",
        replaceWith = ReplaceWith("com.dalritix.dalritix.util.DialogUtils.showDialog")
    )
    /**
     * String-label variant. A null rightButton means no dialog is created or shown, while a null
     * leftButton is passed through unchanged.
     */
    @JvmStatic
    fun showAlertTwoButtonDialog(context: Context, listener: CommonAlertDialog.OnCommonAlertDialogListener?, content: String, subContent: String?, leftButton: String?, rightButton: String?, type: Int?) {
        rightButton?.let {
            val dialog = CommonAlertDialog(context, null, content, subContent, rightButton, leftButton, type?:-1)
            if (listener != null) {
                dialog.setOnClickListener(listener)
            }
            dialog.show()
        }
    }

    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "",
        replaceWith = ReplaceWith("com.dalritix.dalritix.util.DialogUtils.showDialog")
    )
    /**
     * Builds everything from resource ids and applies the back-press setting before show. It
     * returns the dialog so the caller can dismiss it later.
     */
    @JvmStatic
    fun showAlertImageOneButtonDialog(context: Context, image: Int, content: Int, subContent: Int, rightButton: Int, type: Int?, isDisableOnBackPressed: Boolean, listener: CommonAlertDialog.OnCommonAlertDialogListener?): Dialog {
        val dialog = CommonAlertDialog(context, DalriTixApp.drawable(image), DalriTixApp.string(content), DalriTixApp.string(subContent), DalriTixApp.string(rightButton), null, type?:-1)
        dialog.setDisableOnBackPressed(isDisableOnBackPressed)
        if (listener != null) {
            dialog.setOnClickListener(listener)
        }
        dialog.show()
        return dialog
    }

    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "",
        replaceWith = ReplaceWith("com.dalritix.dalritix.util.DialogUtils.showDialog")
    )
    /**
     * With show false the configured dialog is returned unshown, so the caller decides when to
     * display it.
     */
    @JvmStatic
    fun showAlertColorButtonDialog(context: Context, content: Int, leftButton: Int, rightButton: Int, idRes: Int, show: Boolean, listener: CommonColorAlertDialog.OnCommonColorAlertDialogListener?): Dialog {
        val dialog = CommonColorAlertDialog(context)
        dialog.content = DalriTixApp.string(content)
        dialog.leftButtonTitle = DalriTixApp.string(leftButton)
        dialog.rightButtonTitle = DalriTixApp.string(rightButton)
        dialog.iconImage = idRes
        if (listener != null) {
            dialog.setOnClickListener(listener)
        }
        if (show) dialog.show()
        return dialog
    }

    /**
     * Asks PowerManager whether this app's own package is exempt from battery optimization.
     */
    @JvmStatic
    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return pm.isIgnoringBatteryOptimizations(DalriTixApp.packageName())
    }

    /**
     * Sends the exemption status at most once per calendar day. The stored date is compared with
     * today's yyyyMMdd and updated only after the event is sent. On first use the stored value is
     * the empty default, so the event fires. Any exception goes to Crashlytics instead of
     * propagating.
     */
    @JvmStatic
    fun logDailyBatteryOptimizationStatus(context: Context) {
        try {
            val today = SSP.getString("LAST_DAILY_BATTERY_OPTIMIZATION_LOG_DATE", "")
            val lastUpdateToday = DateTime().toString("yyyyMMdd")

            if (today != lastUpdateToday) {
                if (isIgnoringBatteryOptimizations(context)) {
                    FirebaseEventUtils.event("debug_event", "aa_battery_optimize_off")
                } else {
                    FirebaseEventUtils.event("debug_event", "aa_battery_optimize_on")
                }
                SSP.edit().put("LAST_DAILY_BATTERY_OPTIMIZATION_LOG_DATE", lastUpdateToday).apply()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Opens the system prompt that asks to exempt this package. NEW_TASK lets a non-Activity
     * context start it, and a null context does nothing.
     */
    @JvmStatic
    fun showIgnoringBatteryOptimizations(context: Context?) {
        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
        intent.data = Uri.parse("package:${DalriTixApp.packageName()}")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context?.startActivity(intent)
    }

    /**
     * Integer division drops the remainder: 95 steps give 3, and 29 give 0.
     */
    @JvmStatic
    fun getKcal(steps: Int): Int {
        return steps / 30
    }

    /**
     * Example: height 170 and 1000 steps give (70 * 1000) / 100 = 700. A height under 100 gives a
     * negative value. The multiplication runs before the division, so very large inputs can
     * overflow Int.
     */
    @JvmStatic
    fun getMeter(height: Int, steps: Int): Int {
        return (height - 100) * steps / 100
    }

    /**
     * Returns a value and a unit. A meter value of 0 or less gives "0","m", 850 gives "850","m",
     * and 1234 gives "1.2","km". The format uses the default locale, so the decimal separator can
     * be a comma.
     */
    @JvmStatic
    fun getMeterTextWithUnitArray(meter: Int): Array<String> {
        val items = arrayOf("0", "m")
        if (meter > 0) {
            if (meter < 1000) {
                items[0] = meter.toString()
                items[1] = "m"
            } else {
                items[0] = String.format("%.1f", meter.toDouble() / 1000)
                items[1] = "km"
            }
        }
        return items
    }

    /**
     * Parses an ISO time string and shifts it to Asia/Seoul. Today or tomorrow get a label
     * followed by a meridiem and 12-hour time; other dates use the month/day pattern with 24-hour
     * time. Empty input returns "". Today and tomorrow come from the default zone's clock, while
     * the parsed value is in Seoul time.
     */
    @JvmStatic
    fun dateFormatDayMeridiemHour(time: String): String {
        if (time.isEmpty()) return ""

        val dateTime = DateTime.parse(time)
            .withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Seoul")))
        // True means the date is today or tomorrow, which selects the 12-hour output with a
        // meridiem.
        var diffDay = true

        val formattedDate = if (dateTime.toString("yyyyMMdd") == DateTime.now().toString("yyyyMMdd")) {
           DalriTixApp.string(R.string.today)
        } else if (dateTime.toString("yyyyMMdd") == DateTime.now().plusDays(1).toString("yyyyMMdd")) {
            DalriTixApp.string(R.string.tomorrow)
        } else {
            diffDay = false
            dateTime.toString("M월 d일")
        }

        // The trailing replace removes the zero-minutes text along with its leading space, so a
        // time exactly on the hour shows no minutes part.
        return if (diffDay) {
            "$formattedDate ${dateTime.toString("aa")} ${dateTime.toString("h시 m분")}"
        } else {
            "$formattedDate ${dateTime.toString("H시 m분")}"
        }.replace(" ${DalriTixApp.string(R.string.zero_minutes)}", "")
    }

    @JvmStatic
    fun fromHtml(text: String): Spanned {
        // Compact mode separates block-level elements with a single line break.
        return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
    }

    /**
     * Scheduling and cancelling build the same PendingIntent identity: the requestCode, receiver
     * class and action. So FLAG_UPDATE_CURRENT replaces the extras of an earlier alarm, and cancel
     * removes it. The extras are not part of that match. A scheduled alarm fires one minute after
     * date.
     */
    @JvmStatic
    fun setLiveBroadcastAlarm(context: Context, requestCode: Int, action: String, content: String, date: Long, cancel: Boolean = false) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, LocalPushBroadcastReceiver::class.java).apply {
            this.action = action
            putExtra("EXTRA_CONTENT", DalriTixApp.string(R.string.live_broadcast_local_notification_content_prefix_ad) + " " + content)
            putExtra("EXTRA_NOTIFICATION_ID", requestCode)
        }
        // getPendingIntentFlag adds FLAG_IMMUTABLE from API 31, the level from which a
        // PendingIntent must declare its mutability.
        val pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT))
        if (cancel) {
            am.cancel(pendingIntent)
        } else {
            /**
             * 정확한 알람을 예약할 수 없는 경우에는 알람을 등록하지 않습니다.
             */
            if (PermissionUtils.canScheduleExactAlarms(context)) {
                am.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    DateTime(date).plusMinutes(1).millis,
                    pendingIntent
                )
            }
        }
    }

    /**
     * noticeId must be an integer string, or Integer.parseInt throws NumberFormatException. The
     * action passed here has to equal the one used when scheduling, or the cancel matches nothing.
     */
    @JvmStatic
    fun cancelLiveBroadcastAlarm(context: Context, broadcastId: String, noticeId: String) {
        val id = Integer.parseInt(noticeId)
        setLiveBroadcastAlarm(
            context,
            id,
            "ACTION_LIVE_BROADCAST_LOCAL_NOTIFICATION",
            "",
            0,
            true
        )

        // Also stops push messages for this broadcast by leaving its per-broadcast topic.
        FirebaseMessaging.getInstance()
            .unsubscribeFromTopic("dalritix_broadcast_android_$broadcastId")
    }

    /**
     * Shows a two-button explanation. Accept opens app settings when builder.isSetting, and
     * otherwise asks the helper to request the permission again. Decline finishes the Activity
     * when isForce, which requires context to be an Activity; otherwise it reports cancellation to
     * the helper. The decline label switches between exit and cancel to match.
     */
    @JvmStatic
    fun showPermissionAlertDialogByHelper(context: Context, helper: DalriTixPermissionHelperBase, builder: PermissionAlertDialogData) {
        val title = if(TextUtils.isEmpty(builder.title))
            context.getString(R.string.guide)
        else
            builder.title

        showAlertTwoButtonDialog(context, object: CommonAlertDialog.OnCommonAlertDialogListener {
            override fun onButtonClick(right: Boolean, type: Int) {
                if (right) {
                    if (builder.isSetting) {
                        DalriTixPermissionHelper.openSettingsScreen(context)
                    } else {
                        helper.requestAfterExplanation(builder.getPermission())
                    }
                } else {
                    if (builder.isForce) {
                        (context as Activity).finish()
                    } else {
                        helper.onRequestPermissionCancel()
                    }
                }
            }
        }, title, builder.getRequestPermissionMessage(), if (builder.isForce) R.string.app_exit else R.string.cancel, R.string.accept, -1)
    }

    /**
     * Draws the view into an ARGB_8888 bitmap at its current size and saves it as a JPEG at
     * quality 100 under Pictures/dalritix. The view must already be laid out, because a width or
     * height of 0 makes createBitmap throw IllegalArgumentException.
     */
    @JvmStatic
    fun createFileToPicture(view: View, fileName: String) {
        val ctx = view.context
        val w = view.width
        val h = view.height

        //캡쳐하고자 하는 View의 포커스를 해제한다.
        view.clearFocus()
        //캡쳐하고자 하는 View에 눌려진 상태를 해제한다.
        view.isPressed = false

        view.invalidate()

        //캡쳐를 위한 비트맵을 생성한다.
        val captureView = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        //뷰를 이비트맵에 그린다.
        val canvas = Canvas(captureView)
        view.draw(canvas)


        // From API 29 the image is inserted through MediaStore with IS_PENDING set to 1, so other
        // apps do not see a half-written file. After writing, IS_PENDING is set back to 0 to
        // publish it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/dalritix/")
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)
            val contentResolver = ctx.contentResolver
            val uri = contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )
            var outputStream: OutputStream? = null
            try {
                outputStream = if (uri != null) {
                    contentResolver.openOutputStream(uri)
                } else {
                    null
                }
                if (outputStream != null) {
                    // use closes the stream even when compress throws.
                    outputStream.use { captureView.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // When writing fails, the pending row is deleted so no empty entry is left in the
                // gallery.
                uri?.let { contentResolver.delete(it, null, null) }
                return
            }
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            uri?.let {
                contentResolver.update(uri, contentValues, null, null)
            }
            contentValues.clear()
        } else {
            // Below API 29 the file is written straight to shared storage, and the media scanner
            // is asked to index it so the gallery shows it.
            try {
                val path: String = Utils.getSdRootPath() + "/Pictures/dalritix"
                val dir = File(path)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val file = File(dir, fileName)
                FileOutputStream(file).use { fos ->
                    captureView.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                }

                //갤러리에 반영
                val uri = Uri.fromFile(file)
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                ctx.sendBroadcast(intent)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Saves a given bitmap the same way and returns a file path resolved by FileUtils.getPath. It
     * returns "" when context or bitmap is null, when saving fails, or when no path can be
     * resolved.
     */
    @JvmStatic
    fun createFileToPicture(context: Context?, bitmap: Bitmap?, fileName: String): String {
        var result: String = ""
        if (context == null || bitmap == null) {
            return result
        }

        var fileStoragePath: String? = null

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/dalritix/")
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)
            val contentResolver = context.contentResolver
            val uri = contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )
            var outputStream: OutputStream? = null
            try {
                outputStream = if (uri != null) {
                    contentResolver.openOutputStream(uri)
                } else {
                    null
                }
                if (outputStream != null) {
                    outputStream.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                uri?.let { contentResolver.delete(it, null, null) }
                return result
            }
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            uri?.let {
                contentResolver.update(uri, contentValues, null, null)
            }
            contentValues.clear()
            // The path is resolved only after IS_PENDING has been cleared and the row updated.
            fileStoragePath = uri?.let { FileUtils.getPath(context, it) }
        } else {
            try {
                val path: String = Utils.getSdRootPath() + "/Pictures/dalritix"
                val dir = File(path)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val file = File(dir, fileName)
                FileOutputStream(file).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                }

                //갤러리에 반영
                val uri = Uri.fromFile(file)
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                context.sendBroadcast(intent)
                fileStoragePath = uri?.let { FileUtils.getPath(context, it) }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        result = fileStoragePath.orEmpty()
        return result
    }

    /**
     * Copies the top-level JSON members into a Bundle by type. Nested objects, arrays, JSON null
     * and numbers too large for Int are logged and skipped. Invalid JSON yields a fresh empty
     * Bundle rather than a partial one. Example: {"a":"x","n":3,"f":true} gives a String entry, an
     * Int entry and a Boolean entry.
     */
    @JvmStatic
    fun bundleFromJson(json: String): Bundle {
        val bundle = Bundle()

        if (TextUtils.isEmpty(json)) return bundle

        try {
            val jsonObject = JSONObject(json)
            for (key in jsonObject.keys()) {
                when (val value = jsonObject.get(key)) {
                    is String -> {
                        bundle.putString(key, value)
                    }
                    is Int -> {
                        bundle.putInt(key, value)
                    }
                    is Double -> {
                        bundle.putDouble(key, value)
                    }
                    is Boolean -> {
                        bundle.putBoolean(key, value)
                    }
                    else -> {
                        CLog.i("Value for key $key not one of [String, Integer, Double, Boolean]")
                    }
                }
            }
        } catch (e: JSONException) {
            CLog.e("Failed to parse JSON, returning empty Bundle.", e)
            return Bundle()
        }

        return bundle
    }

    /**
     * Defaults to also logging out of the Kakao SDK, with no fromXarvisLogout handling.
     */
    @JvmStatic
    fun resetData(ctx: Context) {
        resetData(ctx, true, false)
    }

    @JvmStatic
    fun resetData(ctx: Context, isKakaoLogout: Boolean) {
        resetData(ctx, isKakaoLogout, false)
    }

    /**
     * Logout reset, and its order matters. The access token is read and sent to the logout API
     * before its cache is cleared. The preferences to keep are read before SSP is cleared.
     * SplashActivity starts last with CLEAR_TASK. The thread and coroutines started here are not
     * awaited, so database cleanup and topic unsubscription may still be running when Splash
     * opens.
     */
    @JvmStatic
    fun resetData(ctx: Context, isKakaoLogout: Boolean = true, fromXarvisLogout: Boolean = false) {
        val repository: UserRepository = UserRepositoryImpl.getInstance()
        val fairyRepository: FairyRepository = FairyRepositoryImpl()

        val accessToken = repository.accessToken
        UserRepo.getInstance().postUserLogOutAPI(accessToken)

        // Drops the cached user object and resets the messenger unread count.
        DalriTixApp.u = null
        MessengerFlutterActivity.initMessengerCount(true)

        // Signs out of the web session with the stored web token. Only the success result is
        // logged.
        GenietWebRepo.getInstance().let {
            it.deleteSignOut(
                SSP.getString("GENIET_WEB_TOKEN", ""),
                object :  CallbackListener<GenietWebLogout>() {
                    override fun onSuccess(result: GenietWebLogout?) {
                        result?.let {
                            CLog.d(it.result?.message + "(" + it.code + ")")
                        }
                    }
                }
            )
        }


        // Fetches the alarm list from the server and unregisters each local alarm by its id, so
        // these alarms are cleared only if that call succeeds.
        CashInbodyRepo.getInstance().getAlarm(object: CallbackListener<ArrayList<CashInbodyAlarm.Result>>() {
            override fun onSuccess(results: ArrayList<CashInbodyAlarm.Result>) {
                CashInbodyAlarmUtil(ctx).run {
                    for(result in results)
                        unRegisterAlarm(result.getAlarmId())
                }
            }
        })

        // The blocking database helpers run on a plain background thread. The shared StepsDBHelper
        // is created if it is missing, so clear always has an instance.
        Thread(Runnable {
            if (DalriTixApp.StepsDBHelper == null) {
                DalriTixApp.StepsDBHelper = StepsDBHelper(ctx, null)
            }
            DalriTixApp.StepsDBHelper.clear()
            BandDBHelper(ctx, null, BandDBHelper.DB_VERSION).clearStep()
            ContactsDBHelper(ctx, null).clear()
            AlarmDataBase.getInstance().deleteAll()
            QuizScheduleDataBase.getInstance(ctx).DAO().clear()
            BoxScheduleDataBase.getInstance(ctx).DAO().clear()
            NewsDataBase.getInstance().deleteAll()
            // Live broadcast alarms are cancelled before their table is deleted, because the table
            // is the only place their ids are kept. Rows missing either id are skipped.
            val list = LiveBroadcastDataBase.getInstance().liveBroadcastAlarmDAO().getLiveBroadcastAlarmList()
            if (!list.isNullOrEmpty()) {
                for (alarm in list) {
                    if (!TextUtils.isEmpty(alarm.id) && !TextUtils.isEmpty(alarm.jamEpisodeId)) {
                        cancelLiveBroadcastAlarm(ctx, alarm.id, alarm.jamEpisodeId)
                    }
                }
            }
            LiveBroadcastDataBase.getInstance().deleteAll()

            Cashwatch2DataBase.getInstance().deleteAll()
        }).start()

        val handler = CoroutineExceptionHandler { _, throwable -> CLog.e(throwable.toString()) }
        // Topics are read from the team-walk database and unsubscribed before deleteDatabase,
        // since they could not be listed afterwards. Each unsubscribe completes asynchronously and
        // its result is only logged. The handler logs any exception thrown in this coroutine, so
        // it does not reach the thread's uncaught-exception handler.
        CoroutineScope(SupervisorJob()).launch(Dispatchers.IO + handler) {
            // 팀워크 토픽 구독을 취소하고 데이터베이스를 삭제합니다.
            val channelTopicList = TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.selectChannelTopics()
            val challengeTopicList = TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.selectChallengeTopics()
            val membershipTopicList = TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.selectMembershipTopics()
            val membershipChallengeTopicList = TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.selectMembershipChallengeTopics()
            val isChallengeReminderTopicList =
                TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.selectChallengeReminderTopics()

            channelTopicList?.forEach {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(it.channelTopic).addOnCompleteListener {
                    CLog.i("channel topic unsubscribe = ${it.isSuccessful}")
                }
            }

            challengeTopicList?.forEach {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(it.challengeTopic).addOnCompleteListener {
                    CLog.i("challenge topic unsubscribe = ${it.isSuccessful}")
                }
            }

            membershipTopicList?.forEach {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(it.membershipTopic).addOnCompleteListener {
                    CLog.i("membership topic unsubscribe = ${it.isSuccessful}")
                }
            }

            membershipChallengeTopicList?.forEach {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(it.challengeTopic).addOnCompleteListener {
                    CLog.i("membership challenge topic unsubscribe = ${it.isSuccessful}")
                }
            }

            isChallengeReminderTopicList?.forEach {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(it.challengeReminderTopic).addOnCompleteListener {
                    CLog.i("challenge reminder topic unsubscribe = ${it.isSuccessful}")
                }
            }

            // Deletion happens only after every topic list above has been read.
            TeamWalkDatabase.getInstance()?.deleteDatabase()

            NetworkTrafficDatabase.getInstance()?.deleteDatabase()
            MindKeyDatabase.getDatabase()?.deleteDatabase()

            AdvantageDatabase.getDatabase().deleteDatabase()
        }

        // 지오펜스 등록 해제 요청
        val unregisterGeofenceReceiverActionFilter = "com.dalritix.dalritix.teamwalk.action.GEOFENCE_UNRESISTER"
        // Restricting the broadcast to this app's package means only its own receiver handles the
        // geofence unregister request.
        val intent = Intent(unregisterGeofenceReceiverActionFilter).apply {
            setPackage(ctx.packageName)
        }
        ctx.sendBroadcast(intent)

        // This topic is kept in SSP, not in a database, so it must be read before SSP is cleared
        // further down.
        val newChallengeTopicKey = "TEAM_WALK_NEW_CHALLENGE_OPEN_TOPIC"
        val newChallengeTopic = SSP.getString(newChallengeTopicKey, null)
        newChallengeTopic?.let {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(it).addOnCompleteListener {
                CLog.i("new challenge open topic unsubscribe = ${it.isSuccessful}")
            }
        }

        // Uses the same read-then-delete order for the main-tab topics kept in EveryMainDatabase.
        CoroutineScope(SupervisorJob()).launch(Dispatchers.IO + handler) {
            val topicList = EveryMainDatabase.getDatabase().everyMainTopicDao().selectTopics()
            topicList?.forEach {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(it.topic).addOnCompleteListener {
                    CLog.i("everymain topic unsubscribe = ${it.isSuccessful}")
                }
            }

            EveryMainDatabase.getDatabase().deleteDatabase()
        }

        val supervisorJob = SupervisorJob()
        CoroutineScope(Dispatchers.IO + handler).launch(handler) {
            resetCpqQuizDatabase(this, supervisorJob, handler)
        }

        CoroutineScope(SupervisorJob()).launch(Dispatchers.IO + handler) {
            RunningDatabase.getInstance().deleteDatabase()
        }

        MindKeyHealingNotificationManager.resetHealingNotificationAlarm(ctx)

        // Leaves every fixed topic key. These results are not observed.
        val topics = AppConstants.getFirebaseTopicSubscribeKeyList()
        for (topic in topics) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
        }
        LoginManager.getInstance().logOut()
        FairySDKHelper.clearFairyService()

        // The Kakao logout runs only when requested, and its completion callback ignores the
        // result.
        if (isKakaoLogout) {
            UserApiClient.instance.logout { }
        }

        // SSP 초기화 후에도 유지할 값
        val mLockScreenUnlockDate = DateTime().toString("yyyyMMdd")
        // The values read here survive the wipe. The unlock date is set to today, and the other
        // keys are written back unchanged after clear.
        val lockscreenDrawerAddAppList = SSP.getString("LOCKSCREEN_DRAWER_ADD_APP_LIST", "")
        val isUpdateUserNew = SSP.getBoolean("IS_UPDATE_USER_NEW", false)
        val isFirstOpenNew = SSP.getBoolean("FIRST_OPEN_NEW", false)
        val isTroasCoinCollectExpiredDatetime = SSP.getLong("TROAS_COIN_COLLECT_EXPIRED_DATETIME_NEW", 0)
        val troasCoinCollectData = SSP.getString("TROAS_COIN_COLLECT_DATA_NEW","")
        val isFairyServiceStarted = fairyRepository.isFairyServiceStarted()
        val firebaseAnalyticsDataReset = SSP.getBoolean("IS_FIREBASE_ANALYTICS_DATA_RESET", false)
        val isNewUserAfterFirebaseEventIntegration = SSP.getBoolean("IS_NEW_USER_AFTER_FIREBASE_EVENT_INTEGRATION", false)
        //braze campaign user data
        val brazeCoinBoxClick = SSP.getBoolean("BRAZE_COIN_CLICK", false)
        val brazeRouletteCount = SSP.getBoolean("BRAZE_ROULETTE", false)
        val brazeMainTabHomeVisit = SSP.getLong("BRAZE_MAIN_TAB_HOME", 0)
        val brazeMainTabShoppingClick = SSP.getLong("BRAZE_MAIN_TAB_SHOPPING", 0)
        val brazeMainTabCouponClick = SSP.getLong("BRAZE_MAIN_TAB_COUPON", 0)
        val brazeMainTabSettingClick = SSP.getLong("BRAZE_MAIN_TAB_SETTING", 0)

        //10000 Step 푸시
        val local10000Push = SSP.getString("LOCAL_PUSH_10000_PUSH", "")

        // Drops every other SSP key. Then step counters are zeroed, the preserved values are
        // restored, review prompting is reset, and PREF_GO_TO_XARVIS records which path the logout
        // came from. commit writes synchronously before Splash reads the store.
        SSP.edit().clear()
        // The token cache is cleared only after the server logout above has already been given the
        // token.
        repository.clearAccessTokenCache()
        val editor = SSP.edit()
        editor
            .putInt("LOCKSCREEN_HARVESTED_STEPS", 0)
            .putInt("steps", 0)
            .putInt("CASHBAND_TOTAL_STEPS", 0)
            .putString("LOCKSCREEN_UNLOCK_DATE", mLockScreenUnlockDate)
            .putString("LOCKSCREEN_DRAWER_ADD_APP_LIST", lockscreenDrawerAddAppList)
            .putBoolean("IS_UPDATE_USER_NEW", isUpdateUserNew)
            .putBoolean("FIRST_OPEN_NEW", isFirstOpenNew)
            .putLong("TROAS_COIN_COLLECT_EXPIRED_DATETIME_NEW", isTroasCoinCollectExpiredDatetime)
            .putString("TROAS_COIN_COLLECT_DATA_NEW", troasCoinCollectData)
            .putBoolean("BRAZE_COIN_CLICK", brazeCoinBoxClick)
            .putBoolean("BRAZE_ROULETTE", brazeRouletteCount)
            .putLong("BRAZE_MAIN_TAB_HOME", brazeMainTabHomeVisit)
            .putLong("BRAZE_MAIN_TAB_SHOPPING", brazeMainTabShoppingClick)
            .putLong("BRAZE_MAIN_TAB_COUPON", brazeMainTabCouponClick)
            .putLong("BRAZE_MAIN_TAB_SETTING", brazeMainTabSettingClick)
            .putString("LOCAL_PUSH_10000_PUSH", local10000Push)
            .putInt("INDUCE_REVIEW_LEVEL", ReviewManager.LEVEL.NONE.index)
            .putLong("INDUCE_REVIEW_DATE", 0L)
            .putBoolean("IS_FIREBASE_ANALYTICS_DATA_RESET", firebaseAnalyticsDataReset)
            .putBoolean("IS_NEW_USER_AFTER_FIREBASE_EVENT_INTEGRATION", isNewUserAfterFirebaseEventIntegration)
            .putBoolean("PREF_GO_TO_XARVIS", fromXarvisLogout)
            .putBoolean("CASH_REVIEW_COOKIE_RESET", true)
            .commit()

        // On the fromXarvisLogout path the tutorial is marked finished, so isNotFinishedTutorial
        // is false in the next session.
        if (fromXarvisLogout) editor
            .putString("LOCKSCREEN_TUTORIAL_STAGE", "LOCKSCREEN_TUTORIAL_STAGE_FINISHED")
            .commit()

        // The fairy service flag is kept by its repository rather than among the keys restored
        // above, so it is written back separately after the wipe.
        fairyRepository.putFairyServiceStarted(isFairyServiceStarted)
        if (MergeRecoveryDataStorage.isMergeUser()) {
            MergeRecoveryDataStorage.setReLoginData()
        }

        Utils.startLockScreenService(ctx)

        // 웹 스토리지 데이터 삭제
        WebStorage.getInstance().deleteAllData()

        // 로그아웃시 남아있는 러닝 데이터 삭제
        deleteRunningDataInLogout(ctx)

        // Flutter 엔진 캐시 삭제
        FlutterEngineCache.getInstance().clear()

        // wear 로그 아웃
        requestWearLogout(ctx)

        /** Line 초기화 */
        LineNewsSSP.edit().clear()

        val i = Intent(ctx, SplashActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes the existing task, so back navigation cannot
        // return to screens that belonged to the logged-out user.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(i)
    }

    /**
     * 로그아웃시 wear 정보 삭제를 위한 작업을 요청합니다.
     */
    private fun requestWearLogout(context: Context) {
        // Uses the application context so the WorkManager instance is not tied to the caller's
        // lifetime.
        val workManager = WorkManager.getInstance(context.applicationContext)
        WearLogoutWorkRequestUseCase(workManager).workOneTimeWearLogoutEvent()
    }

    private fun resetCpqQuizDatabase(coroutineScope: CoroutineScope, job: Job, handler: CoroutineExceptionHandler) {
        coroutineScope.launch(job + handler) {
        }
    }

    /**
     * Stops the running service before deleting its data. Any exception is printed and ignored so
     * the rest of logout continues.
     */
    private fun deleteRunningDataInLogout(ctx: Context) {
        try {
            RunningService.stop(ctx, true)
            val runningDatabase = RunningDatabase.getInstance()
            runningDatabase.deleteRunningData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes the traffic log database on an IO coroutine, and the handler logs any failure.
     */
    @JvmStatic
    fun deleteNetworkTrafficDatabase(){
        val handler = CoroutineExceptionHandler { _, throwable -> CLog.e(throwable.toString()) }
        CoroutineScope(SupervisorJob()).launch(Dispatchers.IO + handler) {
            NetworkTrafficDatabase.getInstance()?.deleteDatabase()
        }
    }

    /**
     * Uses the default display's size, which can be smaller than the physical screen.
     * getDisplayMatrix reads real metrics on API 30+.
     */
    @JvmStatic
    fun getDeviceSize(ctx: Context): Point {
        val windowManager = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.getDefaultDisplay()
        val size = Point()
        display.getSize(size)
        return size
    }

    /**
     * On API 30+ real metrics include the system bars, and a null display leaves every field at 0.
     * Older versions use getMetrics instead, so the results can differ by version.
     */
    @JvmStatic
    fun getDisplayMatrix(activity: Activity): DisplayMetrics {
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.display?.getRealMetrics(displayMetrics)
        } else {
            val windowManager: WindowManager = activity.windowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)
        }
        return displayMetrics
    }

    /**
     * Reads the SIM line number. A null number gives null, and any exception, such as
     * SecurityException without phone permission, also gives null. Dashes are removed and "+82"
     * becomes "0", so "+8210…" becomes "010…".
     */
    @JvmStatic
    fun getPhoneNumber(): Phone? {
        return try {
            val mTelephonyManager = DalriTixApp.getGlobalApplicationContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val phoneNumber = mTelephonyManager.line1Number
            phoneNumber?.let {
                val simCountryCode = mTelephonyManager.simCountryIso
                val number = phoneNumber.replace("-", "").replace("+82", "0")
                Phone().apply {
                    this.number = number
                    countryCode = simCountryCode
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Reads the stored IS_LOGIN flag, which is false when absent.
     */
    @JvmStatic
    fun isSNSUser(): Boolean = SSP.getBoolean("IS_LOGIN", false)

    @Throws(PackageManager.NameNotFoundException::class)
    fun sendHospitalInfoModifyEmailToCsTeam(context: Context, category: String, name: String, address: String, separated: String) {

        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val mAppVersion = packageInfo.versionName + " (" + packageInfo.versionCode + ")"
        val mModel = Build.MODEL
        val mOsVersion = Build.VERSION.RELEASE
        val subject = DalriTixApp.string(R.string.hospital_modify_cs_email_title)
        val text = (
            DalriTixApp.string(R.string.cs_email_content_title) + "\n\n\n\n\n\n\n"
                + DalriTixApp.string(R.string.cs_email_not_remove_title) + "\n"
                + DalriTixApp.string(R.string.cs_email_hospital_modify_title) + "\n"
                + DalriTixApp.string(R.string.cs_email_category) + " " + category + " ]\n"
                + DalriTixApp.string(R.string.cs_email_name) + " " + name + " ]\n"
                + DalriTixApp.string(R.string.cs_email_address) + " " + address + " ]\n"
                + DalriTixApp.string(R.string.cs_email_separated) + " " + separated + " ]\n"
                + DalriTixApp.string(R.string.cs_email_device_model) + " " + mModel + " ]\n"
                + DalriTixApp.string(R.string.cs_email_os_version) + " " + mOsVersion + " ]\n"
                + DalriTixApp.string(R.string.cs_email_app_version) + " " + mAppVersion
            )

        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("cs@helpdesk.example"))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        context.startActivity(Intent.createChooser(intent, DalriTixApp.string(R.string.hospital_modify_cs_email_send)))
    }

    /**
     * Each access builds a new Intent, with NEW_TASK so non-Activity contexts can start it.
     */
    @JvmStatic
    val galleryOpenIntent: Intent
        get() {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.type = MediaStore.Images.Media.CONTENT_TYPE
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }

    /**
     * Compares the stored LOCKSCREEN_UNLOCK_DATE with today's yyyyMMdd. An absent key gives no
     * change and no previous date. An empty string gives a change with prevDate null. Any other
     * stored value gives a change when it differs, with that value as prevDate.
     * resetAfterDayChanged stores the date this check reads.
     */
    @JvmStatic
    fun getStepsDayInfo(): StepsDayInfo {
        // 스텝 날짜가 바뀌었는지 검사
        var isDayChanged = false
        var prevDate: String? = null
        val today = DateTime().toString("yyyyMMdd")
        SSP.getString("LOCKSCREEN_UNLOCK_DATE", null)?.let {
            isDayChanged = (it != today)
            prevDate = if (it.isEmpty()) null else it
        }
        return StepsDayInfo(isDayChanged, today, prevDate)
    }

    /**
     * Zeroes the per-day counters and flags, and stores today so the next getStepsDayInfo reports
     * no change. It also sets the advantage badge count to -1. apply writes asynchronously. When a
     * wearable is connected, the step array and coin count are sent to it. Failures go to
     * Crashlytics.
     */
    @JvmStatic
    fun resetAfterDayChanged(today: String) {
        val wearOsRepository = WearOsRepositoryImpl()
        val workManager = WorkManager.getInstance(DalriTixApp.getGlobalApplicationContext())
        val stepCoinWorkRequestUseCase = StepCoinWorkRequestUseCase(workManager)
        try {
            SSP.edit()
                .putInt("LOCKSCREEN_HARVESTED_STEPS", 0)
                .putInt("CURRENT_WATCH_HARVEST_STEPS", 0)
                .putInt("steps", 0)
                .putString("LOCKSCREEN_UNLOCK_DATE", today)
                .putInt("CASHBAND_TOTAL_STEPS", 0)
                .putInt("PREF_CLICKED_COIN_BOX", 0)
                .putBoolean("BRAZE_COIN_CLICK", false)
                .putBoolean("BRAZE_ROULETTE", false)
                .putInt("NEWS_ATTENDANCE_TODAY", 0)
                .putInt("PREF_ADVANTAGE_BADGE_COUNT", -1)
                .putBoolean("PREF_ATTENDANCE_BOX_ENABLED", false)
                .apply()

            // 날짜가 바뀌었을 떄
            if (wearOsRepository.getIsWearableConnect())
                stepCoinWorkRequestUseCase.sendStepArrayAndCoinCount()

            // Advantage 데이터베이스를 삭제합니다.
            deleteAdvantageDatabase()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun deleteAdvantageDatabase() {
        val handler = CoroutineExceptionHandler { _, throwable -> CLog.e(throwable.toString()) }
        // A fire-and-forget IO coroutine, so the caller does not wait for the deletion to finish.
        CoroutineScope(SupervisorJob()).launch(Dispatchers.IO + handler) {
            AdvantageDatabase.getDatabase().deleteDatabase()
        }
    }

    /**
     * 패키지의 ApplicationInfo 를 가져옵니다.
     * @param packageName : target package name
     * @param flags : PackageManager Constant flag
     * @return 패키지를 찾을 수 없으면 null 을 반환합니다.
     */
    @JvmStatic
    fun applicationInfo(packageName: String, flags: Int = PackageManager.MATCH_UNINSTALLED_PACKAGES): ApplicationInfo? {
        // The default flag also matches packages that were uninstalled with their data kept, so a
        // non-null result does not prove the app is currently installed.
        return try {
            ctx.packageManager.getApplicationInfo(packageName, flags)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 앱 자신의 PackageInfo 를 가져옵니다.
     * @throws PackageManager.NameNotFoundException
     * @return 패키지 이름이 없으면 null 을 반환합니다.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    @JvmStatic
    fun appPackageInfo(): PackageInfo? {
        val packageName = DalriTixApp.packageName()
        return if (packageName != null) ctx.packageManager.getPackageInfo(packageName, 0) else null
    }

    /**
     * 패키지의 앱 이름을 가져옵니다.
     * @param packageName : target package name
     * @param flags : PackageManager Constant flag
     * @return 패키지를 찾을 수 없으면 null 을 반환합니다.
     */
    @JvmStatic
    fun getAppName(packageName: String, flags: Int = PackageManager.MATCH_UNINSTALLED_PACKAGES): String? {
        return applicationInfo(packageName, flags)?.loadLabel(ctx.packageManager)?.toString()
    }

    @JvmStatic
    fun getStoreType(): String? {
        // Always returns this single StoreMode value.
        return UrlUtils.StoreMode.ONESTORE.value
    }

    @JvmStatic
    fun getVersionName(): String {
        // A constant string that does not depend on the installed package's PackageInfo.
        return "2.1.3"
    }

    /**
     * 앱 자신의 버전 코드를 가져옵니다.
     * @throws PackageManager.NameNotFoundException
     * @return PackageInfo 가 없으면 null 을 반환합니다.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    @JvmStatic
    fun versionCode(): Long? {
        // From API 28 longVersionCode is used, which also carries the major version in its upper
        // 32 bits; older versions widen the int versionCode.
        return appPackageInfo()?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                it.longVersionCode
            } else {
                it.versionCode.toLong()
            }
        }
    }

    /**
     * Returns the milliseconds-of-second of the stored CREATED_DATETIME, parsed as ISO by Joda, as
     * three zero-padded digits from "000" to "999"; 7 ms gives "007". Without a stored value the
     * current time's millis are used, so the key changes between calls.
     */
    @JvmStatic
    fun getCreateTimeKey(): String {
        val createdDateTime = SSP.getString("CREATED_DATETIME", null)
        return if (!TextUtils.isEmpty(createdDateTime)) {
            String.format(Locale.KOREA, "%03d", DateTime(createdDateTime).millisOfSecond)
        } else String.format(Locale.KOREA, "%03d", DateTime().millisOfSecond)
    }

    /**
     * Animates translationY and alpha together through the view's ViewPropertyAnimator, and a null
     * view does nothing. setListener replaces any listener set by an earlier call on the same
     * view, and only start and end reach the callbacks.
     */
    fun animateTranslationY(view: View?, valueY: Float, alpha: Float = 1f, duration: Long = 350, interpolator: Interpolator, animationStartFun: (() -> Unit)? = null, animationEndFun: (() -> Unit)? = null) {
        view?.animate()
            ?.translationY(valueY)
            ?.alpha(alpha)
            ?.setDuration(duration)
            ?.setInterpolator(interpolator)
            ?.setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    animationStartFun?.invoke()
                }

                override fun onAnimationEnd(animation: Animator) {
                    animationEndFun?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            ?.start()
    }

    /**
     * Uses the same capture steps as createFileToPicture and returns the bitmap. The view must
     * have a nonzero width and height.
     */
    fun toBitmap(view: View): Bitmap {
        val w = view.width
        val h = view.height

        //캡쳐하고자 하는 View의 포커스를 해제한다.
        view.clearFocus()
        //캡쳐하고자 하는 View에 눌려진 상태를 해제한다.
        view.isPressed = false

        view.invalidate()

        //캡쳐를 위한 비트맵을 생성한다.
        val captureView = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        //뷰를 이비트맵에 그린다.
        val canvas = Canvas(captureView)
        view.draw(canvas)

        return captureView
    }

    /**
     * Loads the HTML template and replaces every "#videoId#" placeholder with videoId. A null
     * context gives "". The inner return leaves the function directly.
     */
    fun getYoutubePlayerHtml(context: Context?, videoId: String): String {
        return context?.run {
            val htmlString = getString(R.string.youtube_player_html)
            return htmlString.replace("#videoId#", videoId)
        } ?: ""
    }

    //상태바 높이
    fun statusBarHeight(context: Context): Int {
        var result = 0
        // Looks up the platform status_bar_height dimen by name at runtime. getIdentifier returns
        // 0 when it is not defined, which leaves the result at 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) result = context.resources.getDimensionPixelSize(resourceId)
        return result
    }

    //네비게이션바 높이
    fun navigationBarHeight(context: Context): Int {
        var result = 0
        // Same runtime lookup for navigation_bar_height, giving 0 when the platform does not
        // define it.
        val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (resourceId > 0) result = context.resources.getDimensionPixelSize(resourceId)
        return result
    }

    //네비게이션바 설정여부
    fun isUseSoftNavigationBar(context: Context): Boolean {
        var result = false
        // Reads the platform boolean config_showNavigationBar, giving false when the resource
        // cannot be found.
        val resourceId = context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
        if (resourceId > 0) result = context.resources.getBoolean(resourceId)
        return result
    }

    /**
     * Shows a retry dialog only when the WebView's context is an AppCompatActivity. The listener
     * ignores isNegative, so either button cancels the load and dismisses the dialog. If building
     * the dialog throws, the handler is cancelled directly.
     */
    @JvmStatic
    fun showReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        try {
            view?.let {
                it.context?.let { context ->
                    if (context is AppCompatActivity) {
                        DialogUtils.showDialog(context.supportFragmentManager,
                            DalriTixApp.string(R.string.error_try_again),
                            DalriTixApp.string(android.R.string.cancel),
                            DalriTixApp.string(android.R.string.ok),
                            object : CommonDialog.TwoButtonClickListener {
                                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                                    handler?.cancel()

                                    dialog.dismiss()
                                }

                            }
                        )
                    }
                }
            }


        } catch (e: Exception) {
            CLog.e(e.toString())
            handler?.cancel()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getPendingIntentFlag(flag: Int, minSdkVersion: Int = Build.VERSION_CODES.S): Int {
        if (Build.VERSION.SDK_INT >= minSdkVersion) {
            return flag or PendingIntent.FLAG_IMMUTABLE
        }
        return flag
    }

    /**
     * Returns a four-digit id from 1000 to 9999, both ends included. Nothing prevents two calls
     * from returning the same id.
     */
    @JvmStatic
    fun getRandomNotificationId(): Int {
        return getRandom(1000, 9999)
    }

    /**
     * IntRange includes both ends, so max can be returned. If min is greater than max the range is
     * empty and random throws.
     */
    @JvmStatic
    fun getRandom(min: Int, max: Int): Int {
        return IntRange(min, max).random(Random)
    }

    /**
     * number 값을 자리수에 따라 단위를 만들어서 출력합니다. 예를들어 9999가 넘게되면, 1만이라고 출력합니다.
     * @param value : String formatable Int
     * @return 만, 천을 붙인 String.
     */
    @JvmStatic
    fun numberShortStringFormat(value: Int) =
        when {
            // Integer division truncates: 25999 gives "2만", 1999 gives "1천", and negative values
            // are returned as plain digits.
            value >= 10000 -> "${value / 10000}만"
            value >= 1000 -> "${value / 1000}천"
            else -> "$value"
        }

    /**
     * Caps the output at 1만, so any value of 10000 or more, such as 53000, shows "1만". Below that,
     * 4500 gives "4천" and 999 gives "999".
     */
    @JvmStatic
    fun numberShortStringFormatMax(value: Int) =
        when {
            value >= 10000 -> "1만"
            value >= 1000 -> "${value / 1000}천"
            else -> "$value"
        }

    /**
     * isDeviceIdleMode 데이터를 체크, 도즈 상태를 체크합니다.
     * @param ctx : This param has System service Power key.
     * @return 도즈 상태 활성화 여부를 알려줍니다. PowerManager 를 얻을 수 없으면 false 입니다.
     */
    fun isDeviceIdleMode(ctx: Context): Boolean {
        val pm: PowerManager? = ctx.getSystemService(Context.POWER_SERVICE) as? PowerManager
        return pm?.isDeviceIdleMode == true
    }

    /**
     * Power 세이브 모드를 체크합니다.
     * @param ctx : This param has System service Power key.
     * @return 파워 세이브 모드 활성화 여부를 알려줍니다. PowerManager 를 얻을 수 없으면 false 입니다.
     */
    fun isPowerSaveMode(ctx: Context): Boolean {
        val pm: PowerManager? = ctx.getSystemService(Context.POWER_SERVICE) as? PowerManager
        return pm?.isPowerSaveMode == true
    }

    @JvmStatic
    fun formatBearer(token: String): String {
        // The token is inserted as given, so an empty token yields "Bearer " with a trailing
        // space.
        return "Bearer $token"
    }

    /**
     * Decodes publicKey from Base64 as an X.509 EC public key and parses jwt as a signed JWS with
     * it. Parsing checks the signature, and jjwt also rejects an expired token. Any exception
     * gives false, including bad Base64, a non-EC key or a malformed token. The claims themselves
     * are not examined.
     */
    @JvmStatic
    fun jwtVerify(jwt: String, publicKey: String): Boolean {
        return try {
            val byteKey: ByteArray = Base64.decode(publicKey, Base64.DEFAULT)
            val x509KeySpec = X509EncodedKeySpec(byteKey)
            val kf: KeyFactory = KeyFactory.getInstance("EC")
            val verifiedJwtBody: Claims = Jwts.parserBuilder()
                .setSigningKey(kf.generatePublic(x509KeySpec)).build()
                .parseClaimsJws(jwt).body
            true
        } catch (e: Exception) {
            CLog.e(e.message)
            false
        }
    }

    /**
     * isScreenOn Power 서비스의 interactive값을 반환합니다.
     * @param ctx : 화면 온오프 상태의 여부를 알기위해 사용하는 Power 도메인을 조사하기 위함.
     * @return 화면의 상태가 켜져있다.
     */
    @JvmStatic
    fun isScreenOn(ctx: Context?): Boolean {
        // A null context or a missing PowerManager gives false.
        return (ctx?.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isInteractive ?: false
    }

    @JvmStatic
    fun showKeyguardToast(context: Context, msg: String) {
        (context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)?.let {
            // The toast appears only while the keyguard is locked; otherwise nothing is shown.
            if (it.isKeyguardLocked)
                msg.toToast(context)
        }
    }

    /**
     * [PackageManager.getApplicationInfo] 메소드의 Flag 매개변수를 API 33 부터 PackageManager.ApplicationInfoFlags 로 사용하는 것을 권장. getApplicationInfo(String, Int) 함수는 Deprecated
     * @param context 정보를 얻어야하는 대상 Context 범용성을 위해서 [Context] 입니다.
     * @param packageName 정보를 얻어해 할 타겟 패키지 이름입니다.
     * @param flags Application Info 추출 시 사용할 플래그입니다.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    @JvmStatic
    fun getApplicationInfoCompat(context: Context, packageName: String, flags: Int = 0): ApplicationInfo {
        val packageManager = context.packageManager
        return getApplicationInfoCompat(packageManager, packageName, flags)
    }

    /**
     * [PackageManager.getApplicationInfo] 메소드의 Flag 매개변수를 API 33 부터 PackageManager.ApplicationInfoFlags 로 사용하는 것을 권장. getApplicationInfo(String, Int) 함수는 Deprecated
     * @param packageManager 정보를 얻어해 할 타겟 패키지 이름에 대한 정보를 가진 Base PackageManager 입니다.
     * @param packageName 정보를 얻어해 할 타겟 패키지 이름 [String] 입니다.
     * @param flags Application Info 추출 시 사용할 플래그입니다.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    @JvmStatic
    fun getApplicationInfoCompat(packageManager: PackageManager, packageName: String, flags: Int = 0): ApplicationInfo {
        // On API 33+ the int flags are widened to Long and wrapped in ApplicationInfoFlags, while
        // older versions use the int overload. Both throw NameNotFoundException for an unknown
        // package.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            packageManager.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(flags.toLong()))
        else @Suppress("DEPRECATION") packageManager.getApplicationInfo(packageName, flags)
    }

    /**
     * TYPE_ACCELEROMETER 센서 이벤트를 한 번만 전송합니다.
     * Preference 값으로 전송 여부 값을 변경하는 기능을 갖고 있습니다.
     * ACCELEROMETER_TRACKING_ENABLED True 는 추적 가능 상태, False 는 추적 완료 상태
     */
    @JvmStatic
    fun sendAccelerometerSensorEvent() {
        try {
            // The flag is switched off before sending, so the event goes out at most once even if
            // sending fails. Any other reader of this flag must use exactly this key string.
            if (SSP.getBoolean("ACCELEROMETER_TRACKING_ENALBED", true)) {
                SSP.edit().putBoolean("ACCELEROMETER_TRACKING_ENALBED", false).apply()
                FirebaseEventUtils.event(
                    "debug_event", FirebaseEventUtils.createParams(
                        "step_sensor_accelerometer", bundleOf(
                            "version" to Build.VERSION.SDK_INT,
                        ).apply {
                            Build.MODEL?.let {
                                this.putString("model", it)
                            }
                        }
                    )
                )
            }
        } catch (e: Exception) {
            CLog.e(e.message)
        }
    }

    /**
     * A price of 0 gives the free label. Any other value, negatives included, fills the n_cash
     * template with Utils.numberFormat.
     */
    @JvmStatic
    fun convertCashFormatWithFree(price: Int): String {
        val priceString = if(price == 0){
            DalriTixApp.string(R.string.free)
        }else {
            String.format(DalriTixApp.string(R.string.n_cash), Utils.numberFormat(price))
        }
        return priceString
    }

    @JvmStatic
    fun isInAppClass(className: String?) : Boolean {
        // This is a substring match, not a prefix check, so any name containing the package text
        // counts. A null name gives false.
        return (className ?: "").contains("com.dalritix.dalritix")
    }

    @JvmStatic
    fun moveAppStore(context : Context?) {
        // Only an Activity opens the store page; other contexts and null do nothing. runCatching
        // swallows the ActivityNotFoundException raised when no app handles market URIs.
        when(context) {
            is Activity -> {
                runCatching {
                    Intent(Intent.ACTION_VIEW).run {
                        data = Uri.parse("market://details?id=com.dalritix.dalritix")
                        context.startActivity(this)
                    }
                }
            }
        }
    }

    /**
     * The "re_" and "home_" prefixes select a numbered wallpaper: the rest is parsed with
     * valueInt, falling back to 1, and formatted into WALLPAPER_IMAGE_PATH. So "re_5" uses 5 and
     * "home_x" uses 1. Any other non-empty path is looked up as given, and null or empty gives
     * null. replace removes every occurrence of the prefix text, not just the leading one.
     */
    @JvmStatic
    fun getBackgroundPath(path : String?) : String? {
        val result = when {
            path.isNullOrEmpty() -> null
            path.startsWith("re_") -> {
                val number : Int = valueInt(path.replace("re_", ""), 1)
                ImageUrlCache.getInstance().getImageUrl(java.lang.String.format(UrlUtils.WALLPAPER_IMAGE_PATH, number))
            }
            path.startsWith("home_") -> {
                val number : Int = valueInt(path.replace("home_", ""), 1)
                ImageUrlCache.getInstance().getImageUrl(java.lang.String.format(UrlUtils.WALLPAPER_IMAGE_PATH, number))
            }
            else -> ImageUrlCache.getInstance().getImageUrl(path)
        }
        return result
    }

    /**
     * Counts SCREEN_INTERACTIVE events between startTime and endTime, given in epoch milliseconds.
     * A single Event object is reused, because getNextEvent overwrites it on each step.
     */
    fun getScreenInteractiveCount(context: Context, startTime: Long, endTime: Long): Int {
        CLog.i("getScreenInteractiveCount startTime = $startTime" )
        CLog.i("getScreenInteractiveCount endTime = $endTime" )

        val usm =
            context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val usageEvents = usm.queryEvents(startTime, endTime)
        val event = UsageEvents.Event()
        var screenInteractiveCount = 0
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event)

            if (event.eventType == UsageEvents.Event.SCREEN_INTERACTIVE) {
                screenInteractiveCount++
            }
        }
        return screenInteractiveCount
    }

    /**
     * A null context is invalid, and so is an Activity that is finishing or destroyed. Every other
     * non-null context counts as valid.
     */
    @JvmStatic
    fun isValidContext(context: Context?) : Boolean {
        context ?: return false
        return when(context) {
            is Activity -> {
                if(context.isDestroyed || context.isFinishing)
                    false
                else
                    true
            }
            else -> true
        }
    }

    /**
     * Example: 2000 gives (2000 / 4000) * 60 = 30. The fraction is truncated toward zero, so 100
     * gives 1, since 1.5 becomes 1.
     */
    @JvmStatic
    fun getMin(meter: Int): Int {
        return ((meter.toDouble() / 4000) * 60).toInt()
    }

    /**
     * 2500 steps give 25. The result is not capped, so 15000 gives 150 and negative steps give a
     * negative percent.
     */
    @JvmStatic
    fun getPercent(steps: Int): Int {
        return ((steps.toDouble() / 10000) * 100).toInt()
    }
}

/** KotlinUtils.valueInt for a string: "12" gives 12, anything else def. */
fun String.valueInt(def: Int = 0): Int = KotlinUtils.valueInt(this, def)

/** Whether this time falls on today's date in the device's zone. */
fun DateTime.isToday(): Boolean = toLocalDate() == org.joda.time.LocalDate.now()
