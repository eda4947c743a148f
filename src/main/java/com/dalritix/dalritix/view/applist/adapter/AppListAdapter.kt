/*
 * One adapter serves two modes, fixed at construction. VIEW shows text rows through AppItemHolder.
 * EDIT shows icon rows through AppItemEditHolder and supports adding, removing and
 * drag-reordering. Data changes from setData, addAppInfo and removeAppInfo are posted to the main
 * looper. In EDIT mode, each change hands the whole current list to OnEditTargetListener.
 * ItemTouchHelperCallback turns a long-press drag into onItemMove calls and shakes the dragged
 * row.
 */
package com.dalritix.dalritix.view.applist.adapter

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.databinding.ListitemAppIconItemBinding
import com.dalritix.dalritix.databinding.ListitemAppTextItemBinding
import com.dalritix.dalritix.model.AppInfo
import com.dalritix.dalritix.view.applist.adapter.holder.AppItemEditHolder
import com.dalritix.dalritix.view.applist.adapter.holder.AppItemHolder

import java.util.Collections

class AppListAdapter(
    private val itemType: AppItemType = AppItemType.VIEW
) : BaseRecyclerViewAdapter<AppInfo, RecyclerView.ViewHolder>(),
    AppListAdapterContract.View,
    AppListAdapterContract.Model {

    /**
     * Receives the full list after each change. setData, addAppInfo and removeAppInfo notify it
     * only in EDIT mode, but onItemMove notifies it in any mode.
     */
    private var onEditTargetListener: AppListAdapterContract.OnEditTargetListener? = null

    /**
     * Every position reports the same type because the mode belongs to the adapter, not to items;
     * onCreateViewHolder and onBindView branch on it.
     */
    override fun getItemViewType(position: Int): Int {
        return itemType.viewType
    }

    enum class AppItemType(val viewType: Int) {
        VIEW(1), EDIT(2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any viewType other than VIEW's value falls into the icon (edit) branch.
        val view: RecyclerView.ViewHolder = if (viewType == AppItemType.VIEW.viewType) {
            val binding = ListitemAppTextItemBinding.inflate(
                layoutInflater,
                parent,
                false
            )
            AppItemHolder(binding)
        } else {
            val binding = ListitemAppIconItemBinding.inflate(
                layoutInflater,
                parent,
                false
            )
            AppItemEditHolder(binding)
        }

        return view
    }

    override fun onBindView(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = getItem(position)

        // The as? casts mean a holder of the wrong kind is left unbound instead of throwing.
        if(getItemViewType(position) == AppItemType.VIEW.viewType) {
            val itemHolder = holder as? AppItemHolder
            itemHolder?.bind(item)
        }else if(getItemViewType(position) == AppItemType.EDIT.viewType){
            val itemHolder = holder as? AppItemEditHolder
            itemHolder?.bind(item)
        }
    }

    override fun setData(list: List<AppInfo>) {
        // The update runs later on the main thread, so getList called right after setData returns
        // may still give the old data.
        Handler(Looper.getMainLooper()).post {
            // toMutableList hands updateItem a new list, separate from the caller's.
            updateItem(list.toMutableList())
            notifyDataSetChanged()

            if(itemType == AppItemType.EDIT)
                // If getList returns null, the listener gets an empty list.
                onEditTargetListener?.onTarget(list = getList() ?: arrayListOf())
        }
    }

    override fun addAppInfo(appInfo: AppInfo) {
        Handler(Looper.getMainLooper()).post {
            // VIEW-mode adapters ignore additions, and an app whose packageName is already listed
            // is dropped without any notification.
            if(itemType == AppItemType.EDIT && !findAppInfo(appInfo)) {
                // Inserting at itemCount appends, so itemCount - 1 is the new last index
                // afterwards; for example, with 3 rows the item is added at 3 and notified at 3.
                addItem(itemCount, appInfo)
                notifyItemInserted(itemCount - 1)
                onEditTargetListener?.onTarget(list = getList() ?: arrayListOf())
            }
        }
    }

    override fun findAppInfo(appInfo: AppInfo): Boolean {
        // Matches on packageName only, so different AppInfo objects for the same package count as
        // one app; a null list gives false.
        return getList()?.find { it.packageName == appInfo.packageName } != null
    }

    override fun removeAppInfo(position: Int) {
        // The bounds check runs inside the posted block, so it sees the list as it is when the
        // block executes. For example, size 4 accepts positions 0 to 3.
        Handler(Looper.getMainLooper()).post {
            if(itemType == AppItemType.EDIT) {
                if(getList() != null && position <= getList()!!.size - 1) {
                    removeItem(position)
                    notifyItemRemoved(position)
                    onEditTargetListener?.onTarget(list = getList() ?: arrayListOf())
                }
            }
        }
    }

    override fun setOnEditTargetListener(listener: AppListAdapterContract.OnEditTargetListener) {
        onEditTargetListener = listener
    }

    /**
     * Swaps the two entries in place, so [A,B,C] moved 0→1 becomes [B,A,C]. This runs immediately,
     * without a main-looper post or a mode check.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        getList()?.apply {
            Collections.swap(this, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
            onEditTargetListener?.onTarget(list = getList() ?: arrayListOf())
        }
    }

    /**
     * Enables long-press drags along START/END only; swipe flags are 0, so onSwiped does nothing.
     */
    class ItemTouchHelperCallback(
        private val adapter: AppListAdapter
    ) : ItemTouchHelper.Callback() {
        /**
         * Holds the running shake animation; clearView resets it to null so the next drag can
         * start a new one.
         */
        var anim: Animation? = null
        override fun isLongPressDragEnabled(): Boolean {
            return true
        }

        /**
         * Loads the animation lazily from the application context and reuses it until clearView
         * clears it.
         */
        private fun getShakeAnim(): Animation {
            if (anim == null)
                anim = AnimationUtils.loadAnimation(DalriTixApp.getGlobalApplicationContext(), R.anim.swap_sake_anim)
            return anim!!
        }

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            return makeMovementFlags(ItemTouchHelper.START or ItemTouchHelper.END, 0)
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            adapter.onItemMove(viewHolder.absoluteAdapterPosition, target.bindingAdapterPosition)
            // Returning true tells ItemTouchHelper the move has been applied to the data.
            return true
        }
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            when(actionState){
                ItemTouchHelper.ACTION_STATE_DRAG -> { //선택된 상태
                    // The shake starts only while no animation is cached, then getShakeAnim
                    // creates and caches it.
                    if (anim == null && viewHolder != null)
                        viewHolder.itemView?.startAnimation(getShakeAnim())
                }
                ItemTouchHelper.ACTION_STATE_IDLE -> {  //선택 해제된 상태
                    viewHolder?.itemView?.clearAnimation()
                }
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Cancelling and nulling here lets the check in the drag branch pass again on the next
            // drag.
            anim?.cancel()
            anim = null
        }
    }
}
