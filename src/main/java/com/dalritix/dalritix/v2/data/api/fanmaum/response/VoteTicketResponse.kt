/*
 * Models one vote ticket record decoded from JSON. Each property is bound to its JSON key by
 * @SerializedName, so a Kotlin property can be renamed without changing which key it reads.
 */
package com.dalritix.dalritix.v2.data.api.fanmaum.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key that is missing or null in the payload
 * leaves that property null. Callers must null-check counts such as quantity and remaining. The
 * date fields stay as unparsed strings.
 */
data class VoteTicketResponse(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("userId")
    val userId: Int? = null,
    @SerializedName("typeId")
    val typeId: Int? = null,
    @SerializedName("subTypeId")
    val subTypeId: Int? = null,
    @SerializedName("quantity")
    val quantity: Int? = null,
    @SerializedName("remaining")
    val remaining: Int? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("originalTicketId")
    val originalTicketId: Int? = null,
    @SerializedName("starId")
    val starId: Int? = null,
    @SerializedName("voteId")
    val voteId: Int? = null,
    @SerializedName("expirationDate")
    val expirationDate: String? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("filter")
    val filter: String? = null
)
