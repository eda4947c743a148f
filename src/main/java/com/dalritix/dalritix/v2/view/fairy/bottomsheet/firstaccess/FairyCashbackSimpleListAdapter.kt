/*
 * Lists cashback programs with at most one selected row, tracked in selectedPosition. setList
 * replaces the contents and finds the selection from a business id. A row tap moves the selection,
 * redraws the old and new rows, and reports the tapped program. Binding reads selectedPosition, so
 * the field must change before rows are notified.
 */
package com.dalritix.dalritix.v2.view.fairy.bottomsheet.firstaccess

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemFairyCashbackSimpleInfoBinding
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram

class FairyCashbackSimpleListAdapter(
    private val cashbackPrograms: ArrayList<CashbackProgram> = arrayListOf(),
    private val cashbackProgramClickListener: ((CashbackProgram) -> Unit)? = null,
) :
    RecyclerView.Adapter<FairyCashbackSimpleListAdapter.CashBackListViewHolder>() {

    /**
     * -1 means no row is selected.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashBackListViewHolder {
        val binding =
            ListitemFairyCashbackSimpleInfoBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        // The holder reports a position, and this lambda maps it to the program at that index of
        // the current list.
        return CashBackListViewHolder(binding) { position ->
            cashbackProgramClickListener?.invoke(cashbackPrograms[position])
        }
    }

    override fun getItemCount(): Int = cashbackPrograms.size

    override fun onBindViewHolder(holder: CashBackListViewHolder, position: Int) {

        val isSelected = position == selectedPosition
        holder.bind(cashbackPrograms.getOrNull(position), isSelected)
    }

    fun setList(selectItemId: String?, cashbackPrograms: List<CashbackProgram>): Int? {
        // The adapter's own list is cleared and refilled, so a list passed to the constructor is
        // changed here too.
        this.cashbackPrograms.run {
            clear()
            addAll(cashbackPrograms)
        }
        // For ids A, B, C and selectItemId B, this yields 1 and the method returns 1. An id that
        // matches no program yields -1 and returns null.
        selectedPosition =
            this.cashbackPrograms.indexOfFirst { it.businessId == selectItemId }.takeIf { it >= 0 }
                ?: -1
        notifyDataSetChanged()
        return selectedPosition.takeIf { it >= 0 }
    }

    inner class CashBackListViewHolder(
        private val bind: ListitemFairyCashbackSimpleInfoBinding,
        private val clickListener: ((Int) -> Unit)? = null
    ) :
        RecyclerView.ViewHolder(bind.root) {

        init {
            setClickListener()
        }

        fun bind(item: CashbackProgram?, isSelected: Boolean) {
            item ?: return
            bind.cashbackProgram = item
            bind.cbSelect.isChecked = isSelected
            bind.executePendingBindings()
        }

        private fun setClickListener() {
            bind.root.setOnClickListener {
                // Tapping the row that is already selected does nothing, so the callback fires
                // only when the selection changes.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION && bindingAdapterPosition != selectedPosition) {
                    val previousSelectedPosition = selectedPosition
                    selectedPosition = bindingAdapterPosition
                    notifyItemChanged(previousSelectedPosition)
                    notifyItemChanged(selectedPosition)

                    clickListener?.invoke(selectedPosition)
                }
            }
        }
    }
}
