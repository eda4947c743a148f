/*
 * Holds an image URL, an integer showTypes value and a timestamp string.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response.record.main

data class Content(
    val imgUrl: String,
    val showTypes: Int,
    val timeStamp: String
)
