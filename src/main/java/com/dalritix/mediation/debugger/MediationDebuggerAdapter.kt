/*
 * Shows one string per row and serves both modes of the debugger screen. With inventoryId null,
 * rows are tappable names that pass their text to onItemClicked. With it set, rows show a drag
 * handle and are reordered through ItemTouchHelperCallback, which moves names and configurations
 * together.
 */
package com.dalritix.mediation.debugger

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.mediation.databinding.ListitemDebuggerBinding
import com.dalritix.mediation.domain.model.AdConfiguration

class MediationDebuggerAdapter(
    private val onItemClicked: (item: String) -> Unit
) : RecyclerView.Adapter<MediationDebuggerAdapter.ViewHolder>(), ItemTouchHelperCallback.ItemTouchHelperListener {

    var inventoryId: String? = null
    var adNamelist: MutableList<String> = mutableListOf()
    /**
     * Runs parallel to adNamelist in order mode and stays empty in inventory mode.
     */
    var adConfigList: MutableList<AdConfiguration> = mutableListOf()

    class ViewHolder(private val binding: ListitemDebuggerBinding) : RecyclerView.ViewHolder(binding.root) {
        // A listener is always attached, but with onClick null a tap does nothing.
        fun bind(item: String, onClick: ((item: String) -> Unit)?, dragIconVisibility: Int) {
            with(binding) {
                tvDevAdName.text = item
                ivDragIcon.visibility = dragIconVisibility
                root.setOnClickListener {
                    onClick?.invoke(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(ListitemDebuggerBinding.inflate(inflater, parent, false))
    }

    override fun getItemCount(): Int {
        // Only the names set the row count.
        return adNamelist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = adNamelist[position]
        // Inventory list items are clickable; order items show a drag handle instead.
        holder.bind(
            item = item,
            onClick = onItemClicked.takeIf { inventoryId == null },
            dragIconVisibility = if (inventoryId != null) View.VISIBLE else View.GONE
        )
    }

    /**
     * Moves the row in both lists by removing it and reinserting it at toPosition: names [A, B, C]
     * moved from 0 to 2 become [B, C, A], and configurations shift the same way. The isNotEmpty
     * check skips configurations in inventory mode. Every move returns true.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        val item = adNamelist[fromPosition]
        adNamelist.removeAt(fromPosition)
        adNamelist.add(toPosition, item)
        if (adConfigList.isNotEmpty()) {
            val order = adConfigList[fromPosition]
            adConfigList.removeAt(fromPosition)
            adConfigList.add(toPosition, order)
        }
        notifyItemMoved(fromPosition, toPosition)

        return true
    }

    override fun onItemSwipe(position: Int) {
    }

}
