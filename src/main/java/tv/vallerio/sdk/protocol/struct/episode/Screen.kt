package tv.vallerio.sdk.protocol.struct.episode

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * What the episode shows: a live stream (one or more URLs) or an image.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Screen(
    @JsonProperty("screenType") var screenType: ScreenType = ScreenType.NONE,
    @JsonProperty("screenLiveUrls") var screenLiveUrls: List<LiveUrl>? = null,
    @JsonProperty("screenImageUrl") var screenImageUrl: String? = null
) {
    class LiveUrl(
        @JsonProperty("url") var url: String? = null,
        @JsonProperty("abr") var abr: Boolean? = null
    )
}
