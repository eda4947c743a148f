// Stand-in for the Kakao SDK's com.kakao.sdk.common.model.AuthError (sign-in service, not served
// here): an error that the Kakao auth server answers, with its HTTP status.
package com.kakao.sdk.common.model

class AuthError(val statusCode: Int, message: String? = null) : RuntimeException(message)
