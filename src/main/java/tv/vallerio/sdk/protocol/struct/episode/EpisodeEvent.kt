package tv.vallerio.sdk.protocol.struct.episode

import com.fasterxml.jackson.annotation.JsonProperty
import tv.vallerio.sdk.protocol.struct.Image
import tv.vallerio.sdk.protocol.struct.TrackableLandingUrl

/** One event banner of an episode. */
class EpisodeEvent(
    @JsonProperty("image") var image: Image? = null,
    @JsonProperty("trackableLandingUrl") var trackableLandingUrl: TrackableLandingUrl? = null
)
