/*
 * Maps step data between layers, copying the date and value fields directly.
 */
package com.dalritix.wear_core.presentation.mapper

import com.dalritix.wear_core.base.StepChannelModel
import com.dalritix.wear_core.domain.model.Step
import com.dalritix.wear_core.presentation.model.StepModel

import org.joda.time.DateTime

fun Step.toMapper(): StepModel {
    return StepModel(
        date = date,
        datetime = datetime,
        value = value
    )
}

/**
 * Whatever time the incoming data carries, datetime is always set to the start of the current day
 * in the default time zone.
 */
fun StepChannelModel.toMapper(): Step {
    return Step(
        date = date,
        datetime = DateTime.now().withTimeAtStartOfDay(),
        value = value
    )
}
