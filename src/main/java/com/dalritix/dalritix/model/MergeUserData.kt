/*
 * Pairs plain profile fields with sns-prefixed ones, two selection flags and a point count; only
 * snsOwner can be reassigned after construction.
 */
package com.dalritix.dalritix.model

data class MergeUserData(
    val isSelectKakao: Boolean = false,
    val isSelectSNSProfile: Boolean = false,
    val id: String? = null,
    val owner: String? = null,
    val name: String? = null,
    val profileUrl: String? = null,
    val snsType: String? = null,
    val snsId: String? = null,
    var snsOwner: String? = null,
    val snsName: String? = null,
    val snsProfileUrl: String? = null,
    val point: Int = 0
)
