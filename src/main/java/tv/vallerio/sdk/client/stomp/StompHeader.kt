/*
 * An immutable STOMP frame header, a single key/value pair, together with the header names this
 * client uses as constants. The constants mix standard STOMP names such as destination and receipt
 * with short custom names. A shared empty header is also provided.
 */
package tv.vallerio.sdk.client.stomp

class StompHeader {
    val key: String
    val value: String

    /**
     * Both values are assigned once and never validated, so empty strings are accepted, as EMPTY
     * shows.
     */
    constructor(key: String, value: String) {
        this.key = key
        this.value = value
    }

    /**
     * For key ack and value auto this yields StompHeader{key='ack', value='auto'}.
     */
    override fun toString(): String {
        return "StompHeader{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}'
    }

    companion object {
        const val ACCEPT_VERSION = "accept-version"
        const val ACK = "ack"
        const val ADID = "adid"
        const val APP_GROUND_STATUS = "ags"
        const val CID = "cid"
        const val CODE = "code"
        const val CONTENT_LENGTH = "content-length"
        const val CONTENT_TYPE = "content-type"
        const val DESTINATION = "destination"
        const val EPISODE_ID = "eid"
        const val EPISODE_USER_COUNT = "euc"
        const val HEART_BEAT = "heart-beat"
        const val ID = "id"
        const val IDENTIFY = "identity"
        const val LOGIN = "login"
        const val MANUAL_SYNCHRONIZE = "msync"
        const val MESSAGE_ID = "message-id"
        const val ON_THE_PHONE = "otp"
        const val PASSCODE = "passcode"
        const val RECEIPT = "receipt"
        const val RECEIPT_ID = "receipt-id"
        const val SDK_NAME = "sdk-name"
        const val SDK_PROFILE_IMAGE = "sdk-profileImage"
        const val SDK_UNIQUE_KEY = "sdk-uniqueKey"
        const val SERVICE_CODE = "serviceCode"
        const val SESSION = "session"
        const val STATUS = "status"
        const val STAY_BACKGROUND_CONNECTION = "sbc"
        const val TIMESTAMP = "timestamp"
        const val UID = "uid"
        const val UNREAD_CHAT_COUNT = "uncc"
        const val VERSION = "version"
        const val ZONE_ID = "zoneId"
        @JvmField
        val EMPTY: StompHeader = StompHeader("", "")
    }
}
