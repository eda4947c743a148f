/*
 * Bundles share text, image bytes, the target sns, and optional invite code, share type and link
 * values.
 */
package com.dalritix.dalritix.v2.data.model.everymain

data class SnsShare(
    val text: String?,
    val inviteCode: String?,
    val sns: String,
    val shareImage: ByteArray,
    val shareType: String?,
    val deepLink: String?,
    val oneLink: String?
)
