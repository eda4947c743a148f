/*
 * Builds Flutter engines from a lazily obtained application context and creates fragments and
 * activity intents bound to those engines by engine id. Each engine can start at an initial route
 * and runs either the default Dart entry point or a named one from the app bundle.
 * preWarmFlutterEngine puts an engine in FlutterEngineCache, and the cached-engine builders look
 * it up by that id, so the engine must be cached before the fragment or activity starts. Each
 * fragment or activity built here destroys its engine when it is destroyed.
 */
package com.dalritix.dalritix.v2.util.flutter

import android.content.Context
import android.content.Intent
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.v2.extension.createChannel
import io.flutter.FlutterInjector
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel

object FlutterManager {
    private val applicationContext: Context by lazy {
        DalriTixApp.getGlobalApplicationContext()
    }

    fun getNewEngineId(id: String): String {
        // Appends the current time in milliseconds, so "home" becomes "home_<millis>". Two calls
        // with the same id in the same millisecond produce the same result.
        return id + "_" + System.currentTimeMillis()
    }

    private fun createDartEntryPoint(entryPoint: String? = null) : DartExecutor.DartEntrypoint {
        // A null or empty name falls back to the default "main" entry point.
        return if (entryPoint.isNullOrEmpty()) {
            DartExecutor.DartEntrypoint.createDefault()
        } else {
            DartExecutor.DartEntrypoint(FlutterInjector.instance().flutterLoader().findAppBundlePath(), entryPoint)
        }
    }

    private fun createFlutterEngine(initialRoute: String? = null, entryPoint: String? = null): FlutterEngine {
        val engine = FlutterEngine(applicationContext)
        // The route must be set before the entry point runs, because Flutter reads it at startup.
        if ( ! initialRoute.isNullOrEmpty() ) engine.navigationChannel.setInitialRoute(initialRoute)   // Setup an initial route for a Flutter experience
        engine.dartExecutor.executeDartEntrypoint(createDartEntryPoint(entryPoint))
        return engine
    }

    fun initFlutterEngineAndChannel(channelName: String? = null, entryPoint: String? = null, initialRoute: String? = null): Pair<FlutterEngine, MethodChannel?> {
        val engine = createFlutterEngine(initialRoute, entryPoint)
        // This engine is not cached. The channel is null when no name is given.
        return Pair(engine, channelName?.let { engine.createChannel(it) })
    }

    fun createFlutterFragment(engineId: String): FlutterFragment? {
        // Any failure while building returns null instead of throwing.
        return runCatching {
            FlutterFragment
                .withCachedEngine(engineId)
                .destroyEngineWithFragment(true)
                .build<FlutterFragment>()
        }.getOrElse { null }
    }

    fun getCachedFlutterEngine(engineId: String): FlutterEngine? {
        return FlutterEngineCache.getInstance().get(engineId)
    }

    fun createFlutterActivityIntent(engineId: String): Intent {
        return FlutterActivity
            .withCachedEngine(engineId)
            .destroyEngineWithActivity(true)
            .build(applicationContext)
    }

    fun <T : FlutterFragmentActivity> createFlutterFragmentActivityIntent(context: Context, cls: Class<T>, engineId: String): Intent {
        return FlutterFragmentActivity
            .CachedEngineIntentBuilder(cls, engineId)
            .destroyEngineWithActivity(true)
            .build(context)
    }

    fun preWarmFlutterEngine(engineId: String, entryPoint: String, initialRoute: String? = null): FlutterEngine {
        val engine = createFlutterEngine(initialRoute, entryPoint)
        FlutterEngineCache.getInstance().put(engineId, engine)
        return engine
    }
}
