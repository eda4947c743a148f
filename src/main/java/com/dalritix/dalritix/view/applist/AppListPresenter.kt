/*
 * Builds the list of installed non-system apps that have a label, minus a fixed set of packages,
 * on a background dispatcher and caches it in totalAppList. It then hands copies to the view
 * adapter and the view on the main thread. The saved selection is a "/"-joined package string in
 * SSP. loadBeforeSelectedAppList rebuilds that selection from totalAppList, so it finds nothing
 * until loadAppList has filled the cache. beforeAppList keeps the loaded selection as the baseline
 * that updateFavoriteApps compares against before writing.
 */
package com.dalritix.dalritix.view.applist

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.extensions.deepCopy
import com.dalritix.dalritix.extensions.runBlockingDefault
import com.dalritix.dalritix.extensions.withContextDefault
import com.dalritix.dalritix.extensions.withContextMain
import com.dalritix.dalritix.model.AppInfo
import com.dalritix.dalritix.view.applist.adapter.AppListAdapter
import com.dalritix.dalritix.view.applist.adapter.AppListAdapterContract
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The lifecycleScope default casts ctx to LifecycleOwner and throws if it isn't one, while view
 * quietly becomes null when ctx doesn't implement the view contract.
 */
class AppListPresenter(
    private val ctx: Context,
    internal val view: AppListContract.View? = ctx as? AppListContract.View,
    private val lifecycleScope: LifecycleCoroutineScope = (ctx as LifecycleOwner).lifecycleScope,
    internal val packageManager: PackageManager = ctx.packageManager
) : AppListContract.Presenter {

    /**
     * Written on Dispatchers.Default by loadAppList and read by loadBeforeSelectedAppList; it
     * stays empty until the first load finishes.
     */
    private var totalAppList: List<AppInfo> = listOf()

    /**
     * Baseline for compareEditState; it is replaced on each loadBeforeSelectedAppList call.
     */
    internal var beforeAppList: List<AppInfo> = listOf()

    // 전체 앱 목록에서 제외하는 기본 앱 패키지
    private val defaultAppList = arrayOf(
        "com.dalritix.dalritix",
        "com.nhn.android.search",
        "net.daum.android.daum",
        "com.nate.android.portalmini",
        "com.google.android.youtube"
    )

    override var editAdapterContractView: AppListAdapterContract.View? = null

    override var editAdapterContractModel: AppListAdapterContract.Model? = null

    override var viewAdapterContractView: AppListAdapterContract.View? = null

    override var viewAdapterContractModel: AppListAdapterContract.Model? = null

    override fun attachEditAdapterContract(adapter: AppListAdapter) {
        editAdapterContractView = adapter as AppListAdapterContract.View
        editAdapterContractModel = adapter as AppListAdapterContract.Model
    }

    override fun attachViewAdapterContract(adapter: AppListAdapter) {
        viewAdapterContractView = adapter as AppListAdapterContract.View
        viewAdapterContractModel = adapter as AppListAdapterContract.Model
    }

    // 시스템 앱과 이름 없는 앱을 제외하고 이름순으로 정렬
    private suspend fun getTotalAppList(): List<ApplicationInfo> = runBlockingDefault {
        withContextDefault {
            packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
                .filter {
                    // Infix `and` binds tighter than `==`, so this tests whether the FLAG_SYSTEM
                    // bit is clear.
                    it.flags and ApplicationInfo.FLAG_SYSTEM == 0 &&
                            it.loadLabel(packageManager).toString().isNotEmpty()
                }
                .sortedBy {
                    // Plain string ordering is case-sensitive, so "Zoo" sorts before "apple".
                    it.loadLabel(packageManager).toString()
                }
        }
    }

    override fun loadAppList(callback: ((List<AppInfo>) -> Unit)?) {
        lifecycleScope.launch(Dispatchers.Default) {
            val appList = getTotalAppList()
                .converter(packageManager)
                .filterNot { it.packageName in defaultAppList }

            totalAppList = appList

            // The adapter, the view and the callback share this one copy rather than totalAppList
            // itself.
            val copiedList = deepCopy(appList)
            withContextMain {
                viewAdapterContractModel?.setData(copiedList)

                view?.initAppListVisible(copiedList)

                callback?.invoke(copiedList)
            }
        }
    }

    override fun loadBeforeSelectedAppList(callback: ((List<AppInfo>) -> Unit)?) {
        lifecycleScope.launch(Dispatchers.Default) {

            val savedPackageString =
                SSP.getString("LOCKSCREEN_DRAWER_ADD_APP_LIST", "") // 저장된 패키지명 리스트 문자열 가져오기
            // "a/b/" splits to ["a", "b", ""], and "" splits to [""], which sends the empty-string
            // case to the else branch.
            val clickedAppPakageList = savedPackageString.split("/")

            if (clickedAppPakageList.any { it.isNotEmpty() }) {
                // Saved packages that are absent from totalAppList are dropped, so running this
                // before loadAppList completes gives an empty selection.
                val filteredList =
                    deepCopy(filterBySavedList(totalAppList, clickedAppPakageList))
                beforeAppList = filteredList

                // A second copy keeps beforeAppList and the adapter's data as separate objects.
                val copiedList = deepCopy(filteredList)
                withContextMain {
                    editAdapterContractModel?.setData(copiedList)

                    callback?.invoke(copiedList)
                }
            } else {
                withContextMain {
                    // Here the same empty instance goes to the adapter, beforeAppList and the
                    // callback, and the assignment happens on the main thread.
                    val empty = mutableListOf<AppInfo>()
                    editAdapterContractModel?.setData(empty)

                    beforeAppList = empty

                    callback?.invoke(empty)
                }
            }
        }
    }

    override fun updateFavoriteApps(list: List<AppInfo>, callback: ((Boolean) -> Unit)?) {
        lifecycleScope.launch(Dispatchers.Default) {
            // A store is written only when the edited list differs from the loaded baseline;
            // otherwise the callback gets false.
            if (compareEditState(list).not()) {
                val result =
                    list.map { it.packageName }
                        .filter { it.isNotEmpty() }
                        .joinToString("/") + "/"
                SSP.edit().put("LOCKSCREEN_DRAWER_ADD_APP_LIST", result).apply()

                withContextMain {
                    callback?.invoke(true)
                }
            } else {
                withContextMain {
                    CLog.e("앱 목록에서 변동된 값이 없습니다.")
                    callback?.invoke(false)
                }
            }
        }
    }


    override fun compareEditState(list: List<AppInfo>): Boolean {
        // Equality relies on AppInfo's string form and on order, so the same apps in a different
        // order count as a change.
        return beforeAppList.joinToString("/") == list.joinToString("/")
    }

    private fun List<ApplicationInfo>.converter(packageManager: PackageManager): List<AppInfo> {
        return this.map {
            // Icon, package name and label are loaded fresh from the PackageManager for each app.
            AppInfo(
                it.loadIcon(packageManager),
                it.packageName,
                it.loadLabel(packageManager).toString()
            )
        }
    }

    private fun filterBySavedList(
        totalList: List<AppInfo>,
        savedPackageList: List<String>
    ): List<AppInfo> {
        // Saved ["b", "a", ""] against total [a, b] gives [b, a]; a repeated saved name yields a
        // repeated entry.
        return savedPackageList.mapNotNull { packageName -> // 저장된 순서대로, 목록에 없는 패키지는 제외
            totalList.find { it.packageName == packageName } // 패키지명 기준으로 찾기
        }
    }
}
