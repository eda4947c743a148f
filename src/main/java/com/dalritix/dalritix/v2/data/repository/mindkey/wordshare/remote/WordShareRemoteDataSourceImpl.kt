/*
 * Implements the word-share data source by passing each call's token and id unchanged to a
 * MindKeyAPI implementation built from the MindKey Retrofit instance.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.wordshare.remote

import com.dalritix.dalritix.v2.data.api.mindkey.MindKeyAPI
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.RandomBannerImageResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.ShareResponse
import com.dalritix.util.network.api.API

class WordShareRemoteDataSourceImpl: WordShareRemoteDataSource {

    override suspend fun getRandomBannerImage(accessToken: String): RandomBannerImageResponse? {
        // A new API implementation is created on every call, and if the Retrofit instance is null
        // the chain stops and the method returns null.
        return API.getRetrofitMindKey()?.create(MindKeyAPI::class.java)?.getRandomBannerImage(accessToken)
    }

    override suspend fun postWiseSayingShare(accessToken: String, wiseSayingId: Int): ShareResponse? {
        return API.getRetrofitMindKey()?.create(MindKeyAPI::class.java)?.postWiseSayingShare(accessToken, wiseSayingId)
    }

    override suspend fun postBibleVerseShare(accessToken: String, bibleVerseId: Int): ShareResponse? {
        return API.getRetrofitMindKey()?.create(MindKeyAPI::class.java)?.postBibleVerseShare(accessToken, bibleVerseId)
    }


}
