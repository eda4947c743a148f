package com.dalritix.dalritix.v2.view.main

import com.dalritix.util.network.model.User

/**
 * 사용자 정보를 조회한다.
 *
 * @return 사용자 정보
 */
suspend fun fetchUser(model: MainViewModel): User.Result? {
    // The token is read fresh on every call, before the request.
    val accessToken = model.getAccessToken()
    return model.getUser(accessToken)
}
