/*
 * Splits adapter operations into Model (data edits) and View (reordering and listener
 * registration), plus a listener that receives the whole list after edits.
 */
package com.dalritix.dalritix.view.applist.adapter

import com.dalritix.dalritix.model.AppInfo

interface AppListAdapterContract {

    interface Model {
        fun setData(list: List<AppInfo>)
        fun addAppInfo(appInfo: AppInfo)
        fun findAppInfo(appInfo: AppInfo): Boolean
        fun removeAppInfo(position: Int)
    }

    interface View {
        fun onItemMove(fromPosition: Int, toPosition: Int)
        fun setOnEditTargetListener(listener: OnEditTargetListener)
    }

    interface OnEditTargetListener {
        fun onTarget(list: List<AppInfo>)
    }
}
