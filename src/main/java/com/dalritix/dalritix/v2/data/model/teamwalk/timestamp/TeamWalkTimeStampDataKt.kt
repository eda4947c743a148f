/*
 * Returns null when the response has no result; otherwise missing text becomes empty, a missing
 * time becomes the current Date, and a missing template becomes an empty list.
 */
@file:JvmName("TeamWalkTimeStampDataKt")

package com.dalritix.dalritix.v2.data.model.teamwalk.timestamp

import com.dalritix.dalritix.v2.data.api.teamwalk.response.TeamWalkTemplateInfoResponse
import java.util.Date

fun TeamWalkTemplateInfoResponse.toTimeStampData() : TeamWalkTimeStampData? {
    return result?.let{TeamWalkTimeStampData(it.title ?: "", it.customText ?: "", it.logoImage  ?: "", it.now ?: Date(), it.template  ?: listOf())}
}
