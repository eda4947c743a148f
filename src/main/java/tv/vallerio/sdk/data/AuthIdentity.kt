/*
 * Builds the device and SDK details sent for authentication in two forms: an AuthInfo object and a
 * single identity string from AuthHeaders. Both forms use the same hard-coded version "2.0.3", the
 * OS type, the "Android release(SDK)" name, the device locale and the default time zone. The
 * object adds the caller's keys and the advertising ID. The string instead adds the current
 * network status and the cached service code. All four dependencies are injected lazily by Koin.
 */
package tv.vallerio.sdk.data

import android.content.Context
import android.os.Build
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.TimeZone
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber
import tv.vallerio.sdk.bus.RxBus
import tv.vallerio.sdk.bus.event.SdkNetworkConnectionEvent
import tv.vallerio.sdk.cache.JamCache
import tv.vallerio.sdk.client.enums.NetworkStatus
import tv.vallerio.sdk.client.util.AuthHeaders
import tv.vallerio.sdk.util.app.Devices

class AuthIdentity: KoinComponent {
    private val context: Context by inject()
    private val devices: Devices by inject()
    private val rxBus: RxBus by inject()
    private val jamCache: JamCache by inject()

    fun authInfo(serviceCode: String, sdkUniqueKey: String, sdkName: String?): AuthInfo {
        var gaid: String? = null
        try {
            // The advertising ID lookup can throw. It is caught and logged, and gaid stays null,
            // so an AuthInfo is still returned.
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            gaid = adInfo.id
        } catch (e: Exception) {
            Timber.e(e, "Get gaid error")
        }

        return AuthInfo(
                osName = "Android ${Build.VERSION.RELEASE}(${Build.VERSION.SDK_INT})",
                appVersion = "2.0.3",
                osType = OS_TYPE,
                country = null,
                locale = devices.localeString,
                timeZone = TimeZone.getDefault().id,
                serviceCode = serviceCode,
                sdkUniqueKey = sdkUniqueKey,
                sdkName = sdkName,
                gaid = gaid
        )
    }

    /**
     * 앱 버전, 네트워크 상태, OS 정보, locale, time zone, service code로 auth identity 값을 만듦.
     *
     * @return auth identity
     */
    fun identity(): String {
        return AuthHeaders.getIdentity(
                "2.0.3",
                NetworkStatus.getNetworkStatus(context, rxBus.getStickyValue(SdkNetworkConnectionEvent::class.java)?.connectionType),
                OS_TYPE,
                "",
                devices.localeString,
                "Android ${Build.VERSION.RELEASE}(${Build.VERSION.SDK_INT})",
                TimeZone.getDefault().id,
                jamCache.jamSdkServiceCode.get())
    }

    companion object {
        private const val OS_TYPE = "a"
    }
}
