// Stand-in for the Coupang Ads SDK (ad service, not served here): keeps the affiliate and sub ids.
package com.coupang.ads

import android.content.Context

object CoupangAds {
    var affiliateId: String? = null
        private set
    var subId: String? = null
        private set

    fun init(context: Context, affiliateId: String, subId: String) {
        this.affiliateId = affiliateId
        this.subId = subId
    }
}
