/*
 * Bus event that wraps one SdkSetEpisodePublicReceive message for its subscribers.
 */
package tv.vallerio.sdk.bus.event

import tv.vallerio.sdk.bus.SdkRxEvent
import tv.vallerio.sdk.protocol.receive.SdkSetEpisodePublicReceive

class SdkEpisodePublicEvent(var sdkSetEpisodePublicReceive: SdkSetEpisodePublicReceive) : SdkRxEvent
