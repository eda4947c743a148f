/*
 * Holds a word's share details; it does not extend BaseResponse.
 */
package com.dalritix.dalritix.v2.data.api.mindkey.reponse

data class WordShareInfoResponse (
    val word : String?,
    val authorName : String?,
    val background : String?,
    val id : Int?,
    val webShareUrl : String?
)
