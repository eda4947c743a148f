/*
 * Holds a response code and a result with a merge-history flag and a hasOwner string.
 */
package com.dalritix.dalritix.v2.data.model.geniet.user

data class GenietIsMerged(
    val code: Int,
    val result: Result) {

        data class Result(val hasMergeHistory: Boolean, val hasOwner: String)
 }
