// Stand-in for the Momento ad SDK (ad service, not shipped here): a banner that a mediation places;
// it loads through BaseView at the MEDIATION_BANNER location.
package com.veldatra.services.banner.ads.view

import android.content.Context
import android.util.AttributeSet
import com.veldatra.ads.MomentoAdLocation

open class MediationBannerView : BaseView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        setAdLocation(MomentoAdLocation.MEDIATION_BANNER)
    }
}
