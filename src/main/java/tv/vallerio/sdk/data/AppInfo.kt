/*
 * Carries the network and foreground state that createAuthHeader turns into the identity, "ags"
 * and "sbc" headers.
 */
package tv.vallerio.sdk.data

import tv.vallerio.sdk.client.enums.AppGroundStatus
import tv.vallerio.sdk.client.enums.NetworkStatus

class AppInfo(val networkStatus: NetworkStatus = NetworkStatus.WIFI, val appGroundStatus: AppGroundStatus = AppGroundStatus.FOREGROUND, val stayBackground: Boolean? = null)
