/*
 * Names client-side failure categories by integer code; fromCode scans the constants and returns
 * UNKNOWN for any code that matches none of them, such as 7.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error

enum class ServiceError(val code: Int) {
    CANCEL_EXCEPTION(-1),
    UNKNOWN(0),
    UNKNOWN_HOST(1),
    NOT_CONNECTED_NETWORK(2),
    TIMEOUT(3),
    JSON_PARSE(4);

    companion object {
        fun fromCode(code: Int): ServiceError {
            return values().find { it.code == code } ?: UNKNOWN
        }
    }
}
