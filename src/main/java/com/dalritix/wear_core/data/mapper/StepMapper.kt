/*
 * Converts a step between its stored entity and domain model both ways, passing date, datetime and
 * value positionally.
 */
package com.dalritix.wear_core.data.mapper

import com.dalritix.wear_core.data.model.StepEntity
import com.dalritix.wear_core.domain.model.Step

fun StepEntity.toMapper(): Step {
    return Step(
        date,
        datetime,
        value
    )
}

fun Step.toMapper(): StepEntity {
    return StepEntity(
        date,
        datetime,
        value
    )
}
