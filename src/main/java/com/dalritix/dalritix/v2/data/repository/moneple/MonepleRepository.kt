/*
 * Declares the fetch for community best posts and two moneple token lookups, each returning a pair
 * of data first and an error response second.
 */
package com.dalritix.dalritix.v2.data.repository.moneple

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.moneple.CommunityPost

interface MonepleRepository {

    suspend fun getCommunityBestPosts(
        type: String
    ): Pair<List<CommunityPost>?, ErrorResponse?>

    suspend fun getCommunityMonepleToken(
        serverUrl: String,
        bearerToken: String
    ): Pair<String?, ErrorResponse?>

    suspend fun getGwaminbossMonepleToken(
        serverUrl: String,
        bearerToken: String
    ): Pair<String?, ErrorResponse?>

}
