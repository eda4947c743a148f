/*
 * Shows cashback programs in a RecyclerView grid, with animated skeleton placeholders until
 * setList delivers the first list. Item count and view type both depend on whether the backing
 * list is empty, so at any moment every row is either a real program or a skeleton. Each real
 * holder gets the click listener when it is created, so call setListener before rows are first
 * inflated.
 */
package com.dalritix.dalritix.v2.view.fairy.main.cashbackgrid

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemFairyCashbackProgramRectBinding
import com.dalritix.dalritix.databinding.ListitemFairyCashbackProgramRectSkeletonBinding
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram
import com.dalritix.dalritix.v2.view.fairy.main.cashbackgrid.viewholder.CashBackGridViewHolder
import com.dalritix.dalritix.v2.view.fairy.main.cashbackgrid.viewholder.FairyCashBackGridSkeletonViewHolder

class FairyCashBackGridAdapter(
    private val cashbackPrograms: ArrayList<CashbackProgram> = ArrayList()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val SKELETON_COUNT = 10
        private const val NO_DATA = 101
        private const val HAS_DATA = 100
    }

    interface CashbackProgramClickListener {
        fun onClick(cashbackProgram: CashbackProgram)
    }

    /**
     * Once true it is never reset, so a later empty list from setList yields zero rows rather than
     * skeletons.
     */
    private var isDataLoaded: Boolean = false
    private var clickListener: CashbackProgramClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == HAS_DATA) {
            val binding = ListitemFairyCashbackProgramRectBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // The listener is read only here, so holders built before setListener keep a null
            // listener.
            return CashBackGridViewHolder(binding, clickListener)
        } else {
            val binding = ListitemFairyCashbackProgramRectSkeletonBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return FairyCashBackGridSkeletonViewHolder(binding)
        }
    }

    // Until the first list arrives, a fixed number of skeleton placeholders is shown.
    override fun getItemCount(): Int {
        // Example: before setList, an empty list gives 10 skeleton rows; after
        // setList(emptyList()) it gives 0.
        return if (cashbackPrograms.isEmpty() && !isDataLoaded) {
            SKELETON_COUNT
        } else {
            cashbackPrograms.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Chosen from the whole list, not the position, so real and skeleton rows never mix.
        return if (cashbackPrograms.isNotEmpty()) {
            HAS_DATA
        } else {
            NO_DATA
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CashBackGridViewHolder) {
            // Skeleton holders need no binding; getOrNull passes null for positions past the end
            // of the list.
            holder.bind(cashbackPrograms.getOrNull(position))
        }
    }

    fun setListener(listner: CashbackProgramClickListener) {
        clickListener = listner
    }

    fun setList(cashbackPrograms: List<CashbackProgram>) {
        isDataLoaded = true
        this.cashbackPrograms.clear()
        this.cashbackPrograms.addAll(cashbackPrograms)
        // Redraws every row, since old and new rows may differ in both type and count.
        notifyDataSetChanged()
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? FairyCashBackGridSkeletonViewHolder)?.startSkeletonAnimation()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? FairyCashBackGridSkeletonViewHolder)?.stopSkeletonAnimation()
    }
}
