/*
 * Advantage table row keyed by a caller-supplied id, holding whether the cash badge is hidden.
 */
package com.dalritix.dalritix.v2.data.db.advantage

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = AdvantageDatabase.TABLE_ADVANTAGE)
data class AdvantageEntity(
    @PrimaryKey(autoGenerate = false)
    val id: Int = 0,
    val hideCashBadge: Boolean
)
