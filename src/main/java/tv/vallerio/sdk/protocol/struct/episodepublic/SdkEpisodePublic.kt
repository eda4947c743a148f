/*
 * Base of the public items that Jackson decodes polymorphically. The existing "type" field picks
 * one of the eight listed subclasses and stays visible to the deserializer. Because ignoreUnknown
 * is set, fields that a subclass lacks are skipped.
 */
package tv.vallerio.sdk.protocol.struct.episodepublic

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * An item that the episode's operator sets for everyone (notice, logo, banner, ...). The "type"
 * field picks the class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes(
    JsonSubTypes.Type(value = SdkNoticeEpisodePublic::class, name = EpisodePublicType.Values.NOTICE),
    JsonSubTypes.Type(value = SdkLogoEpisodePublic::class, name = EpisodePublicType.Values.LOGO),
    JsonSubTypes.Type(value = SdkOutlinkEpisodePublic::class, name = EpisodePublicType.Values.OUTLINK),
    JsonSubTypes.Type(value = SdkPopupEpisodePublic::class, name = EpisodePublicType.Values.POPUP),
    JsonSubTypes.Type(value = SdkBannerEpisodePublic::class, name = EpisodePublicType.Values.BANNER),
    JsonSubTypes.Type(value = SdkTimerEpisodePublic::class, name = EpisodePublicType.Values.TIMER),
    JsonSubTypes.Type(value = SdkAdminChatEpisodePublic::class, name = EpisodePublicType.Values.ADMIN_CHAT),
    JsonSubTypes.Type(value = SdkFaqEpisodePublic::class, name = EpisodePublicType.Values.FAQ)
)
/**
 * Each subclass reports its type from a fixed getter, not from the decoded field. With default
 * mapper settings, a "type" name not listed here fails decoding rather than being skipped.
 */
abstract class SdkEpisodePublic {
    abstract val type: EpisodePublicType?
}

/**
 * Subclasses such as SdkNoticeEpisodePublic extend this class; it adds no members.
 */
abstract class SdkAbstractEpisodePublic : SdkEpisodePublic()
