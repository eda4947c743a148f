package tv.vallerio.sdk.protocol.struct.episodeprivate

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo


/**
 * A setting for one user of the episode; the "type" field picks the class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes(
    JsonSubTypes.Type(value = ChatBlockedEpisodePrivate::class, name = EpisodePrivateType.Values.CHAT_BLOCKED)
)
abstract class EpisodePrivate {
    abstract val type: EpisodePrivateType?
}

/** Whether the user may not chat. */
class ChatBlockedEpisodePrivate(@JsonProperty("blocked") val blocked: Boolean = false) : EpisodePrivate() {
    override val type: EpisodePrivateType?
        get() = EpisodePrivateType.CHAT_BLOCKED
}
