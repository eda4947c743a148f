/*
 * Collects small stateless helpers used across the app: boolean chaining, one-shot view and
 * lifecycle callbacks, URL encoding and form-body building, null or zero checks and rounding, and
 * guarded activity starts. The form-body builders all go through summarizer, which joins key/value
 * pairs into one string that the postDataOf variants turn into bytes. The one-shot callbacks
 * register a listener or observer that removes itself after its first call.
 */
package com.dalritix.dalritix.extensions

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalritix.dalritix.listener.OnLifecycleDestroyListener
import com.dalritix.dalritix.util.KotlinUtils
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import kotlin.math.roundToInt

/**
 * Extends a pair by one value, so (a to b).more(c) yields Triple(a, b, c).
 */
inline fun <F, S, T> Pair<F, S>.more(third: T) = Triple(first, second, third)

/**
 * Runs the block only when the receiver is true and returns the receiver unchanged, so it chains
 * with ifFalse, e.g. flag.ifTrue { … }.ifFalse { … }.
 */
inline fun Boolean.ifTrue(block: (Boolean) -> Unit): Boolean {
    if (this) {
        block(this)
    }
    return this
}

inline fun Boolean.ifFalse(block: (Boolean) -> Unit): Boolean {
    if (!this) {
        block(this)
    }
    return this
}

// Runs the block once on the next global layout, then unregisters itself.
inline fun View.globalLayout(crossinline block: (View) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            block(this@globalLayout)
            this@globalLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    })
}

/**
 * Named like the Intent constructor so callers can write Intent(action) { putExtra(...) }; the
 * block configures the new intent before it is returned.
 */
@Suppress("FunctionName")
inline fun Intent(action: String, block: Intent.() -> Unit) =
    Intent(action).apply(block)

/**
 * Uses URLEncoder form encoding, so a space becomes "+" rather than "%20"; an unsupported enc name
 * throws UnsupportedEncodingException.
 */
inline fun String.encode(enc: String = "UTF-8") = URLEncoder.encode(this, enc)

inline fun String.decode(enc: String = "UTF-8") = URLDecoder.decode(this, enc)

// URL-decodes the value part of every key/value pair in the string.
inline fun String.paramDecode(separator: String = "&", insideSeparator: String = "=", enc: String = "UTF-8") =
    split(separator).map {
        // Each pair must contain insideSeparator, because arr[1] is read directly; for example
        // "a=x%20y&b=1" becomes "a=x y&b=1".
        it.split(insideSeparator).let { arr ->
            "${arr[0]}$insideSeparator${arr[1].decode(enc)}"
        }
    }.joinToString(separator)

/**
 * Joins key, insideSeparator and value per pair, separated by separator; [("a","1"),("b","x y")]
 * gives "a=1&b=x+y" with useEncode and "a=1&b=x y" without. Keys are never encoded and a null
 * value prints as "null".
 */
inline fun <K, V> summarizer(
    datas: Array<out Pair<K, V>>,
    separator: String = "&",
    insideSeparator: String = "=",
    useEncode: Boolean = false,
    enc: String = "UTF-8"
): String = datas.map { (key, value) ->
    var valueStr: Any? = value
    if (useEncode) {
        valueStr = valueStr.toString().encode(enc)
    }
    "$key$insideSeparator$valueStr"
}.joinToString(separator)

/**
 * Builds a request body without URL-encoding values, converting the joined string to bytes with
 * charset.
 */
inline fun <K, V> postDataOf(
    datas: Array<out Pair<K, V>>,
    separator: String = "&",
    insideSeparator: String = "=",
    charset: Charset = Charsets.UTF_8
): ByteArray =
    summarizer(datas, separator, insideSeparator).toByteArray(charset)

inline fun <K, V> Array<out Pair<K, V>>.postDataOf(): ByteArray = postDataOf(this)

/**
 * Same as postDataOf, but each value is URL-encoded with enc before joining.
 */
inline fun <K, V> Array<out Pair<K, V>>.postDataEncodeOf(
    separator: String = "&",
    insideSeparator: String = "=",
    enc: String = "UTF-8",
    charset: Charset = Charsets.UTF_8
): ByteArray =
    summarizer(this, separator, insideSeparator, true, enc).toByteArray(charset)

/**
 * Vararg form that uses every default: "&", "=", UTF-8 encoding and UTF-8 bytes.
 */
inline fun <K, V> postDataEncodeOf(vararg datas: Pair<K, V>): ByteArray = datas.postDataEncodeOf()

inline fun Int?.isNullOrZero(): Boolean = this == null || this == 0

inline fun Long?.isNullOrZero(): Boolean {
    if (this == null) {
        return true
    }
    return this == 0L
}

inline fun String.toIntOrZero(): Int = toIntOrNull() ?: 0

/**
 * Divides a byte count by 1024*1024 and rounds to three decimals; 1572864f gives 1.5.
 */
inline fun Float.toMB(): Float = (this / (1024 * 1024)).roundThird()

/**
 * Scales by 1000, rounds to the nearest int and scales back, so 1.23456f becomes 1235 / 1000f =
 * 1.235; roundSixth does the same with six decimals.
 */
inline fun Float.roundThird(): Float = (this * 1000).roundToInt() / 1000.0f
inline fun Double.roundSixth(): Double = (this * 1000000).roundToInt() / 1000000.0

/**
 * Does nothing when the intent or activity is null or the activity is destroyed, so callers need
 * no checks of their own.
 */
inline fun Intent?.startActivity(activity: AppCompatActivity?) {
    if (activity != null && !activity.isDestroyed && this != null) {
        activity.startActivity(this)
    }
}

/**
 * For fragments the guard is isAdded, since starting an activity from a fragment not attached to a
 * host throws.
 */
inline fun Intent?.startActivity(fragment: Fragment?) {
    if (fragment != null && fragment.isAdded && this != null) {
        fragment.startActivity(this)
    }
}

inline fun Intent?.startActivityForResult(activity: AppCompatActivity?, requestCode: Int) {
    if (activity != null && !activity.isDestroyed && this != null) {
        activity.startActivityForResult(this, requestCode)
    }
}

inline fun Intent?.startActivityForResult(fragment: Fragment?, requestCode: Int) {
    if (fragment != null && fragment.isAdded && this != null) {
        fragment.startActivityForResult(this, requestCode)
    }
}

/**
 * Clears only the given bits: flags 0b0110 with removeFlags 0b0010 leaves 0b0100; a null intent is
 * ignored.
 */
inline fun Intent?.removeFlagsCompat(removeFlags: Int) {
    if (this != null) {
        flags = flags and removeFlags.inv()
    }
}

/**
 * Delegates to KotlinUtils; NameNotFoundException propagates to the caller when the package is not
 * found.
 */
@Throws(PackageManager.NameNotFoundException::class)
inline fun PackageManager.getApplicationInfoCompat(packageName: String, flags: Int = 0): ApplicationInfo =
    KotlinUtils.getApplicationInfoCompat(this, packageName, flags)

// Invokes the block once when the owner is destroyed, then removes the observer.
inline fun LifecycleOwner.onDestroy(crossinline block: (LifecycleOwner) -> Unit) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            block(owner)
            owner.lifecycle.removeObserver(this)
        }

    })
}

inline fun LifecycleOwner.onDestroy(listener: OnLifecycleDestroyListener) {
    // Adapts the listener interface to the lambda overload, so it gets the same one-shot removal.
    onDestroy(listener::onDestroy)
}

/**
 * Collects the uri of every item in order, from index 0 to itemCount - 1.
 */
inline fun ClipData.toUriArray(): Array<Uri> =
    (0 until itemCount).map {
        this.getItemAt(it).uri
    }.toTypedArray()

/**
 * The call inside resolves to ComponentActivity's own member with this signature, so this only
 * forwards to it.
 */
inline fun <I, O> ComponentActivity.registerForActivityResult(
    contract: ActivityResultContract<I, O>,
    callback: ActivityResultCallback<O>
): ActivityResultLauncher<I> = registerForActivityResult(contract, callback)

/**
 * Starts intent from activity for a result with requestCode.
 */
fun startActivityForResult(intent: Intent, activity: Activity, requestCode: Int) =
    activity.startActivityForResult(intent, requestCode)
