// Stand-in for the Kakao SDK's com.kakao.sdk.common.model.ClientError and ClientErrorCause
// (sign-in service, not served here): an error raised on the device side of a Kakao call.
package com.kakao.sdk.common.model

class ClientError(val reason: ClientErrorCause, message: String? = null) : RuntimeException(message ?: reason.name)

enum class ClientErrorCause {
    Cancelled,
    NotSupported
}
