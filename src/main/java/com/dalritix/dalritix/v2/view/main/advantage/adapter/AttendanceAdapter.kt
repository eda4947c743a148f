/*
 * Feeds a single attendance row from an AttendanceState. updateAttendanceState replaces the state
 * and refreshes the whole list. Both the row count and how the row binds follow state.uiState. The
 * click callbacks and coroutine scope go unchanged into each holder the adapter creates.
 */
package com.dalritix.dalritix.v2.view.main.advantage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ItemAdvantageAttendanceBinding
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendance
import com.dalritix.dalritix.v2.util.UiState
import com.dalritix.dalritix.v2.view.main.advantage.state.AttendanceState
import kotlinx.coroutines.CoroutineScope

class AttendanceAdapter(
    private val onItemClick: (NewsAttendance, position: Int) -> Unit,
    private val onAttendanceBoxEnabled: () -> Unit,
    private val scope: CoroutineScope,
) :
    RecyclerView.Adapter<AttendanceViewHolder>() {
    private var attendanceState: AttendanceState = AttendanceState()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttendanceViewHolder {
        val binding = ItemAdvantageAttendanceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AttendanceViewHolder(binding, onItemClick, onAttendanceBoxEnabled, scope)
    }

    override fun getItemCount(): Int {
        // ERROR leaves the list with no rows, hiding the section; LOADING and every other state
        // show one row.
        return when(attendanceState.uiState) {
            UiState.ERROR -> 0
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: AttendanceViewHolder, position: Int) {
        when(attendanceState.uiState) {
            // LOADING only starts the skeleton; any other state stops it before binding, so the
            // skeleton never stays over real data.
            UiState.LOADING -> holder.startSkeletonAnimation()
            else -> {
                holder.stopSkeletonAnimation()
                holder.bind(attendanceState)
            }
        }
    }

    fun updateAttendanceState(state: AttendanceState) {
        attendanceState = state
        // A full refresh is used because the row count can change between 0 and 1, which a
        // single-item change notice would not cover.
        notifyDataSetChanged()
    }
}
