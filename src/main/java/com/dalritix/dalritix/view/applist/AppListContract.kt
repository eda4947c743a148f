/*
 * Declares the contract between the app list screen and its presenter. The presenter keeps two
 * adapter handles, one for viewing and one for editing, and sees each through both its View and
 * its Model interface. It loads app lists, compares an edited list and saves favorites. Results
 * come back through optional callbacks, and the view receives the list it should show through
 * initAppListVisible.
 */
package com.dalritix.dalritix.view.applist

import com.dalritix.dalritix.model.AppInfo
import com.dalritix.dalritix.view.applist.adapter.AppListAdapter
import com.dalritix.dalritix.view.applist.adapter.AppListAdapterContract

interface AppListContract {

    interface View {
        fun initAppListVisible(appList: List<AppInfo>)
    }

    interface Presenter {
        /**
         * Each of these handles is nullable, so callers must handle an adapter that has not been
         * attached yet.
         */
        var viewAdapterContractView: AppListAdapterContract.View?
        var viewAdapterContractModel: AppListAdapterContract.Model?
        var editAdapterContractView: AppListAdapterContract.View?
        var editAdapterContractModel: AppListAdapterContract.Model?

        fun attachViewAdapterContract(viewAdapter: AppListAdapter)
        fun attachEditAdapterContract(editAdapter: AppListAdapter)
        fun loadAppList(callback: ((List<AppInfo>) -> Unit)? = null)
        fun loadBeforeSelectedAppList(callback: ((List<AppInfo>) -> Unit)? = null) //저장된 applist가 있는 경우에만 callback
        fun compareEditState(appList: List<AppInfo>): Boolean
        fun updateFavoriteApps(appList: List<AppInfo>, callback: ((Boolean) -> Unit)? = null) //callback으로 등록 성공 여부 전달
    }
}
