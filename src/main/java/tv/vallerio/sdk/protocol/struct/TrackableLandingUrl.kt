package tv.vallerio.sdk.protocol.struct

import com.fasterxml.jackson.annotation.JsonProperty

/** Where a tap on an item leads: a web page or an app scheme. */
class TrackableLandingUrl(@JsonProperty("landingPageUrl") var landingPageUrl: String? = null)
