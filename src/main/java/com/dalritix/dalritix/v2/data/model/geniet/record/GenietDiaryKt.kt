/*
 * Converts both ways between the diary request and its model.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

import com.dalritix.dalritix.v2.data.api.geniet.request.record.GenietDiaryRequest

/**
 * Contents keeps a null, while a null date or emotion becomes an empty string.
 */
fun GenietDiaryRequest.toGenietDiary() =
    GenietDiary(
        contents = contents,
        date = date.orEmpty(),
        emotion = emotion.orEmpty()
    )

/**
 * Copies all three fields unchanged.
 */
fun GenietDiary.toGenietDiaryRequest() =
    GenietDiaryRequest(
        contents = contents,
        date = date,
        emotion = emotion
    )
