// Stand-in for the Kakao SDK's error types (not served here).
package com.kakao.sdk.common.model

enum class ClientErrorCause { Cancelled, NotSupported }

class ClientError(val reason: ClientErrorCause, msg: String) : RuntimeException(msg)

class AuthError(val statusCode: Int, msg: String) : RuntimeException(msg)
