/*
 * Reports, as a Single, whether any needed runtime permission is still denied. On Android 10 and
 * later it checks activity recognition and fine location, and before that only fine location.
 */
package com.dalritix.wear_core.domain.usecase.device

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import io.reactivex.Single

class VerifyPermissionDeniedUseCase(
    private val context: Context
) : () -> Single<Boolean> {
    override fun invoke(): Single<Boolean> =
        Single.create<Boolean> { emitter ->
            with(emitter) {
                onSuccess(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        checkSelfPermission(*permissionList.toTypedArray())
                    } else {
                        checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                )
            }
        }

    /**
     * Returns true once any listed permission is denied, and false when given none.
     */
    private fun checkSelfPermission(vararg permission: String) =
        permission.any {
            context.checkSelfPermission(it) == PackageManager.PERMISSION_DENIED
        }
}
