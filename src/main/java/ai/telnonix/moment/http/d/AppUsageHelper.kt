package ai.telnonix.moment.http.d

import ai.telnonix.moment.http.client.ApiClient
import ai.telnonix.moment.proto.AppUsageEntryPoint
import ai.telnonix.moment.proto.DeviceConfig

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context

import java.util.regex.Pattern

/**
 * The usage monitor's settings, read from the device config, and the apps in the foreground when
 * it starts.
 */
class AppUsageHelper(private val api: ApiClient) {
    private fun config(context: Context): DeviceConfig = api.getConfig(context).deviceConfig

    /** The polling delay and query window; 5000 ms when the config gives none. */
    fun windowMillis(context: Context): Long =
        config(context).appUsageIntervalMillis.takeIf { it > 0 } ?: 5000L

    fun resumedTimeoutMillis(context: Context): Long = config(context).resumedAppTimeoutMillis

    fun blacklistPatterns(context: Context): List<Pattern> =
        config(context).appUsageBlacklistPackageNamePatternsList.map { Pattern.compile(it) }

    fun webRedirectPackages(context: Context): List<String> = config(context).webRedirectPackageNamesList

    fun entryPoints(context: Context): List<AppUsageEntryPoint> = config(context).appUsageEntryPointsList

    /**
     * The packages whose last event in the past window is a resume, i.e. the apps open when the
     * monitor starts.
     */
    fun foregroundRecords(context: Context): Collection<String> {
        val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val now = System.currentTimeMillis()
        val events = manager.queryEvents(now - windowMillis(context), now)
        val event = UsageEvents.Event()
        val resumed = LinkedHashSet<String>()
        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            when (event.eventType) {
                UsageEvents.Event.ACTIVITY_RESUMED -> resumed.add(event.packageName)
                UsageEvents.Event.ACTIVITY_PAUSED -> resumed.remove(event.packageName)
            }
        }
        return resumed
    }
}
