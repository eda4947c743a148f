package tv.vallerio.sdk.bus.event

import tv.vallerio.sdk.bus.SdkRxEvent

/**
 * Whether the live screen shows its events (FAQ) and goods buttons.
 */
class SdkChangeEpisodeButtonsVisibilityEvent(val eventVisibility: Boolean, val goodsVisibility: Boolean) : SdkRxEvent
