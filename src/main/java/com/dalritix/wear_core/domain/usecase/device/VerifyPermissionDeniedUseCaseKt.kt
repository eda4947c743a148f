/*
 * Holds the permissions VerifyPermissionDeniedUseCase checks on Android 10 and later.
 */
@file:JvmName("VerifyPermissionDeniedUseCaseKt")

package com.dalritix.wear_core.domain.usecase.device

import android.Manifest

val permissionList: List<String> =
    listOf(
        Manifest.permission.ACTIVITY_RECOGNITION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
