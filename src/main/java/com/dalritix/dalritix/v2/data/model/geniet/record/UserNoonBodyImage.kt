/*
 * Holds one code with a single file name and upload path.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

data class UserNoonBodyImage (
    val code: Int,
    val filename: String,
    val uploadPath: String,
)
