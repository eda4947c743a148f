package com.dalritix.dalritix.util.permissionRx

import android.content.Context

class DalritixPermission : DalritixPermissionBase() {
    fun with(context: Context): Builder {
        return Builder(context)
    }

    /**
     * Inner class, so each Builder is tied to its DalritixPermission instance.
     */
    inner class Builder(context: Context) :
        DalritixPermissionBuilder<Builder?>(context) {
        fun check() {
            checkPermissions()
        }
    }
}
