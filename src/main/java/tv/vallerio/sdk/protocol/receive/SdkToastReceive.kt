/*
 * Holds a toast notification that Jackson decodes as a Receive, carrying event time, icon, title,
 * message and description.
 */
package tv.vallerio.sdk.protocol.receive

import com.fasterxml.jackson.annotation.JsonProperty

import tv.vallerio.sdk.protocol.struct.EventTime
import tv.vallerio.sdk.protocol.struct.Receive

class SdkToastReceive : Receive {
        /**
         * The annotation targets the backing field, so Jackson can bind it even though the setter
         * is private.
         */
        @field:JsonProperty("eventTime") var eventTime: EventTime? = null
                private set
        @field:JsonProperty("icon") var icon: String? = null
                private set
        @JsonProperty("title") var title: String = "Title"
        @JsonProperty("msg") var message: String = "message"
        @JsonProperty("description") val description: String = "description"
}
