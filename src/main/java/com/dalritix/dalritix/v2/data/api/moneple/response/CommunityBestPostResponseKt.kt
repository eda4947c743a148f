/*
 * Maps the best-post reply into CommunityPost models and fills in defaults for missing values.
 */
@file:JvmName("CommunityBestPostResponseKt")

package com.dalritix.dalritix.v2.data.api.moneple.response

import com.dalritix.dalritix.v2.data.model.moneple.CommunityPost

fun CommunityBestPostResponse.toCommunityBestPosts(): List<CommunityPost> {
    // A null results list gives an empty list, and a null entry becomes a post with id -1, an
    // empty title and slug, and 0 comments; a non-numeric id throws NumberFormatException.
    return results?.map { result ->
        CommunityPost(
            id = result?.id?.toInt() ?: -1,
            title = result?.title ?: "",
            commentCount = result?.commentCount ?: 0,
            boardSlug = result?.boardSlug ?: "",
        )
    } ?: emptyList()
}
