// Stand-in for the Kakao SDK's com.kakao.sdk.user.model (sign-in service, not served here): the
// user and the consent scopes that the app reads.
package com.kakao.sdk.user.model

data class User(val id: Long?)

data class ScopeInfo(val id: Long?, val scopes: List<Scope>?)

data class Scope(val id: String, val agreed: Boolean)
