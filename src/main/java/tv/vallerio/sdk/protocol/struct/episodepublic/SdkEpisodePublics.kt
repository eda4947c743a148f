package tv.vallerio.sdk.protocol.struct.episodepublic

import com.fasterxml.jackson.annotation.JsonProperty
import tv.vallerio.sdk.protocol.struct.TrackableLandingUrl

/** A text notice over the live screen. */
class SdkNoticeEpisodePublic(@JsonProperty("content") val content: String? = null) : SdkAbstractEpisodePublic() {
    override val type: EpisodePublicType?
        get() = EpisodePublicType.NOTICE
}

/** A notice that links out. */
class SdkOutlinkEpisodePublic(
    @JsonProperty("content") val content: String? = null,
    @JsonProperty("trackableLandingUrl") val trackableLandingUrl: TrackableLandingUrl? = null
) : SdkAbstractEpisodePublic() {
    override val type: EpisodePublicType?
        get() = EpisodePublicType.OUTLINK
}

/** A popup dialog with a title image and a button that links out. */
class SdkPopupEpisodePublic(
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("description") val description: String? = null,
    @JsonProperty("buttonTitle") val buttonTitle: String? = null,
    @JsonProperty("titleImageUrl") val titleImageUrl: String? = null,
    @JsonProperty("trackableLandingUrl") val trackableLandingUrl: TrackableLandingUrl? = null
) : SdkAbstractEpisodePublic() {
    override val type: EpisodePublicType?
        get() = EpisodePublicType.POPUP
}

/** A banner image above the chat. */
class SdkBannerEpisodePublic(
    @JsonProperty("bannerImageUrl") val bannerImageUrl: String? = null,
    @JsonProperty("trackableLandingUrl") val trackableLandingUrl: TrackableLandingUrl? = null
) : SdkAbstractEpisodePublic() {
    override val type: EpisodePublicType?
        get() = EpisodePublicType.BANNER
}

/** A countdown shown in place of the user count. */
class SdkTimerEpisodePublic(@JsonProperty("countdownInMinutes") val countdownInMinutes: Int = 0) : SdkAbstractEpisodePublic() {
    override val type: EpisodePublicType?
        get() = EpisodePublicType.TIMER
}

/** A message from the operator shown over the chat. */
class SdkAdminChatEpisodePublic(
    @JsonProperty("message") val message: String? = null,
    @JsonProperty("profilePath") val profilePath: String? = null
) : SdkAbstractEpisodePublic() {
    override val type: EpisodePublicType?
        get() = EpisodePublicType.ADMIN_CHAT
}

/** Whether the episode's events (FAQ) button is shown. */
class SdkFaqEpisodePublic(@JsonProperty("exposure") val exposure: Boolean = false) : SdkAbstractEpisodePublic() {
    override val type: EpisodePublicType?
        get() = EpisodePublicType.FAQ
}
