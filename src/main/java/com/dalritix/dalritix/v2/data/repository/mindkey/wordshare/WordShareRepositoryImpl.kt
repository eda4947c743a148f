/*
 * Delegates each word-share call to a remote data source. It converts the raw response into a
 * (value, error) pair through remoteResult, supplying a lambda that extracts the wanted field.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.wordshare

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.RandomBannerImageResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.ShareResponse
import com.dalritix.dalritix.v2.data.repository.mindkey.wordshare.remote.WordShareRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.mindkey.wordshare.remote.WordShareRemoteDataSourceImpl

class WordShareRepositoryImpl : WordShareRepository {

    /**
     * The data source is built directly here, one per repository instance.
     */
    private val wordShareRemoteDataSource: WordShareRemoteDataSource = WordShareRemoteDataSourceImpl()

    override suspend fun getRandomBannerImage(accessToken: String): Pair<String?, ErrorResponse?> {
        // The lambda turns a null body or a missing imageUrl into an empty string.
        return wordShareRemoteDataSource.getRandomBannerImage(accessToken)
            .remoteResult<RandomBannerImageResponse, String> { it?.imageUrl ?: "" }
    }

    override suspend fun postWiseSayingShare(accessToken: String, wiseSayingId: Int): Pair<Int?, ErrorResponse?> {
        // Both share calls map a null body or a null shareCount to 0 in the same way.
        return wordShareRemoteDataSource.postWiseSayingShare(accessToken, wiseSayingId)
            .remoteResult<ShareResponse, Int> { it?.shareCount ?: 0 }
    }

    override suspend fun postBibleVerseShare(accessToken: String, bibleVerseId: Int): Pair<Int?, ErrorResponse?> {
        return wordShareRemoteDataSource.postBibleVerseShare(accessToken, bibleVerseId)
            .remoteResult<ShareResponse, Int> { it?.shareCount ?: 0 }
    }

}
