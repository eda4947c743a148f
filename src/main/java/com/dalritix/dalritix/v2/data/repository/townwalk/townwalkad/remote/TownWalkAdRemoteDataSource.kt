/*
 * Declares the one remote call that fetches the navi bottom ad for a version.
 */
package com.dalritix.dalritix.v2.data.repository.townwalk.townwalkad.remote

import com.dalritix.dalritix.v2.data.api.townwalk.response.NaviBottomAdResponse

interface TownWalkAdRemoteDataSource {
    suspend fun getNaviBottomAdResponse(version: String): NaviBottomAdResponse
}
