/*
 * Function type for a logout action that completes with no value.
 */
package com.dalritix.wear_core.domain.usecase.logout

import io.reactivex.Completable

typealias LogoutBaseUseCase = () -> Completable
