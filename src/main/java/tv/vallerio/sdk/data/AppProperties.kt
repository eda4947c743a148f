/*
 * Holds Koin-injected SDK dependencies and exposes connection state, host URLs and header values
 * built from them. Network events from RxBus become AppInfo emissions. Identity and user agent are
 * recomputed through HeaderUtils on every read.
 */
package tv.vallerio.sdk.data

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber
import tv.vallerio.sdk.bus.RxBus
import tv.vallerio.sdk.bus.event.SdkNetworkConnectionEvent
import tv.vallerio.sdk.client.enums.NetworkStatus
import tv.vallerio.sdk.ui.coordinator.RxBinder
import tv.vallerio.sdk.util.HeaderUtils

internal class AppProperties : KoinComponent {

    val context: Context by inject()
    val authIdentity: AuthIdentity by inject()

    val rxBus: RxBus by inject()
    val rxBinder: RxBinder by inject()

    /**
     * Start from Host's values but are mutable, so later reads see any reassignment.
     */
    var apiUrl: String = Host.apiUrl

    var loggingUrl: String = Host.loggingUrl

    private fun showErrorPopupIfNotConnected(): Consumer<SdkNetworkConnectionEvent.ConnectionType> {
        // For each connection type, passes it to ShowErrorPopupConsumer on the main thread only
        // when it is not connected, and hands the subscription to rxBinder; errors are logged
        // through Timber.
        return Consumer { connectionType ->
            rxBinder.bind(
                    Observable.just(connectionType)
                            .filter { !SdkNetworkConnectionEvent.isConnected(it) }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ShowErrorPopupConsumer(this), Consumer { Timber.e(it) })
            )
        }
    }

    fun appInfoObservableFromNetworkConnectionEvent(): Observable<AppInfo?> {
        return rxBus.toObservable(SdkNetworkConnectionEvent::class.java, true)
                .map(SdkNetworkConnectionEvent::connectionType)
                .distinctUntilChanged()
                .map { connectionType ->
                    val networkStatus = NetworkStatus.getNetworkStatus(context, connectionType) ?: return@map null
                    AppInfo(networkStatus = networkStatus)
                }
    }

    fun authInfo(serviceCode: String, sdkUniqueKey: String, sdkName: String?): AuthInfo {
        return authIdentity.authInfo(serviceCode, sdkUniqueKey, sdkName)
    }

    val identity: String?
        get() = HeaderUtils.toHumanReadableAscii(authIdentity.identity())

    val sessionHosts: List<String>
        get() = Host.sessionUrls

    val userAgent: String
        get() = HeaderUtils.getJamUserAgent(context)
}
