// Stand-in for the Kakao SDK's com.kakao.sdk.auth.model.OAuthToken (sign-in service, not served
// here): the token that a Kakao login hands out.
package com.kakao.sdk.auth.model

import java.util.Date

data class OAuthToken(
    val accessToken: String,
    val accessTokenExpiresAt: Date
)
