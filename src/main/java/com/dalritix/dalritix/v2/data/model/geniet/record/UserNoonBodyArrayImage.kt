/*
 * Holds one code together with lists of file names and upload paths.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

data class UserNoonBodyArrayImage (
    val code: Int,
    val filename: List<String>,
    val uploadPath: List<String>,
)
