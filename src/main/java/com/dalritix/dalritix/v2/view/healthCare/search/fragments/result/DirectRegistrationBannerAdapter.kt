/*
 * Shows a single direct-registration card that a caller turns on or off with setVisible; while
 * hidden the adapter reports no rows. Tapping the card's text calls clickDirectRegistration with
 * "1", while SearchEmptyHolder calls the same method with "0", so the listener can tell the two
 * entry points apart.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments.result

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemDirectRegistrationCardBinding
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.OnClickFoodListener

class DirectRegistrationBannerAdapter(private val clickFoodListener: OnClickFoodListener? = null) :
    RecyclerView.Adapter<DirectRegistrationBannerAdapter.DirectRegistrationHolder>() {

    private var isVisible = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DirectRegistrationHolder {
        return DirectRegistrationHolder(
            ListitemDirectRegistrationCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), clickFoodListener
        )
    }

    override fun onBindViewHolder(holder: DirectRegistrationHolder, position: Int) {
        holder.onBind()
    }

    override fun getItemCount(): Int {
        // Either zero or one row; that row needs no data, so onBindViewHolder never reads
        // position.
        return if (isVisible) 1 else 0
    }

    fun setVisible(isVisible: Boolean) {
        this.isVisible = isVisible
        // Refreshes everything because the count flips between 0 and 1; it runs even when the
        // value has not changed.
        notifyDataSetChanged()
    }

    class DirectRegistrationHolder(
        private val binding: ListitemDirectRegistrationCardBinding,
        private val clickFoodListener: OnClickFoodListener?
    ) : RecyclerView.ViewHolder(binding.root) {
        fun onBind() {
            binding.tvDirectRegistration.setOnClickListener {
                clickFoodListener?.clickDirectRegistration("1")
            }
        }
    }
}
