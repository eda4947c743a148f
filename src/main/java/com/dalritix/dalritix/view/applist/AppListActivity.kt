/*
 * Builds two lists from one AppListAdapter class: a VIEW-mode grid of installed apps and an
 * EDIT-mode strip of picked ones. The presenter gets both adapters as contracts and fills them,
 * first the installed apps and then the saved picks. Tapping a grid app copies it into the strip.
 * The strip reports its list after edits so that the empty placeholder can toggle. "complete"
 * passes the strip's list to the presenter and finishes only inside its callback.
 */
package com.dalritix.dalritix.view.applist

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivityAppListBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.model.AppInfo
import com.dalritix.dalritix.view.applist.adapter.AppListAdapter
import com.dalritix.dalritix.view.applist.adapter.AppListAdapterContract

/**
 * Picks the lock screen drawer's favorite apps: the installed apps below, the picked ones on top
 * (tap to remove, long press to reorder); "complete" saves them and returns RESULT_OK when they
 * changed.
 */
class AppListActivity : BaseViewBindingActivity<ActivityAppListBinding>(), AppListContract.View {

    /**
     * The presenter is lazy, so it is built on first use in onCreate, with this activity as its
     * view.
     */
    private val presenter: AppListContract.Presenter by lazy { AppListPresenter(this) }
    private val viewAdapter = AppListAdapter(AppListAdapter.AppItemType.VIEW)
    private val editAdapter = AppListAdapter(AppListAdapter.AppItemType.EDIT)

    override fun setBinding(layoutInflater: LayoutInflater): ActivityAppListBinding =
        ActivityAppListBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAppBarTitle(R.string.app_list_title)
        setBackButtonImage(R.drawable.ic_back_black)
        setAppBarTextMenu(R.string.complete)
        binding.tvAppListSubtitle.setText(R.string.app_list_subtitle)

        // Both adapters are attached before loading, so the presenter has somewhere to put the
        // lists.
        presenter.attachViewAdapterContract(viewAdapter)
        presenter.attachEditAdapterContract(editAdapter)
        initRecyclerView()

        // The saved favorites are matched against the installed apps, so they load after them.
        presenter.loadAppList {
            presenter.loadBeforeSelectedAppList()
        }
    }

    private fun initRecyclerView() {
        // The installed apps show in a four-column grid.
        binding.rvViewAppList.layoutManager = GridLayoutManager(this, 4)
        binding.rvViewAppList.adapter = viewAdapter
        viewAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // A position with no item is ignored. Otherwise the app goes to the edit adapter,
                // and this grid stays unchanged.
                viewAdapter.getItem(position)?.let { editAdapter.addAppInfo(it) }
            }
        })

        binding.rvEditAppList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvEditAppList.adapter = editAdapter
        // Long-press reordering is handled by ItemTouchHelperCallback, which works directly on
        // editAdapter's list.
        ItemTouchHelper(AppListAdapter.ItemTouchHelperCallback(editAdapter)).attachToRecyclerView(binding.rvEditAppList)
        editAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Tapping a picked app removes it. onTarget then reports the shorter list.
                editAdapter.removeAppInfo(position)
            }
        })
        editAdapter.setOnEditTargetListener(object : AppListAdapterContract.OnEditTargetListener {
            override fun onTarget(list: List<AppInfo>) {
                // An empty list of picks shows the placeholder in place of the strip.
                showEmptyView(list.isEmpty())
            }
        })
    }

    private fun showEmptyView(isEmpty: Boolean) {
        if (isEmpty) {
            binding.clEmptyLayout.visible()
            binding.rvEditAppList.gone()
        } else {
            binding.clEmptyLayout.gone()
            binding.rvEditAppList.visible()
        }
    }

    override fun initAppListVisible(appList: List<AppInfo>) {
        // If no installed apps are loaded, the grid is hidden.
        if (appList.isEmpty()) binding.rvViewAppList.gone() else binding.rvViewAppList.visible()
    }

    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }

    override fun onClickAppBarTextMenuBtn() {
        // The activity finishes even when nothing changed. In that case no result is set, so the
        // caller gets the default RESULT_CANCELED.
        presenter.updateFavoriteApps(editAdapter.getList()) { isUpdated ->
            if (isUpdated) setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
