/*
 * Feeds History.Result items into login history rows. Each row gets a LoginHistoryViewHolder
 * wrapping a freshly inflated binding, and onBindView hands that holder the item at its position.
 */
package com.dalritix.dalritix.adapter.history

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.databinding.ListitemLoginHistoryBinding
import com.dalritix.util.network.model.History

/**
 * 로그인 기록 리스트 어댑터
 */
class LoginHistoryListAdapter : BaseRecyclerViewAdapter<History.Result, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoginHistoryViewHolder =
        LoginHistoryViewHolder(ListitemLoginHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoginHistoryViewHolder) {
            // Holders of any other type are skipped. A null item leaves the row unbound, so it
            // keeps whatever a recycled holder showed before.
            getItem(position)?.let { item -> holder.binding(item) }
        }
    }
}
