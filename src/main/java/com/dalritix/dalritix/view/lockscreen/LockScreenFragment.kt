/*
 * Provides the shared base for lock screen fragments: a lazily made presenter, a clock and date
 * display, bottom margins sized by screen height in dp, a coin-box animation, a time window that
 * throttles bottom ad requests, and step counting. Steps come from the hardware step detector when
 * the device reports that feature. Otherwise a peak detector on accelerometer samples produces
 * them, and both paths report through OnStepSensorListener. onResume and onPause register and
 * unregister the sensor only after initStepSensor has set the sensor manager. Time and date text
 * change only after setTimeDateTextView has supplied both views.
 */
package com.dalritix.dalritix.view.lockscreen

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalritix.dalritix.R
import com.dalritix.dalritix.lockscreen.LockScreenActivity
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.preference.SSP
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt
import org.joda.time.DateTime

abstract class LockScreenFragment : Fragment(), LockScreenContract.View, SensorEventListener {

    companion object {
        @JvmStatic
        var isOrderRequestFailed = false
        @JvmStatic
        var orderRequestRefreshCount = 0
        const val BOTTOM_INFO_TOP_MARGIN = 40
        private const val HEIGHT_400_BOTTOM_MARGIN = 48
        private const val HEIGHT_400_720_BOTTOM_MARGIN = 66
        private const val HEIGHT_720_BOTTOM_MARGIN = 106
        private const val HEIGHT_750_BOTTOM_MARGIN = 123
        const val CAULY_ERROR_CODE_SCREEN_OFF = 1166
        const val CAULY_ERROR_MESSAGE_SCREEN_OFF = "Failed is caused by Screen off"
        const val NIMBUS_TIMEOUT_WHAT = 532
        /**
         * Read once, when the companion object is first initialized, so a later preference change
         * does not show here until the field is reassigned.
         */
        @JvmStatic
        var isVibrationMode = SSP.getBoolean("SETTINGS_LOCKSCREEN_VIBRATION", true)
    }

    interface OnStepSensorListener {
        /**
         * The detector path passes the sensor's first value and the accelerometer path always
         * passes 1.
         */
        fun onSensorChanged(step: Int)
    }

    /**
     * Created on first access, so onDestroy creates it if nothing touched it earlier.
     */
    private val presenter: LockScreenContract.Presenter by lazy { LockScreenPresenter(this) }
    private var timeTextView: TextView? = null
    private var dateTextView: TextView? = null
    private var bottomAdRequestedMillis: Long = 0

    private var hasStepSensor: Boolean = false
    private var onStepSensorListener: OnStepSensorListener? = null
    private var stepSensorManager: SensorManager? = null
    private var stepSensor: Sensor? = null
    /**
     * Accelerometer peak-detector state kept between events; onSensorChanged reads and writes only
     * slot 0 of each array.
     */
    private val lastValues = FloatArray(6)
    private val lastDirections = FloatArray(6)
    /**
     * Row 0 holds the last turning point where the value began rising, and row 1 the last one
     * where it began falling.
     */
    private val lastExtremes = arrayOf(FloatArray(6), FloatArray(6))
    private val lastDiff = FloatArray(6)
    /**
     * Either -1 or the extreme row (0 or 1) of the last accepted step.
     */
    private var lastMatch = -1
    private var lastSensorMillis: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val lastUpdate: Long = SSP.getLong("LOCKSCREEN_REPORT_SCREEN_ON_LAST_UPDATE", 0)
        // Written only when absent, so the first stored time survives later creations.
        if (lastUpdate == 0L) {
            SSP.edit().putLong("LOCKSCREEN_REPORT_SCREEN_ON_LAST_UPDATE", DateTime.now().millis)
                .apply()
        }
    }

    override fun onResume() {
        super.onResume()
        stepSensorManager?.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_FASTEST)
    }

    override fun onPause() {
        // Unregistering before super.onPause stops sensor callbacks while the fragment is not
        // visible.
        stepSensorManager?.unregisterListener(this, stepSensor)
        super.onPause()
    }

    override fun onDestroy() {
        presenter.jobCancel()
        super.onDestroy()
    }

    override fun startActivity(intent: Intent) {
        try {
            val activity = activity
            val lockScreenStartedType: String =
                activity?.intent?.getStringExtra(LockScreenActivity.EXTRA_LOCK_SCREEN_STARTED_TYPE)
                    ?: ""
            val className = intent.component?.className ?: ""

            // Flags are replaced, not added, and only when the lock screen was started by the
            // service and the target class counts as in-app. Any exception is recorded and the
            // launch still goes ahead.
            if (LockScreenActivity.LOCK_SCREEN_STARTED_SERVICE == lockScreenStartedType && KotlinUtils.isInAppClass(className)) {
                intent.apply {
                    flags = LockScreenActivity.LOCK_SCREEN_ACTIVITY_FLAGS
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        super.startActivity(intent)
    }

    fun initStepSensor() {
        // Must be called while attached to an activity, because a null result cannot be cast to
        // the non-null SensorManager type and the cast throws.
        stepSensorManager = activity?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        hasStepSensor =
            activity?.packageManager?.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR)
                ?: false
        stepSensor = if (hasStepSensor) {
            stepSensorManager?.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)
        } else {
            KotlinUtils.sendAccelerometerSensorEvent()
            stepSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        }
        // Registers at once, so steps are counted before the next onResume.
        stepSensorManager?.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_FASTEST)

    }

    fun setOnStepSensorListener(listener: OnStepSensorListener) {
        onStepSensorListener = listener
    }

    open fun reportLockScreen(type: String, from: String?) {
        // override
    }

    fun refreshDateTime() {
        val ll_time = timeTextView
        val ll_date = dateTextView

        if (ll_time != null && ll_date != null) {
            val dateTime = DateTime()
            // In a Korean locale, Thursday 5 March becomes "3월 5일 (목)", because the weekday text
            // "목요일" loses its "요일" suffix.
            val month = "${dateTime.monthOfYear}월 "
            val day = "${month}${dateTime.dayOfMonth}일 "
            var dayOfWeek =
                day + "(${dateTime.dayOfWeek().getAsText(Locale.getDefault()).replace("요일", "")})"
            // The format is 12-hour with no AM/PM, so 14:05 shows as "2:05".
            ll_time.text = dateTime.toString("h:mm")
            ll_date.text = dayOfWeek
        }
    }

    fun setTimeDateTextView(timeText: TextView, dateText: TextView) {
        this.timeTextView = timeText
        this.dateTextView = dateText
        activity?.let { activity ->
            this.timeTextView?.typeface =
                Typeface.createFromAsset(activity.assets, "Roboto-Thin.ttf")
            this.dateTextView?.typeface =
                Typeface.createFromAsset(activity.assets, "Roboto-Light.ttf")
        }
    }

    fun setBottomLayoutMargin(viewGroup: ViewGroup, viewGroupMarginTop: Int = -1) {
        activity?.let { activity ->
            val point = KotlinUtils.getDisplayMatrix(activity)
            // Height in dp. For example, 1920 px at density 3 gives 640 dp, which falls in the
            // 400–720 band, so the bottom margin is 66 × 3 = 198 px.
            val height = point.heightPixels / activity.resources.displayMetrics.density
            val displayMetrics = activity.resources.displayMetrics

            // A value of -1 means no top margin was asked for, and any other value is treated as
            // dp.
            var baseViewGroupMarginTop = if (viewGroupMarginTop == -1) {
                0
            } else {
                (viewGroupMarginTop * displayMetrics.density).roundToInt()
            }
            var baseViewGroupMarginBottom = 0

            if (height <= 400) {
                baseViewGroupMarginBottom =
                    (HEIGHT_400_BOTTOM_MARGIN * displayMetrics.density).roundToInt()
            } else if (height > 400f && height <= 720f) {
                baseViewGroupMarginBottom =
                    (HEIGHT_400_720_BOTTOM_MARGIN * displayMetrics.density).roundToInt()
            } else if (height > 750) {
                baseViewGroupMarginBottom =
                    (HEIGHT_750_BOTTOM_MARGIN * displayMetrics.density).roundToInt()
                // On tall screens a top margin of 40 dp shrinks to 23 dp, and any other requested
                // top margin is dropped to 0.
                if (viewGroupMarginTop == BOTTOM_INFO_TOP_MARGIN) {
                    baseViewGroupMarginTop =
                        ((viewGroupMarginTop - 17) * displayMetrics.density).roundToInt()
                } else {
                    baseViewGroupMarginTop = 0
                }
            } else if (height > 720) {
                baseViewGroupMarginBottom =
                    (HEIGHT_720_BOTTOM_MARGIN * displayMetrics.density).roundToInt()
            }

            val marginLayoutParams = viewGroup.layoutParams
            if (baseViewGroupMarginBottom != 0 && marginLayoutParams is ViewGroup.MarginLayoutParams) {
                // Left and right margins are reset to 0, and nothing changes unless the view's
                // layout params support margins.
                marginLayoutParams.setMargins(
                    0,
                    baseViewGroupMarginTop,
                    0,
                    baseViewGroupMarginBottom
                )
                viewGroup.requestLayout()
            }
        }
    }

    fun startCoinBoxBounceAnimation(coinBoxView: ImageView) {
        coinBoxView.isClickable = true
        coinBoxView.setBackgroundResource(R.drawable.coinbox)
        // The cast requires the coinbox resource to inflate as an AnimationDrawable, or it throws
        // ClassCastException.
        val coinBoxAnimation = coinBoxView.background as AnimationDrawable
        coinBoxAnimation.start()
    }

    override fun onSensorChanged(event: SensorEvent?) {

        activity ?: return
        event ?: return

        with(event) {
            val values = values
            val sensor = sensor

            if (hasStepSensor && sensor.type == Sensor.TYPE_STEP_DETECTOR) {
                if (values.isEmpty()) {
                    return
                }

                // Android's step detector reports 1.0 for each detected step.
                val step = values[0].toInt()
                onStepSensorListener?.onSensorChanged(step)
            } else if (sensor.type == Sensor.TYPE_ACCELEROMETER) {
                // Step detection from direction changes of the averaged, scaled acceleration
                val yOffset = 480 * 0.5f
                // yOffset is 240, so scale[1] is -4. Each axis maps to v × -4 + 240. For example,
                // (0, 0, 9.8) averages to (240 + 240 + 200.8) / 3 ≈ 226.9.
                val scale = arrayOf(-(0.05098581f * yOffset), -(0.016666668f * yOffset))
                var sum = 0.0f
                for (i in 0 until 3) {
                    sum += values[i] * scale[1] + yOffset
                }
                val count = 3f
                val cur = sum / count
                val last = lastValues[0]
                val direction = if (cur > last) 1.0f else if (cur < last) -1.0f else 0.0f
                // A sign flip from the previous direction means the previous value was a turning
                // point.
                if (direction == -lastDirections[0]) {
                    val extType = if (direction > 0) 0 else 1
                    lastExtremes[extType][0] = last
                    val otherType = 1 - extType
                    val diff = abs(last - lastExtremes[otherType][0])

                    // minimum peak-to-peak difference counted as a step
                    if (diff > 6.0f) {
                        val previousDiff = lastDiff[0]
                        // With count 3, the swing must exceed two thirds of the previous swing,
                        // and the previous swing must exceed a third of this one. For example, a
                        // previous swing of 12 accepts swings between 8 and 36.
                        val isAlmostAsLargeAsPrevious = diff > 2 * previousDiff / count
                        val isPreviousLargeEnough = previousDiff > diff / count
                        // This rejects a step whose turning point is of the opposite kind to the
                        // last accepted one.
                        val isNotContra = lastMatch != otherType
                        if (isAlmostAsLargeAsPrevious && isPreviousLargeEnough && isNotContra) {
                            val now = System.currentTimeMillis()
                            // Steps closer than 300 ms are not reported, but lastMatch is still
                            // updated.
                            if (now - lastSensorMillis > 300) {
                                onStepSensorListener?.onSensorChanged(1)
                                lastSensorMillis = now
                            }
                            lastMatch = extType
                        } else {
                            lastMatch = -1
                        }
                    }
                    // Stored at every turning point, including swings of 6 or less, so small
                    // swings reset the comparison base.
                    lastDiff[0] = diff
                }
                lastDirections[0] = direction
                lastValues[0] = cur
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    fun isRequestAdBlocked(): Boolean {
        val requestBlockMillis = SSP.getLong("REMOTE_REQUEST_AD_BLOCK_MILLIS", 10_000L)
        // The block lasts for the remote window, 10 s by default, after refreshRequestMillis. For
        // example, a check 4 s after a request is blocked. After initRequestAdBlocked the elapsed
        // time is measured from the epoch, so requests pass.
        return (DateTime.now().millis - bottomAdRequestedMillis) <= requestBlockMillis
    }

    fun initRequestAdBlocked() {
        bottomAdRequestedMillis = 0L
    }

    fun refreshRequestMillis() {
        bottomAdRequestedMillis = DateTime.now().millis
    }
}
