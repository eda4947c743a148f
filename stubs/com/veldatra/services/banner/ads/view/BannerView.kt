// Stand-in for the Momento ad SDK (ad service, not shipped here): the banner an app places; it loads
// through BaseView at the BANNER location.
package com.veldatra.services.banner.ads.view

import android.content.Context
import android.util.AttributeSet
import com.veldatra.ads.MomentoAdLocation

open class BannerView : BaseView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        setAdLocation(MomentoAdLocation.BANNER)
    }
}
