/*
 * A plain holder that wraps one inflated ranking page view, with no logic of its own.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ShoppingLiveViewerSearchStandbyKeywordRankingListViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView)
