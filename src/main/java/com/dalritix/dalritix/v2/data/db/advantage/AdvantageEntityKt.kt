/*
 * Flattens advantage categories into table rows, one row per advantage across all categories.
 */
package com.dalritix.dalritix.v2.data.db.advantage

import com.dalritix.dalritix.v2.data.model.advantage.AdvantageCategory

fun List<AdvantageCategory>.toAdvantageEntities() : List<AdvantageEntity>{
    val advantageEntities = mutableListOf<AdvantageEntity>()
    // map is used only for its side effect of appending; two categories with 2 and 3 advantages
    // yield 5 entities in input order.
    this.map {category -> category.advantages.map {advantage ->
        advantageEntities.add(AdvantageEntity(advantage.id, advantage.hideCashBadge))
    }}
    return advantageEntities
}
