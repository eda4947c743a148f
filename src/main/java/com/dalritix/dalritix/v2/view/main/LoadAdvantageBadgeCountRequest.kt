/*
 * Fetches the advantage cash badge count using the user repository's bearer token, with the fixed
 * string "android" as the second argument.
 */
package com.dalritix.dalritix.v2.view.main

internal class LoadAdvantageBadgeCountRequest(
    private val model: MainViewModel
) {

    suspend operator fun invoke() =
        model.advantageRepository.getAdvantageCashBadgeCount(
            model.userRepository.bearerToken,
            "android"
        )
}
