/*
 * Builds the header map that authenticates SDK requests from an AuthInfo and an optional AppInfo.
 * getIdentity packs device and app fields into the single comma-separated "identity" value.
 * createAuthHeader validates its input first, then always adds the fixed keys, and adds the
 * optional keys only when their source has a value, so missing data drops a header instead of
 * sending it blank.
 */
package tv.vallerio.sdk.client.util

import kotlin.jvm.JvmStatic
import tv.vallerio.sdk.client.enums.NetworkStatus
import tv.vallerio.sdk.data.AppInfo
import tv.vallerio.sdk.data.AuthInfo
import tv.vallerio.sdk.util.Objects

object AuthHeaders {
    @JvmStatic
    @JvmOverloads
    fun createAuthHeader(authInfo: AuthInfo?, appInfo: AppInfo = AppInfo()): Map<String, String> {
        if (authInfo == null || Objects.isEmpty(authInfo.appVersion))
            throw IllegalArgumentException("authInfo or appVersion must not be null")

        val headers = hashMapOf<String, String>()

        headers["serviceCode"] = authInfo.serviceCode

        headers["sdk-uniqueKey"] = authInfo.sdkUniqueKey
        if (Objects.isNotEmpty(authInfo.sdkName))
            headers["sdk-name"] = authInfo.sdkName!!

        if (Objects.isPositive(authInfo.zoneId))
            headers["zoneId"] = authInfo.zoneId.toString()

        if (Objects.isNotEmpty(authInfo.gaid))
            headers["adid"] = authInfo.gaid!!

        headers["identity"] = getIdentity(authInfo.appVersion, appInfo.networkStatus, authInfo.osType, authInfo.country, authInfo.locale, authInfo.osName, authInfo.timeZone, authInfo.serviceCode)
        headers["ags"] = appInfo.appGroundStatus.statusName
        headers["accept-version"] = "1.2"

        if (appInfo.stayBackground != null) {
            val stayBackground = appInfo.stayBackground.toString()
            headers["sbc"] = stayBackground
        }


        return headers
    }

    /**
     * Always yields ten tokens, and any empty field becomes "_", so every position stays stable;
     * for example ("1.0", null, all others null) gives "1.0,_,_,_,_,_,_,_,_,_".
     */
    fun getIdentity(appVersion: String?, networkStatus: NetworkStatus?, osType: String?, country: String?, locale: String?, osName: String?, timeZone: String?, serviceCode: String?): String {
        val tokens = arrayListOf<String?>()
        tokens.add(appVersion)
        tokens.add("_")
        tokens.add(networkStatus?.networkName ?: "_")
        tokens.add(if (Objects.isNotEmpty(osType)) osType else "_")
        tokens.add(if (Objects.isNotEmpty(country)) country else "_")
        tokens.add(if (Objects.isNotEmpty(locale)) locale else "_")
        tokens.add("_")
        tokens.add(if (Objects.isNotEmpty(osName)) osName else "_")
        tokens.add(if (Objects.isNotEmpty(timeZone)) timeZone else "_")
        tokens.add(if (Objects.isNotEmpty(serviceCode)) serviceCode else "_")

        return tokens.joinToString(",")
    }
}
