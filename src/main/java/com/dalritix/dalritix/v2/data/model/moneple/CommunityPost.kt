/*
 * Holds a community post's id, title, comment count and board slug.
 */
package com.dalritix.dalritix.v2.data.model.moneple

data class CommunityPost(
    val id: Int,
    val title: String,
    val commentCount: Int,
    val boardSlug: String
)
