/*
 * Shows the level-up share images as a fixed two-item list and serves as both the model and the
 * view side of LevelUpImageAdapterContract. The presenter stores a level result through setMyLevel
 * and then calls notifyAdapter, which rebinds every row. Until a result is set, rows are created
 * but never bound.
 */
package com.dalritix.dalritix.view.runningCrew.levelUp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemLevelUpItemBinding
import com.dalritix.util.network.model.RunningMyLevel

class LevelUpImageAdapter : RecyclerView.Adapter<LevelUpImageViewHolder>(), LevelUpImageAdapterContract.View,
    LevelUpImageAdapterContract.Model {

    private var myLevel: RunningMyLevel.Result? = null
    override fun setMyLevel(myLevel: RunningMyLevel.Result) {
        this.myLevel = myLevel
    }

    override fun notifyAdapter() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelUpImageViewHolder {
        return LevelUpImageViewHolder(ListitemLevelUpItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    // Always two share images: position 0 uses the gray background, position 1 the pink one
    override fun getItemCount(): Int = 2

    override fun onBindViewHolder(holder: LevelUpImageViewHolder, position: Int) {
        // While no level has been set, the rows keep their inflated layout defaults.
        myLevel?.let {
            holder.bind(position, it)
        }
    }
}
