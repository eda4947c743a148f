// Stand-in for the Kakao SDK's user model (not served here): the fields the app reads.
package com.kakao.sdk.user.model

data class User(val id: Long?, val kakaoAccount: Account?)

data class Account(val email: String?, val profile: Profile?)

data class Profile(val nickname: String?, val profileImageUrl: String?)
