/*
 * Declares how the app obtains a mind key token and then a community token, each returned with an
 * optional error.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.community

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse

/**
 * Mind key & 커뮤니티 API 토큰
 */
interface CommunityRepository {

    suspend fun getMindKeyToken(dalriTixToken: String): Pair<String?, ErrorResponse?>

    suspend fun getCommunityToken(mindKeyToken: String, tokenRequestUrl: String): Pair<String?, ErrorResponse?>
}
