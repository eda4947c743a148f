/*
 * Maps the protocol's integer status codes to named constants, with Jackson writing each constant
 * as its integer and reading integers back through of.
 */
package tv.vallerio.sdk.protocol

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class Status(
        @get:JsonValue val value: Int) {
    SUCCESS(0),
    DUPLICATED_SESSION(-411),
    ERROR(-500),
    ERROR_BO(-502),
    INVALID_ARGUMENT(-510),
    SDK_FORCE_UPDATE(-10001),
    SDK_USER_EPISODE_NOT_FOUND(-10002),
    SDK_RESTRICTED_JOIN_EPISODE(-10003),
    SDK_EPISODE_NOT_FOUND(-10004),
    SDK_EPISODE_NOT_ONGOING(-10005),
    SDK_INVALID_SERVICE_CODE(-10006),
    SDK_EPISODE_CLOSED(-10007);

    companion object {

        /**
         * Compares raw codes without building a Status, so unknown codes simply give false.
         */
        fun isSuccess(value: Int): Boolean {
            return SUCCESS.value == value
        }

        @JvmStatic
        @JsonCreator
        fun of(value: Int?): Status? {
            for (status in values()) {
                if (value != null && status.value == value) {
                    return status
                }
            }
            return null
        }
    }
}
