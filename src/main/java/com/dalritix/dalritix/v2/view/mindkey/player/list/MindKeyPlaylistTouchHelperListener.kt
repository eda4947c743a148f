/*
 * Declares the drag, swipe, release and selection events that MindKeyPlaylistAdapter handles for
 * its playlist rows.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.list

import androidx.recyclerview.widget.RecyclerView

interface MindKeyPlaylistTouchHelperListener {

    fun onItemMove(from: Int, to: Int): Boolean

    fun onItemSwipe(position: Int)

    fun clearView(viewHolder: RecyclerView.ViewHolder)

    fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder, actionState: Int)
}
