/*
 * Converts the API response, replacing null strings with empty ones and a null id with 0, and
 * takes imagePath from background.
 */
package com.dalritix.dalritix.v2.data.model.mindkey.wordshare

import com.dalritix.dalritix.v2.data.api.mindkey.reponse.WordShareInfoResponse

fun WordShareInfoResponse.toWordShareInfo(): WordShareInfo {
    return WordShareInfo(word = word.orEmpty(), authorName = authorName.orEmpty(), imagePath = background.orEmpty(), id = id ?: 0, webShareUrl = webShareUrl.orEmpty())
}
