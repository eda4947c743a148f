// Stand-in for the Kakao SDK's com.kakao.sdk.user.model (sign-in service, not served here): the
// user (with the account's e-mail and profile) and the consent scopes that the app reads.
package com.kakao.sdk.user.model

data class User(val id: Long?, val kakaoAccount: Account? = null)

data class Account(val email: String?, val profile: Profile?)

data class Profile(val nickname: String?, val profileImageUrl: String?)

data class ScopeInfo(val id: Long?, val scopes: List<Scope>?)

data class Scope(val id: String, val agreed: Boolean)
