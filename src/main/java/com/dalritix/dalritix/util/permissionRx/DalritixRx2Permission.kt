package com.dalritix.dalritix.util.permissionRx

import android.content.Context
import com.dalritix.dalritix.permission.PermissionBuilder
import io.reactivex.Observable

/**
 * The app's permission request (reason sheet, system request, denied dialog) as an RxJava 2
 * stream: request() asks once subscribed and emits one Permission per requested permission with
 * the user's answer, then completes.
 */
object DalritixRx2Permission {

    fun with(context: Context): Builder = Builder(context)

    class Builder(context: Context) : PermissionBuilder<Builder>(context) {
        fun request(): Observable<Permission> = Observable.create { emitter ->
            setPermissionListener { result ->
                result.permissions.forEach { emitter.onNext(Permission(it, it in result.grantedList)) }
                emitter.onComplete()
            }
            checkPermissions()
        }
    }

    data class Permission(val name: String, val isGranted: Boolean)
}
