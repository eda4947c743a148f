/*
 * Groups one vote's index, title and token with its star's id and name.
 */
package com.dalritix.dalritix.v2.view.fanmaum.common.model

data class FanmaumVoteInfo(
    val voteIdx: Int,
    val voteTitle: String,
    val voteStar: VoteStar,
    val token: String
) {
    data class VoteStar(
        val id: Int,
        val name: String
    )
}
