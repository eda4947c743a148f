/*
 * Builds the program's shared object graph once, when AppComponents is first accessed.
 * Initializers run top to bottom, so each property may use only those declared above it. The order
 * runs from preferences and settings through logging, the API client, the network stack and event
 * tracking, up to notification and message handling. Only preferences, logger, networkMediator,
 * inspectorHelper, messenger and messageSender are exposed; the remaining pieces are shared
 * privately between them.
 */
package ai.telnonix.moment

import ai.telnonix.moment.http.client.ApiClient
import ai.telnonix.moment.http.client.DefaultHttpTransport
import ai.telnonix.moment.http.client.EventTracker
import ai.telnonix.moment.http.client.NetworkStack
import ai.telnonix.moment.http.client.RequestBuilder
import ai.telnonix.moment.http.client.SettingsReader
import ai.telnonix.moment.inspector.Inspector
import ai.telnonix.moment.inspector.InspectorHelper
import ai.telnonix.moment.logging.DefaultLogger
import ai.telnonix.moment.logging.Logger
import ai.telnonix.moment.logging.LoggerBackend
import ai.telnonix.moment.service.MessageSender

import android.content.Context

/**
 * Hand-rolled dependency root. Wires every subsystem.
 */
object AppComponents {
    private const val TAG = "setY"

    val preferences: Preferences = Preferences()
    private val inspector: Inspector = Inspector()
    private val httpFactory: DefaultHttpTransport = DefaultHttpTransport()
    private val requestBuilder: RequestBuilder = RequestBuilder()
    private val settingsReader: SettingsReader = SettingsReader(preferences, DefaultLogger)
    /**
     * The cache wraps settingsReader and is shared by apiClient and networkMediator.
     */
    private val settingsCache: SettingsCache = SettingsCache(settingsReader)
    private val loggerBackend: LoggerBackend = LoggerBackend(preferences, requestBuilder)
    val logger: Logger = Logger(loggerBackend, inspector)
    private val apiClient: ApiClient = ApiClient(preferences, settingsCache, logger)
    private val networkStack: NetworkStack = NetworkStack(httpFactory, apiClient)
    val networkMediator: EventTracker = EventTracker(networkStack, preferences, settingsCache, logger)
    val inspectorHelper: InspectorHelper = InspectorHelper(logger, inspector)
    /**
     * networkMediator is an EventTracker, which is accepted here where PushNotifier declares an
     * ApiClient for its event tracker.
     */
    private val pushNotifier: PushNotifier = PushNotifier(networkMediator, logger)
    /**
     * The same pushNotifier and networkStack instances are passed into the message handler, which
     * is then shared with messageSender.
     */
    val messenger: MessageHandler = MessageHandler(networkMediator, networkStack, pushNotifier, logger)
    val messageSender: MessageSender = MessageSender(networkStack, messenger, logger)

    fun storeAppContext(context: Context) {
        DefaultLogger.log(TAG, "storeAppContext")
    }

}
