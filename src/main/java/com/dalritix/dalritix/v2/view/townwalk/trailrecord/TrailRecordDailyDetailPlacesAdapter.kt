/*
 * Binds a fixed list of places to RecyclerView rows, each showing the place's creation time and
 * title. The list is kept as given, so its order is the row order; the bottom sheet passes it
 * newest first. Nothing changes the list after construction.
 */
package com.dalritix.dalritix.v2.view.townwalk.trailrecord

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemTrailRecordDailyDetailPlaceBinding
import com.dalritix.dalritix.v2.data.model.townwalk.domain.trailrecord.TrailRecordDailyDetailInfo

class TrailRecordDailyDetailPlacesAdapter(
    private val places: List<TrailRecordDailyDetailInfo.Place>
) : RecyclerView.Adapter<TrailRecordDailyDetailPlacesAdapter.PlaceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        val binding = ListitemTrailRecordDailyDetailPlaceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PlaceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        holder.bind(places[position])
    }

    override fun getItemCount(): Int {
        return places.size
    }

    class PlaceViewHolder(
        private val binding: ListitemTrailRecordDailyDetailPlaceBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TrailRecordDailyDetailInfo.Place) {
            // HH:mm gives 24-hour time, so 2:05 PM shows as 14:05.
            binding.tvTime.text = item.createdAt.toString("HH:mm")
            binding.tvPlaceName.text = item.title
        }
    }
}
