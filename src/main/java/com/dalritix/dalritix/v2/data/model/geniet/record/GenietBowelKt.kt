/*
 * Converts both ways between the bowel request and its model.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

import com.dalritix.dalritix.v2.data.api.geniet.request.record.GenietBowelRequest

/**
 * Only date gets a default: null becomes empty, and pee is copied as is.
 */
fun GenietBowelRequest.toGenietBowel() =
    GenietBowel(
        date = date.orEmpty(),
        pee = pee
    )

/**
 * Copies both fields directly.
 */
fun GenietBowel.toGenietBowelRequest() =
    GenietBowelRequest(
        date = date,
        pee = pee
    )
