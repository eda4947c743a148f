/*
 * Function type comparing a received step record and emitting whether it was merged.
 */
package com.dalritix.wear_core.domain.usecase.step

import com.dalritix.wear_core.domain.model.Step

import io.reactivex.Single

typealias CompareStepBaseUseCase = (Step) -> Single<Boolean>
