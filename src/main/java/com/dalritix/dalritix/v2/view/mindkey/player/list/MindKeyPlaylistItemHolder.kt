/*
 * Binds one AudioMetadata row, forwarding row taps and drag-handle touches to the adapter's
 * callbacks.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.list

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemMindKeyPlaylistItemBinding
import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioMetadata

class MindKeyPlaylistItemHolder(
    private val binding: ListitemMindKeyPlaylistItemBinding,
    private val onItemClick: ((Int) -> Unit)?,
    private val onStartDrag: ((holder: RecyclerView.ViewHolder) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    fun setItem(audioMetadata: AudioMetadata) {
        binding.item = audioMetadata
        // The position is read when tapped, so it reflects any moves made after binding.
        binding.clPlaylist.setOnClickListener { onItemClick?.invoke(absoluteAdapterPosition) }
        binding.ivDrag.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> onStartDrag?.invoke(this)
            }
            // Returning false leaves the touch unconsumed; the drag itself starts on ACTION_DOWN,
            // with no long press.
            false
        }
    }
}
