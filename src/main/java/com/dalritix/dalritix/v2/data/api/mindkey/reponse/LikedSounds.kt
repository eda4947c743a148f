/*
 * Pairs a sound id and its like count with the list of likes.
 */
package com.dalritix.dalritix.v2.data.api.mindkey.reponse

data class LikedSounds(
    val soundId: Int,
    val likeCount: Int,
    val likes: List<LikedSoundsItemResponse>,
)
