/*
 * Converts a GenietIsMergedResponse, whose fields may be null, into a GenietIsMerged with every
 * value filled in.
 */
@file:JvmName("GenietIsMergedKt")

package com.dalritix.dalritix.v2.data.model.geniet.user

import com.dalritix.dalritix.v2.data.api.geniet.response.GenietIsMergedResponse

fun GenietIsMergedResponse.toGenietIsMerged(): GenietIsMerged = GenietIsMerged(
    code = this.code ?: 0,
    result = GenietIsMerged.Result(
        hasMergeHistory = this.result?.hasMergeHistory ?: false,
        hasOwner = this.result?.hasOwner ?: ""
    )
)
