/*
 * Helpers on Context for the live-commerce viewer: a one-shot vibration, resource lookups that log
 * failures and fall back to zero, Lottie loading from URLs or asset name arrays, orientation
 * checks, clipboard and share-sheet actions, and a random accent color. The functions share no
 * state and can be called in any order. Vibration, clipboard, sharing and the resource getters
 * swallow failure, so callers see zero or no effect instead of an exception.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieTask
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.AndroidVersion
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import kotlin.random.Random

private const val TAG = "ContextExtension"

@Suppress("DEPRECATION")
internal fun Context.vibrate(durationMilli: Long, amplitude: Int) {
    // VibrationEffect exists only from API 26, so older devices return without vibrating.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return
    }

    // The as? cast makes vibration a no-op when the service is missing or isn't a Vibrator.
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    vibrator?.vibrate(
        VibrationEffect.createOneShot(durationMilli, amplitude)
    )
}

internal fun Context.getFloatResource(dimenResID: Int): Float {
    val result = runCatching {
        ResourcesCompat.getFloat(resources, dimenResID)
    }

    result.exceptionOrNull()?.let { e ->
        ShoppingLiveViewerLogger.instance.error(TAG, "ContextExtension > getFloat > errorMessage=${e.message}", e)
    }
    // A bad id is logged and then yields 0f, so callers can't tell failure from a real zero.
    return result.getOrDefault(0f)
}

internal fun Context.getDimensionSize(dimenResId: Int): Int {
    val result = runCatching {
        resources.getDimension(dimenResId)
    }

    result.exceptionOrNull()?.let { e ->
        ShoppingLiveViewerLogger.instance.error("ContextExtension", "ContextExtension > getDimens > errorMessage=${e.message}", e)
    }

    // toInt truncates the pixel value, so 12.7 becomes 12.
    return result.getOrDefault(0f).toInt()
}

internal fun Context.getIntegerResource(resId: Int): Int {
    val result = runCatching {
        resources.getInteger(resId)
    }

    result.exceptionOrNull()?.let { e ->
        ShoppingLiveViewerLogger.instance.error("TAG", "ContextExtension > getInteger > errorMessage=${e.message}", e)
    }

    return result.getOrDefault(0)
}

internal fun Context?.getLottieCompositionTasksFromUrls(
    lottieUrls: List<String>,
): List<LottieTask<LottieComposition>>? {
    // A null receiver gives null rather than an empty list, so callers must handle both.
    if (this == null) {
        return null
    }

    // shuffled() makes the order different on each call, and each URL starts its own load task.
    return lottieUrls.shuffled().map { lottieUrl ->
        LottieCompositionFactory.fromUrl(this, lottieUrl)
    }
}

internal fun Context?.getLottieCompositionTasksFromAssets(
    resId: Int,
): List<LottieTask<LottieComposition>>? {
    if (this == null) {
        return null
    }

    // Each string in the array resource is used as an asset file name, and array order is kept.
    return ResourceUtils.getStringArray(resId).map { fileName ->
        LottieCompositionFactory.fromAsset(this, fileName)
    }
}

internal fun Context.getDisplayConfig(): String {
    // Builds a three-line text of density, uiMode and orientation.
    return "density > ${resources.displayMetrics.densityDpi}" +
            "\n" + "configUiMode = ${resources.configuration.uiMode}" +
            "\n" + "configOrientation = ${resources.configuration.orientation}"
}

internal fun Context.isPortrait() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
internal fun Context.isLandscape() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

internal fun Context.setClipboardClip(clip: ClipData) {
    val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    clipboardManager?.setPrimaryClip(clip)
}

/**
 * With a null receiver the intent is still built, but nothing is started.
 */
internal fun Context?.share(url: String) {
    val sendIntent: Intent = Intent()
    sendIntent.apply {
        action = Intent.ACTION_SEND
        type = "text/plain"

        putExtra(Intent.EXTRA_TEXT, url)
    }

    // Wrapping in a chooser with a null title shows the system share sheet every time.
    this?.startActivity(Intent.createChooser(sendIntent, null))
}

internal fun Context.pickRandomColor(): Int {
    return arrayListOf(
        ContextCompat.getColor(this, R.color.shopping_live_viewer_secondary_orange_100),
        ContextCompat.getColor(this, R.color.shopping_live_viewer_secondary_turquoise_100),
        ContextCompat.getColor(this, R.color.shopping_live_viewer_secondary_green_100),
    ).let { colorArray ->
        Random(System.currentTimeMillis()).nextInt(colorArray.size).let { index ->
            colorArray[index]
        }
    }
}
