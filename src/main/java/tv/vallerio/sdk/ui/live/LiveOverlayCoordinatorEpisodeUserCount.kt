/*
 * Exposes a property reference that reads episodeUserCount from user-count messages.
 */
package tv.vallerio.sdk.ui.live

import tv.vallerio.sdk.protocol.receive.SdkEpisodeUserCountReceive

internal val LiveOverlayCoordinatorEpisodeUserCount = SdkEpisodeUserCountReceive::episodeUserCount
