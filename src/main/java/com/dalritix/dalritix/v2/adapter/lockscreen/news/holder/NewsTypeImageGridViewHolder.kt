/*
 * Shows two news entries side by side, each with a title and an image loaded by Glide. bind takes
 * two entries from a shared list and returns the next index, so the caller can walk the list one
 * row at a time. Each title and image keeps its entry's URL through setObject and the entry itself
 * in its tag. The click handlers read both back and forward them to clickListener. When a tracker
 * is given, each half is attached to its entry.
 */
package com.dalritix.dalritix.v2.adapter.lockscreen.news.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalritix.dalritix.adapter.news.ObjectImageView
import com.dalritix.dalritix.adapter.news.ObjectTextView
import com.dalritix.dalritix.databinding.ListitemNewsTypeImageGridBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.listener.OnClickNewListListener
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.lockscreen.news.event.NewsItemViewTracker
import com.dalritix.util.network.model.ZumNews

class NewsTypeImageGridViewHolder(
    view: View,
    private val clickListener: OnClickNewListListener? = null
): RecyclerView.ViewHolder(view) {

    /**
     * Bound lazily on first use.
     */
    private val binding: ListitemNewsTypeImageGridBinding by lazy {
        ListitemNewsTypeImageGridBinding.bind(view)
    }

    /**
     * Fills the row from two consecutive entries starting at position and returns the index after
     * them. For example, position 4 uses entries 4 and 5 and returns 6. Without both, the row is
     * hidden and position is returned.
     */
    fun bind(news: ArrayList<ZumNews.Result>, position: Int, tracker: NewsItemViewTracker?): Int {
        // index is post-incremented by each read below, so it ends two past position on success.
        var index = position
        try {
            // 왼쪽 데이터
            val resultLeft = news[index++]
            val resultRight = news[index++]

            binding.run {
                tvNewsTitleLeft.text = resultLeft.title
                // The URL stored here is what the click handlers read back; the tag supplies
                // newsId, order and title.
                tvNewsTitleLeft.setObject(resultLeft.url)
                tvNewsTitleLeft.tag = resultLeft
                tvNewsTitleLeft.setOnClickListener(this@NewsTypeImageGridViewHolder::onClickTextView)
                ivNewsImgLeft.setObject(resultLeft.url)
                ivNewsImgLeft.tag = resultLeft
                ivNewsImgLeft.setOnClickListener(this@NewsTypeImageGridViewHolder::onClickImageView)
                Glide.with(itemView.context)
                    .load(resultLeft.imageUrl)
                    .into(ivNewsImgLeft)

                // 오른쪽 데이터
                tvNewsTitleRight.text = resultRight.title
                tvNewsTitleRight.setObject(resultRight.url)
                tvNewsTitleRight.tag = resultRight
                tvNewsTitleRight.setOnClickListener(this@NewsTypeImageGridViewHolder::onClickTextView)
                ivNewsImgRight.setObject(resultRight.url)
                ivNewsImgRight.tag = resultRight
                ivNewsImgRight.setOnClickListener(this@NewsTypeImageGridViewHolder::onClickImageView)
                Glide.with(itemView.context)
                    .load(resultRight.imageUrl)
                    .into(ivNewsImgRight)

                // Made visible again because a failed bind on this recycled holder may have hidden
                // it.
                visible(clNewsImg)

                // The tracker is optional; without it the entries are shown but not attached for
                // tracking.
                tracker?.run {
                    attachToView(clNewsLeft, resultLeft)
                    attachToView(clNewsRight, resultRight)
                }
            }
            return index
        } catch (e: Exception) {
            // Any exception in the block, not only a missing entry, lands here. In that case the
            // caller gets position back and treats no entries as consumed, even if some views were
            // already filled.
            CLog.e(e.message)
            gone(binding.clNewsImg)
            return position
        }
    }

    /**
     * Nothing is sent unless the view is an ObjectTextView with a stored URL; the metadata taken
     * from the tag may be null.
     */
    private fun onClickTextView(v: View) {
        val url = (v as? ObjectTextView)?.getObject()?.toString()
        val zumNewsResult = v.tag as? ZumNews.Result
        val newsId = zumNewsResult?.newsId
        val order = zumNewsResult?.order
        val title = zumNewsResult?.title
        if (url != null) {
            clickListener?.onClickNewsItem(url, newsId, order, title)
        }
    }

    /**
     * Same as onClickTextView, except that the URL comes from an ObjectImageView.
     */
    private fun onClickImageView(v: View) {
        val url = (v as? ObjectImageView)?.getObject()?.toString()
        val zumNewsResult = v.tag as? ZumNews.Result
        val newsId = zumNewsResult?.newsId
        val order = zumNewsResult?.order
        val title = zumNewsResult?.title
        if (url != null) {
            clickListener?.onClickNewsItem(url, newsId, order, title)
        }
    }
}
