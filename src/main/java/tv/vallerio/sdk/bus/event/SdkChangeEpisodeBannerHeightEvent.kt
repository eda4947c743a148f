/*
 * Bus event carrying a banner height, which is zero when none is given.
 */
package tv.vallerio.sdk.bus.event

import tv.vallerio.sdk.bus.SdkRxEvent

class SdkChangeEpisodeBannerHeightEvent(var bannerHeight: Int = 0) : SdkRxEvent
