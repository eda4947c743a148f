/*
 * Builds the form body for the shop web page request. It gathers a fixed service code, the app
 * version, and the stored web token, owner and referral code, then encodes the pairs into bytes
 * with postDataEncodeOf.
 */
package com.dalritix.dalritix.v2.view.geniet.shop

import androidx.lifecycle.ViewModel
import com.dalritix.dalritix.extensions.postDataEncodeOf
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.preference.SSP

class GenietShopViewModel : ViewModel() {

    private val appVersion
        get() = KotlinUtils.getVersionName()

    /**
     * These are getters rather than stored values, so each call to getWebPostParams reads the
     * current preferences, and a missing key gives the empty default.
     */
    private val accessToken: String?
        get() = SSP.getString("GENIET_WEB_TOKEN", "")
    private val owner: String
        get() = SSP.getString("GENIET_WEB_OWNER", "")
    private val externalReferralCode: String
        get() = SSP.getString("CODE", "")

    fun getWebPostParams(): ByteArray {
        return arrayOf(
            "serviceCode" to "dalritix",
            "app_version" to appVersion,
            "access_token" to accessToken,
            "owner" to owner,
            "externalReferralCode" to externalReferralCode
        ).postDataEncodeOf()
    }
}
