/*
 * Lists state labels in a RecyclerView, drawing the label equal to currentState in one color and
 * every other label in another. Each row forwards a tap to the caller's listener as the pair
 * (position, label). Because the selected label is a constructor value, showing a different
 * selection needs a new adapter.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemBloodSpinnerStateBinding

class StateSpinnerAdapter(
    private val currentState: String,
    private val items: List<String>,
    private val clickListener: ((Int, String) -> Unit)
) : RecyclerView.Adapter<StateSpinnerAdapter.SpinnerViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SpinnerViewHolder {
        val binding = ListitemBloodSpinnerStateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder receives a lambda that forwards to this adapter's clickListener.
        return SpinnerViewHolder(binding) { position, state ->
            clickListener.invoke(position, state)
        }
    }

    override fun onBindViewHolder(
        holder: SpinnerViewHolder,
        position: Int
    ) {
        // The holder's current adapter position is used instead of the passed one. NO_POSITION
        // skips binding, and getOrNull skips any index beyond items.
        when (val pos = holder.bindingAdapterPosition) {
            RecyclerView.NO_POSITION -> {}
            else -> items.getOrNull(pos)?.let { state -> holder.onBind(currentState, state, pos) }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class SpinnerViewHolder(
        private val binding: ListitemBloodSpinnerStateBinding,
        private val clickListener: ((Int, String) -> Unit)
    ) : RecyclerView.ViewHolder(binding.root) {
        fun onBind(currentState: String, state: String, position: Int) {
            binding.tvTitle.text = state
            // The match uses string equality, so duplicate labels would both be highlighted.
            binding.tvTitle.setTextColor(
                binding.root.context.getColor(if(currentState == state) R.color.c_fd9b02 else R.color.c_111111)
            )
            // The listener is set again on each bind, so it reports the position captured at that
            // bind.
            binding.tvTitle.setOnClickListener { clickListener.invoke(position, state) }
        }
    }
}
