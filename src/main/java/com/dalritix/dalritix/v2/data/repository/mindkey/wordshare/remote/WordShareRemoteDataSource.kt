/*
 * Declares suspend network calls that fetch a random banner image or record a share of a wise
 * saying or Bible verse, each authorized by an access token.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.wordshare.remote

import com.dalritix.dalritix.v2.data.api.mindkey.reponse.RandomBannerImageResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.ShareResponse

interface WordShareRemoteDataSource {

    suspend fun getRandomBannerImage(accessToken: String): RandomBannerImageResponse?
    suspend fun postWiseSayingShare(accessToken: String, wiseSayingId: Int): ShareResponse?
    suspend fun postBibleVerseShare(accessToken: String, bibleVerseId: Int): ShareResponse?
    
}
