/*
 * Function type taking a raw sensor step value and emitting a success flag.
 */
package com.dalritix.wear_core.domain.usecase.step

import io.reactivex.Single

typealias CalculateSensorBaseUseCase = (Int) -> Single<Boolean>
