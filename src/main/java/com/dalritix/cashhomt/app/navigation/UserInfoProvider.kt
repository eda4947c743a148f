/*
 * Declares the current user's scheme, tokens and owner, plus profile fields that may be null.
 */
package com.dalritix.cashhomt.app.navigation

interface UserInfoProvider {
    val appScheme: String

    val accessToken: String

    val bearerToken: String

    val owner: String

    val nickName: String?

    val profileUrl: String?

    val weight: String?
}
