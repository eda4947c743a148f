/*
 * Binds one cashback program into a data-bound grid cell and forwards taps on the whole cell to
 * the optional listener supplied by the grid adapter.
 */
package com.dalritix.dalritix.v2.view.fairy.main.cashbackgrid.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemFairyCashbackProgramRectBinding
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram
import com.dalritix.dalritix.v2.view.fairy.main.cashbackgrid.FairyCashBackGridAdapter

class CashBackGridViewHolder(
    private val bind: ListitemFairyCashbackProgramRectBinding,
    private val clickListener: FairyCashBackGridAdapter.CashbackProgramClickListener?
) : RecyclerView.ViewHolder(bind.root) {

    fun bind(item: CashbackProgram?) {
        // A null item leaves the recycled view showing its previous data and click handler.
        item ?: return

        bind.apply {
            cashbackProgram = item

            executePendingBindings()

            root.setOnClickListener {
                clickListener?.onClick(item)
            }
        }
    }
}
