/*
 * Fills five fixed text slots from a shared news list, starting at a given offset, and returns the
 * offset after the last item it used, so the caller can spread one list over several rows. Each
 * filled slot keeps its item in two places: the URL as the view's object and the whole item as its
 * tag. A click reads both back and passes URL, id, order and title to the optional listener. Slots
 * past the end of the list are hidden.
 */
package com.dalritix.dalritix.v2.adapter.lockscreen.news.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.adapter.news.ObjectTextView
import com.dalritix.dalritix.databinding.ListitemNewsTypeTextBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.listener.OnClickNewListListener
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.lockscreen.news.event.NewsItemViewTracker
import com.dalritix.util.network.model.ZumNews

class NewsTypeTextViewHolder(
    view: View,
    private val clickListener: OnClickNewListListener? = null,
) : RecyclerView.ViewHolder(view) {
    private val binding by lazy {
        ListitemNewsTypeTextBinding.bind(view)
    }

    /**
     * Returns the next unread index. For example, position 8 with 10 items fills slots 1 and 2,
     * hides slots 3 to 5 and returns 10.
     */
    fun bind(news: ArrayList<ZumNews.Result>, position: Int, tracker: NewsItemViewTracker?): Int {
        val views = arrayListOf(
            binding.tvNews1,
            binding.tvNews2,
            binding.tvNews3,
            binding.tvNews4,
            binding.tvNews5
        )

        var index = position
        for (tv in views) {
            try {
                val item = news[index]
                tv.text = item.title
                tv.setObject(item.url)
                tv.tag = item
                tv.setOnClickListener(::onClickTextView)
                tv.visible()
                tracker?.attachToView(tv, item)
                index++
            } catch (e: Exception) {
                // Out of news items: hide the remaining slots
                CLog.e(e.message)
                // The index is not advanced here, so every later slot also fails and is hidden.
                tv.gone()
            }
        }
        return index
    }

    private fun onClickTextView(view: View) {
        // The listener fires only when a URL can be read. A view that is not an ObjectTextView, or
        // one with no object, ignores the click.
        val url = (view as? ObjectTextView)?.getObject()?.toString()
        val result = view.tag as? ZumNews.Result
        val newsId = result?.newsId
        val order = result?.order
        val title = result?.title
        url?.let {
            clickListener?.onClickNewsItem(it, newsId, order, title)
        }
    }
}
