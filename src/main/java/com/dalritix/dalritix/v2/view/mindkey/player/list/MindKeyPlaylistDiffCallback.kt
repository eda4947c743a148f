/*
 * Tells DiffUtil how two playlist snapshots relate: rows are the same item when their audioId
 * matches, and unchanged when the whole AudioMetadata values are equal.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.list

import androidx.recyclerview.widget.DiffUtil
import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioMetadata

class MindKeyPlaylistDiffCallback(
    private val oldList: List<AudioMetadata>,
    private val newList: List<AudioMetadata>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].audioId == newList[newItemPosition].audioId

    /**
     * Matching ids with unequal values yield a change, not a remove plus insert.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
