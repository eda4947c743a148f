/*
 * Public episode item describing a logo by resource kind and file path, both optional in JSON; its
 * type always reports LOGO, whatever was read.
 */
package tv.vallerio.sdk.protocol.struct.episodepublic

import com.fasterxml.jackson.annotation.JsonProperty

class SdkLogoEpisodePublic(
        @JsonProperty("logoType") val logoType: SponsorResourceType? = null,
        @JsonProperty("logoFilePath") val logoFilePath: String? = null
) : SdkAbstractEpisodePublic() {
    override val type: EpisodePublicType?
        get() = EpisodePublicType.LOGO
}
