// Stand-in for the Kakao SDK's token model (not served here).
package com.kakao.sdk.auth.model

data class OAuthToken(val accessToken: String)
