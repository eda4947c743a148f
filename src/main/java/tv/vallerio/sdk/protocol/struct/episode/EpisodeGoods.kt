/*
 * Jackson model of an episode's goods: a title image and a list of goods, each with an image, a
 * sold-out flag and a landing target. Both top-level fields may be null.
 */
package tv.vallerio.sdk.protocol.struct.episode

import com.fasterxml.jackson.annotation.JsonProperty
import tv.vallerio.sdk.protocol.struct.Image
import tv.vallerio.sdk.protocol.struct.TrackableLandingUrl

/** The goods sold in an episode, under a title image. */
class EpisodeGoods(
    @JsonProperty("titleImage") var titleImage: Image? = null,
    @JsonProperty("goods") var goods: List<Goods>? = null
) {
    /**
     * soldOut is false when the field is absent.
     */
    class Goods(
        @JsonProperty("image") var image: Image? = null,
        @JsonProperty("soldOut") var soldOut: Boolean = false,
        @JsonProperty("trackableLandingUrl") var trackableLandingUrl: TrackableLandingUrl? = null
    )
}
