/*
 * Holds the values AuthIdentity.authInfo gathers. zoneId defaults to 0 because that builder never
 * passes it.
 */
package tv.vallerio.sdk.data

class AuthInfo(
        val osName: String?,
        val appVersion: String?,
        val osType: String?,
        val country: String?,
        val locale: String?,
        val timeZone: String?,
        val zoneId: Long = 0L,
        val serviceCode: String,
        val sdkUniqueKey: String,
        val sdkName: String?,
        val gaid: String?
)
