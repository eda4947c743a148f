package tv.vallerio.sdk.protocol.struct

import com.fasterxml.jackson.annotation.JsonProperty

/** An image on the image host; imagePath goes through Host.imageUrl. */
class Image(@JsonProperty("imagePath") var imagePath: String? = null)
