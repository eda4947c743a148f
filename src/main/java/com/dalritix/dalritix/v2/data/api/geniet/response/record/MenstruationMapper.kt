/*
 * Extension functions that turn the nullable response models into non-null values. Missing codes
 * and numbers become 0, missing strings become "", and missing lists become empty. isAverage is
 * true only when it is exactly 1, so 0, 2 or null all give false.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response.record

fun MenstruationListResponse.mapper(): MenstruationList =
    MenstruationList(code ?: 0, result ?: emptyList())

fun MenstruationResponse.mapper(): Menstruation =
    Menstruation(
        code ?: 0,
        result?.cycle ?: 0,
        result?.period ?: 0,
        result?.isAverage == 1,
        result?.deleteList ?: emptyList(),
        result?.newMenstruation ?: emptyList()
    )

/**
 * Reads the next-period fields of a MenstruationResponse. A missing result gives empty strings for
 * all five.
 */
fun MenstruationResponse.nextMenstruation(): NextMenstruation =
    NextMenstruation(
        code ?: 0,
        result?.owner ?: "",
        result?.startAt ?: "",
        result?.endAt ?: "",
        result?.createdAt ?: "",
        result?.updatedAt ?: ""
    )

fun MenstruationCycleResponse.mapper(): MenstruationCycle =
    MenstruationCycle(code ?: 0, result?.cycle ?: 0, result?.period ?: 0, result?.isAverage == 1)
