/*
 * Flattens orders into rows, one per file name, each sharing the given type, cheer flag and
 * created time, which defaults to now in UTC.
 */
package com.dalritix.dalritix.v2.data.db.runningCrew

import com.dalritix.dalritix.v2.data.model.runningCrew.FreeVoiceOrder
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

fun List<FreeVoiceOrder>.toFreeVoiceTemp(
    type: String,
    isCheer: Boolean = false,
    created: DateTime = DateTime(DateTimeZone.UTC)
): List<FreeVoiceTempEntity> {
    // Orders with 2 and 3 file names yield 5 rows; seq 0 lets Room assign the keys.
    return mutableListOf<FreeVoiceTempEntity>().apply {
        this@toFreeVoiceTemp.forEach { order ->
            order.fileNames.forEach { name ->
                add(FreeVoiceTempEntity(
                    seq = 0,
                    type = type,
                    cheer = isCheer,
                    topic = order.topic,
                    mixable = order.mixable,
                    fileName = name,
                    created = created)
                )
            }
        }
    }
}
