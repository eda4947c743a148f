/*
 * Maps the shared sound files between layers: a server reply becomes a download URL, files found
 * on disk become preference DTOs of their paths, and those DTOs become domain paths. Missing
 * values turn into null toward storage and into empty strings toward the domain, so an empty path
 * is how the domain sees an absent file.
 */
package com.dalritix.cashhomt.data.exercise.mapper.common

import com.dalritix.cashhomt.core.database.exercise.model.CashHomtCommonEffectsDTO
import com.dalritix.cashhomt.core.database.exercise.model.CashHomtCommonVoicesDTO
import com.dalritix.cashhomt.core.network.model.exercise.CashHomtCommonFileResponse
import com.dalritix.cashhomt.data.exercise.mapper.program.toMillis
import com.dalritix.cashhomt.domain.download.model.CashHomtDownloadUrl
import com.dalritix.cashhomt.domain.download.model.path.CashHomtCommonEffectsResource
import com.dalritix.cashhomt.domain.download.model.path.CashHomtCommonVoicesResource
import com.dalritix.cashhomt.domain.program.model.common.CashHomtCommonEffectsPath
import com.dalritix.cashhomt.domain.program.model.common.CashHomtCommonVoicesPath

/** Null when the server gave no zip. */
fun CashHomtCommonFileResponse.toDomain(): CashHomtDownloadUrl? =
    zipUrl?.let { CashHomtDownloadUrl(it, updatedAt.toMillis()) }

/** The paths of the effect files that are on disk now. */
fun CashHomtCommonEffectsResource.Companion.toData() = CashHomtCommonEffectsDTO(
    clock = CashHomtCommonEffectsResource.CLOCK.fileOrNull?.path,
    countdown = CashHomtCommonEffectsResource.COUNTDOWN.fileOrNull?.path,
    rest = CashHomtCommonEffectsResource.REST.fileOrNull?.path,
    complete = CashHomtCommonEffectsResource.COMPLETE.fileOrNull?.path,
)

/**
 * Reads each voice resource's file at call time, so a file not yet on disk is stored as a null
 * path.
 */
fun CashHomtCommonVoicesResource.Companion.toData() = CashHomtCommonVoicesDTO(
    programStart = CashHomtCommonVoicesResource.PROGRAM_START.fileOrNull?.path,
    countDown = CashHomtCommonVoicesResource.COUNT_DOWN.fileOrNull?.path,
    actionStart = CashHomtCommonVoicesResource.ACTION_START.fileOrNull?.path,
    opposite = CashHomtCommonVoicesResource.OPPOSITE.fileOrNull?.path,
    rest = CashHomtCommonVoicesResource.REST.fileOrNull?.path,
    good = CashHomtCommonVoicesResource.GOOD.fileOrNull?.path,
    complete = CashHomtCommonVoicesResource.COMPLETE.fileOrNull?.path,
)

/**
 * Null paths become empty strings here, so callers get a string for every effect.
 */
fun CashHomtCommonEffectsDTO.toDomain() = CashHomtCommonEffectsPath(
    clock = clock ?: "",
    countdown = countdown ?: "",
    rest = rest ?: "",
    complete = complete ?: "",
)

/**
 * Same rule as the effects: a voice without a stored path maps to an empty string.
 */
fun CashHomtCommonVoicesDTO.toDomain() = CashHomtCommonVoicesPath(
    programStart = programStart ?: "",
    countDown = countDown ?: "",
    actionStart = actionStart ?: "",
    opposite = opposite ?: "",
    rest = rest ?: "",
    good = good ?: "",
    complete = complete ?: "",
)
