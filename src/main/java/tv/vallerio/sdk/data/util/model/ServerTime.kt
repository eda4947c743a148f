package tv.vallerio.sdk.data.util.model

/**
 * A server timestamp and the device clock's offset from it when it arrived.
 */
class ServerTime(timestamp: Long) {
    val differences: Long = System.currentTimeMillis() - timestamp

    /** The server's clock now. */
    val serverTimestamp: Long
        get() = System.currentTimeMillis() - differences
}
