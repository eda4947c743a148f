/*
 * Shows a ranked "best news" list inside a RecyclerView, starting with the first five entries and
 * revealing the rest on request. setItems keeps the full list in origin and the visible part in
 * items. expand appends whatever origin holds past the first five. resetAdapter rebuilds the
 * collapsed view from origin. When there are no entries, a single placeholder row is shown
 * instead. Each real row binds its text, loads two images with Glide, and can register with a
 * NewsItemViewTracker.
 */
package com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.supple

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.databinding.ListitemSuppleBestNewsEmptyBinding
import com.dalritix.dalritix.databinding.ListitemSuppleBestNewsItemBinding
import com.dalritix.dalritix.listener.OnClickNewListListener
import com.dalritix.dalritix.v2.view.lockscreen.news.event.NewsItemViewTracker
import com.dalritix.util.network.model.ZumNews

class BestNewsAdapter(private val clickListener: OnClickNewListListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * getItemViewType returns 1000 for real rows and 2000 for the lone placeholder row;
         * onCreateViewHolder treats any code other than 1000 as the placeholder.
         */
        const val BEST_NEWS_EMPTY_TYPE = 2000
        const val BEST_NEWS_TYPE = 1000
    }

    /**
     * True when no hidden rows remain: the list is empty, has at most five entries, or expand has
     * already run.
     */
    var expanded: Boolean = false

    private var newsItemViewTracker: NewsItemViewTracker? = null

    private var origin: MutableList<ZumNews.BestResult> = mutableListOf()
    /**
     * Holds the first five entries of origin until expand appends the remainder.
     */
    private var items: MutableList<ZumNews.BestResult> = mutableListOf()

    fun setNewsItemViewTracker(tracker: NewsItemViewTracker?) {
        newsItemViewTracker = tracker
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == BEST_NEWS_TYPE) {
            ListitemSuppleBestNewsItemBinding.inflate(
                inflater, parent, false
            ).run {
                BestNewsViewHolder(this, clickListener)
            }
        } else {
            ListitemSuppleBestNewsEmptyBinding.inflate(
                inflater, parent, false
            ).run {
                BestNewsEmptyViewHolder(this)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BestNewsViewHolder) {
            holder.onBind(items, position, newsItemViewTracker)
        }
    }

    override fun getItemViewType(position: Int): Int =
        if (items.isNotEmpty()) {
            BEST_NEWS_TYPE
        } else {
            BEST_NEWS_EMPTY_TYPE
        }

    override fun getItemCount(): Int = if (items.isNotEmpty()) {
        items.size
    } else {
        1
    }

    /**
     * Both lists are copied rather than kept by reference. For example, 8 entries leave 5 visible
     * with expanded false, while 3 entries leave 3 visible with expanded true.
     */
    fun setItems(items: List<ZumNews.BestResult>) {
        this.origin.clear()
        this.origin.addAll(items)
        this.items.clear()
        if (items.isNotEmpty()) {
            this.items.addAll(items.take(5))
            this.expanded = items.size <= 5
        } else {
            this.expanded = true
        }
        notifyDataSetChanged()
    }

    fun expand() {
        if (!expanded) {
            this.expanded = true

            // Reached only when expanded is false, which setItems and resetAdapter set only when
            // origin has more than five entries, so the range is never empty. With 8 entries this
            // takes indices 5..7 and inserts 3 rows at position 5.
            val addedItem = origin.slice(IntRange(5, origin.size - 1))
            val startPosition = items.size
            this.items.addAll(addedItem)

            notifyItemRangeInserted(startPosition, addedItem.size)
        }
    }

    /**
     * Collapses back to the first five entries of origin without needing the data again.
     */
    fun resetAdapter() {
        items.clear()

        if (origin.isNotEmpty()) {
            expanded = origin.size <= 5
            items.addAll(origin.take(5))
        } else {
            expanded = true
        }

        notifyDataSetChanged()
    }

    class BestNewsEmptyViewHolder(
        private val binding: ListitemSuppleBestNewsEmptyBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    class BestNewsViewHolder(
        private val binding: ListitemSuppleBestNewsItemBinding,
        private val clickListener: OnClickNewListListener?,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * For 1234, 1234/1000 is 1 and 234/100 is 2, giving "1.2" with the 천 suffix. For 45678 the
         * result is "4.5" with the 만 suffix; values of 100000 or more use the same formula.
         */
        private fun formatViewCount(viewCount: Int): String {
            return when {
                viewCount < 1000 -> "${viewCount}회"
                viewCount < 10000 -> "${viewCount / 1000}." + "${viewCount.rem(1000) / 100}천 회"
                viewCount < 100000 -> "${viewCount / 10000}." + "${viewCount.rem(10000) / 1000}만 회"
                else -> "${viewCount / 10000}." + "${viewCount.rem(10000) / 1000}만 회"
            }
        }

        fun onBind(items: List<ZumNews.BestResult>, position: Int, tracker: NewsItemViewTracker?) {
            // A position past the end of items binds nothing, so the row keeps whatever it showed
            // before.
            items.getOrNull(position)?.let { item ->
                binding.root.setOnClickListener {
                    clickListener?.onClickBestNewsItem(item)
                }
                binding.tvRank.text = item.rank.toString()
                binding.tvTitle.text = item.title
                binding.tvAuthor.text = item.author
                binding.tvViewCount.text = formatViewCount(item.viewCount)

                Glide.with(binding.root.context).load(item.sourceIconUrl)
                    .apply(RequestOptions().centerCrop())
                    .into(binding.ivAuthor)

                Glide.with(binding.root.context).load(item.thumbnailUrl)
                    .apply(RequestOptions().centerCrop())
                    .into(binding.ivThumbnail)

                // Registers the bound row and its entry with the tracker only when one was
                // supplied through setNewsItemViewTracker.
                if (tracker != null) {
                    tracker.attachToView(binding.root, item)
                }
            }
        }
    }
}
