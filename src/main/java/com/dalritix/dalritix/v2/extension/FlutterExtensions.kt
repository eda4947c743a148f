/*
 * Builds Flutter initial-route strings, opens Flutter screens from activities and fragments, and
 * reads the arguments of Flutter method calls. Each launcher gets its Intent from FlutterManager
 * for an engine id, usually adds that id as "EXTRA_ENGINE_ID", and then lets an optional block
 * edit the Intent before it starts. The delayed launchers post the start to the main looper, so
 * the launch waits for a later loop pass even with a zero delay. The argument readers accept a
 * JSON string or a map and return maps keyed by strings.
 */
package com.dalritix.dalritix.v2.extension

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.dalritix.dalritix.extensions.join
import com.dalritix.dalritix.extensions.prefix
import com.dalritix.dalritix.extensions.suffix
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.flutter.FlutterManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

// "/route?key=value&key=value", pairs with a null value are skipped
fun String.initialRouteOf(vararg datas: Pair<String, Any?>): String =
    prefix("/").suffix("?").join(
        datas.filter { it.second != null }
            .joinToString(separator = "&") { "${it.first}=${it.second}" }
    )

/**
 * Does the same with the entry point passed as an argument. The JvmName is required because this
 * function and the String extension above compile to the same JVM signature; Java callers see this
 * one as initialRouteFor.
 */
@JvmName("initialRouteFor")
fun initialRouteOf(entryPoint: String, vararg datas: Pair<String, Any?>) =
    entryPoint.initialRouteOf(*datas)

/**
 * The Dart side must open a channel with the same name, because messages travel through the
 * engine's Dart executor messenger.
 */
fun FlutterEngine.createChannel(channelName: String) =
    MethodChannel(dartExecutor.binaryMessenger, channelName)

private fun getFlutterActivityIntent(engineId: String, block: ((Intent) -> Unit)? = null) =
    FlutterManager.createFlutterActivityIntent(engineId).also {
        // The extra is put before the block runs, so the block can read or overwrite it.
        it.putExtra("EXTRA_ENGINE_ID", engineId)

        block?.also { action -> action(it) }
    }


fun ComponentActivity.moveToFlutterActivity(
    engineId: String,
    block: ((Intent) -> Unit)? = null
) {
    if (!isDestroyed)
        startActivity(getFlutterActivityIntent(engineId, block))
}

fun Fragment.moveToFlutterActivity(
    engineId: String,
    block: ((Intent) -> Unit)? = null
) {
    if (isAdded && context != null)
        startActivity(getFlutterActivityIntent(engineId, block))
}

fun <T : FlutterFragmentActivity> ComponentActivity.moveToFlutterActivity(
    cls: Class<T>,
    engineId: String,
    delayTimeMillis: Long = 0L,
    block: ((Intent) -> Unit)? = null
) {
    if (!isDestroyed)
        // isDestroyed is checked only when the task is posted. With a delay of 0, the start still
        // waits for the next main-loop pass.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                FlutterManager.createFlutterFragmentActivityIntent(this, cls, engineId).also {
                    it.putExtra("EXTRA_ENGINE_ID", engineId)

                    block?.also { action -> action(it) }
                }.also { startActivity(it) }
            }, delayTimeMillis
        )
}

fun <T : FlutterFragmentActivity> Fragment.moveToFlutterActivity(
    cls: Class<T>,
    engineId: String,
    delayTimeMillis: Long = 0L,
    block: ((Intent) -> Unit)? = null
) {
    if (isAdded && context != null)
        Handler(Looper.getMainLooper()).postDelayed(
            {
                // Checked again when the posted task runs, because the fragment can be detached
                // during the delay; the context!! below relies on this check.
                if (!isAdded || context == null) return@postDelayed
                startActivity(
                    FlutterManager.createFlutterFragmentActivityIntent(context!!, cls, engineId).also {
                        it.putExtra("EXTRA_ENGINE_ID", engineId)

                        block?.also { action -> action(it) }
                    }
                )
            }, delayTimeMillis
        )
}

fun <T : FlutterFragmentActivity> Fragment.moveToFlutterActivity(
    cls: Class<T>,
    engineId: String,
    block: ((Intent) -> Unit)? = null
) {
    // Starts at once with no delay, and unlike the other launchers it adds no "EXTRA_ENGINE_ID"
    // extra here.
    if (isAdded && context != null)
        startActivity(
            FlutterManager.createFlutterFragmentActivityIntent(context!!, cls, engineId)
                .also { block?.also { action -> action(it) } }
        )
}

fun <T : FlutterFragmentActivity> ComponentActivity.moveToFlutterForResult(
    cls: Class<T>,
    requestCode: Int,
    engineId: String,
    delayTimeMillis: Long = 0L,
    block: (Intent.() -> Unit)? = null
) {
    if (!isDestroyed)
        Handler(Looper.getMainLooper()).postDelayed(
            {
                FlutterManager.createFlutterFragmentActivityIntent(this, cls, engineId).also {
                    it.putExtra("EXTRA_ENGINE_ID", engineId)

                    // The block is declared with an Intent receiver but is called with the Intent
                    // as a plain argument, which Kotlin allows for extension function types.
                    block?.also { action -> action(it) }
                }.also { startActivityForResult(it, requestCode) }
            }, delayTimeMillis
        )
}

fun <T : FlutterFragmentActivity> Fragment.moveToFlutterForResult(
    cls: Class<T>,
    requestCode: Int,
    engineId: String,
    delayTimeMillis: Long = 0L,
    block: (Intent.() -> Unit)? = null
) {
    if (isAdded && context != null)
        Handler(Looper.getMainLooper()).postDelayed(
            {
                if (!isAdded || context == null) return@postDelayed
                startActivityForResult(
                    FlutterManager.createFlutterFragmentActivityIntent(context!!, cls, engineId).also {
                        it.putExtra("EXTRA_ENGINE_ID", engineId)

                        block?.also { action -> action(it) }
                    },
                    requestCode
                )
            }, delayTimeMillis
        )
}

fun MethodCall.printCallHandler(tag: String = "Flutter") = CLog.i(tag, "$method - $arguments")

/**
 * Arguments that are not a String are parsed as an empty string instead. Malformed JSON throws
 * JsonSyntaxException to the caller.
 */
@Throws(JsonSyntaxException::class)
fun <T> MethodCall.getCastedArguments(classOfT: Class<T>): T =
    Gson().fromJson((arguments as? String) ?: "", classOfT)

/**
 * Gson builds nested objects as its own map type and numbers as Double. The caller below therefore
 * passes the result through toMapStringAny.
 */
private fun String.getMapArguments(): Map<String, Any?> =
    Gson().fromJson(this, object : TypeToken<Map<String, Any>>() {}.type)

/**
 * Rebuilds the map with every key replaced by its toString(). It recurses into nested maps but not
 * into lists. Keys that collide after conversion keep the last value, and a receiver that is not a
 * map gives an empty map. Example: {1: {2: "a"}} becomes {"1": {"2": "a"}}.
 */
fun Any.toMapStringAny(): Map<String, Any?> = if (this is Map<*, *>)
    this.entries.associate {
        val key = it.key.toString()
        val value = it.value

        key to if (value is Map<*, *>) value.toMapStringAny() else value
    }
else
    mapOf()

/**
 * A String is parsed as JSON and normalised at every level. A Map only has its top-level keys
 * stringified. Null or any other type yields an empty HashMap.
 */
fun MethodCall.getMapArguments(): Map<String, Any?> =
    when (val args = arguments) {
        is String -> args.getMapArguments().toMapStringAny()
        is Map<*, *> -> args.mapKeys { it.key.toString() }
        else -> hashMapOf()
    }
