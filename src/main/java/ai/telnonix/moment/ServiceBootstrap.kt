package ai.telnonix.moment

import ai.telnonix.moment.e.UsageStatsMonitor
import ai.telnonix.moment.http.cache.ConfigCache
import ai.telnonix.moment.http.client.ApiClient
import ai.telnonix.moment.http.d.AppUsageHelper
import ai.telnonix.moment.http.data.MatchStore
import ai.telnonix.moment.logging.Logger
import ai.telnonix.moment.service.ForegroundLauncher

import android.content.Context

/**
 * The SDK's one registry: the logger, the API client, the tracking launcher with the usage
 * monitor that it runs, and the project credentials. The files name it also as Moment,
 * ServiceLocator, MomentRuntime, MomentManager, MomentErrors and SdkLogger (import aliases of this
 * object).
 */
object ServiceBootstrap {
    val logger: Logger = Logger()
    internal val credentials: Credentials = Credentials()
    val serviceWatchdog: ForegroundLauncher = ForegroundLauncher()
    private val apiClient: ApiClient = ApiClient(credentials, ConfigCache())
    internal val businessMatchNotifier: BusinessMatchNotifier =
        BusinessMatchNotifier(apiClient, MatchStore(apiClient), PushNotifier(apiClient, logger), logger)
    val usageStatsMonitor: UsageStatsMonitor =
        UsageStatsMonitor(AppUsageHelper(apiClient), businessMatchNotifier, logger)

    /** The logger, as SdkLogger.instance. */
    val instance: Logger
        get() = logger

    fun init(context: Context) {
        logger.debug(context, "ServiceBootstrap", "init")
    }

    fun initialize(context: Context) = init(context)

    fun initializer(): ServiceBootstrap = this

    fun logger(): Logger = logger

    fun reporter(): Logger = logger

    fun errorReporter(): Logger = logger

    /** The client that event logs go through. */
    val eventApi: ApiClient
        get() = apiClient

    fun apiClient(): ApiClient = apiClient

    fun foregroundLauncher(): ForegroundLauncher = serviceWatchdog

    internal fun config(): Credentials = credentials
}
