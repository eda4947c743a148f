/*
 * Makes the token calls through a MindKeyAPI service built from the mind key client on every call.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.community.remote

import com.dalritix.dalritix.v2.data.api.mindkey.MindKeyAPI
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.CommunityTokenResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.MindKeyTokenResponse
import com.dalritix.util.network.api.API

class CommunityRemoteDataSourceImpl : CommunityRemoteDataSource {

    override suspend fun getMindKeyToken(dalriTixToken: String): MindKeyTokenResponse? {
        // Builds a fresh service each time; if API.getRetrofitMindKey returns null, the chain
        // stops and null is returned without a request.
        return API.getRetrofitMindKey()?.create(MindKeyAPI::class.java)?.getMindKeyTokenWithDalriTixToken(dalriTixToken)
    }

    override suspend fun getCommunityToken(mindKeyToken: String, url: String): CommunityTokenResponse? {
        return API.getRetrofitMindKey()?.create(MindKeyAPI::class.java)?.getCommunityTokenWithMindKeyToken(mindKeyToken, url)
    }
}
