/*
 * Declares word-share calls that return a pair of an optional result and an optional
 * ErrorResponse: a banner image URL or a share count.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.wordshare

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse

interface WordShareRepository {

    suspend fun getRandomBannerImage(accessToken: String): Pair<String?, ErrorResponse?>
    suspend fun postWiseSayingShare(accessToken: String, wiseSayingId: Int): Pair<Int?, ErrorResponse?>
    suspend fun postBibleVerseShare(accessToken: String, bibleVerseId: Int): Pair<Int?, ErrorResponse?>
}
