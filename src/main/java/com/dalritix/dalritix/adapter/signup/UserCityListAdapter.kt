/*
 * Shows a list of city names and tracks the current city by its name rather than by position. The
 * same mutable list object is handed to the base adapter. setList refills that list in place, and
 * setCurrentPosition changes the current name. Neither redraws anything, so notifyAdapter must
 * follow them for rows to update.
 */
package com.dalritix.dalritix.adapter.signup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.databinding.ListitemUserCityItemBinding

class UserCityListAdapter(
    private val itemList: MutableList<String>,
    private var curCityName: String = ""): BaseRecyclerViewAdapter<String, RecyclerView.ViewHolder>(itemList),
    UserCityListAdapterContract.View, UserCityListAdapterContract.Model {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserCityItemViewHolder {
        return UserCityItemViewHolder(
            ListitemUserCityItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * The safe cast skips rows of any other holder type without failing.
     */
    override fun onBindView(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? UserCityItemViewHolder)?.onBind(itemList, position, curCityName)
    }

    override fun setList(list: ArrayList<String>) {
        // Clears and refills the list rather than reassigning it, because the field is a val that
        // was passed to the base adapter.
        itemList.clear()
        itemList.addAll(list)
    }

    fun setCurrentPosition(position: Int) {
        // A position at or past the end keeps the previous current city.
        if (position < itemList.size) {
            curCityName = itemList[position]
        }
    }

    override fun notifyAdapter() {
        // Rebinds every row, since a change of current city affects both the old and the new row.
        notifyDataSetChanged()
    }

}
