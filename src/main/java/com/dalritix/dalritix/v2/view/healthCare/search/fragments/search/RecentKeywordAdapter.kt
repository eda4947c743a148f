/*
 * Shows recent search keywords as rows in a RecyclerView, where tapping a row selects its keyword
 * and tapping its remove icon asks to delete it. The adapter creates each row from its binding and
 * hands it the optional listener. On bind, it passes the whole list and the position so the holder
 * can look up its own keyword and wire both clicks. With no listener, rows still show text but
 * taps do nothing.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemRecentSearchItemBinding

class RecentKeywordAdapter(
    private val items: List<String>,
    private val clickListener: DietSearchInputAdapter.OnClickKeywordListener? = null,
) : RecyclerView.Adapter<RecentKeywordAdapter.KeywordViewHolder>() {
  class KeywordViewHolder(
      private val binding: ListitemRecentSearchItemBinding,
      private val clickListener: DietSearchInputAdapter.OnClickKeywordListener?,
  ) : RecyclerView.ViewHolder(binding.root) {
    fun onBind(items: List<String>, position: Int) {
      // An out-of-range position is skipped, so the row keeps whatever text and listeners it had
      // before.
      items.getOrNull(position)?.let { keyword ->
        binding.clSearchKeyword.setOnClickListener {
          clickListener?.clickKeyword(keyword)
        }
        binding.tvSearchKeyword.text = keyword
        binding.ivRemove.setOnClickListener {
          // The position captured at bind time is sent along with the keyword, so the listener
          // learns which row to remove.
          clickListener?.removeKeyword(keyword, position)
        }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeywordViewHolder = KeywordViewHolder(
      binding = ListitemRecentSearchItemBinding.inflate(
          LayoutInflater.from(parent.context),
          parent,
          false,
      ),
      clickListener = clickListener,
  )

  override fun onBindViewHolder(
      holder: KeywordViewHolder,
      position: Int,
  ) = holder.onBind(items, position)

  override fun getItemCount(): Int = items.size
}
