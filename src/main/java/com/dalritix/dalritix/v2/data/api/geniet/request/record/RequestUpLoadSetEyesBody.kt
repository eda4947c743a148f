/*
 * Holds the upload request body as immutable values, with no logic of its own.
 */
package com.dalritix.dalritix.v2.data.api.geniet.request.record

data class RequestUpLoadSetEyesBody (
        val owner: String,
        val date: String,
        val isBefore: Int,
        val contents: String,
        val snsCondition: Int,
        val comment: String
)
