package ai.telnonix.moment.model

/**
 * The text body of one device API request or response.
 */
class Envelope(private val text: String) {
    override fun toString(): String = text
}
