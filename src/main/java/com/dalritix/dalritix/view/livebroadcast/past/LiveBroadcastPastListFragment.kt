/*
 * Shows past live broadcasts in a paged RecyclerView. onViewCreated sets up the list and asks for
 * the first page. After that, a scroll listener asks for the next page whenever the last item
 * becomes fully visible. Two flags keep this in check: isLoading allows only one request at a
 * time, and isListDataEnd stops requests once an empty page arrives. The presenter answers through
 * setListData, showErrorView or showEmptyBroadcastView. Tapping an item opens the detail activity
 * for that broadcast.
 */
package com.dalritix.dalritix.view.livebroadcast.past

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.livebroadcast.past.LiveBroadcastPastListAdapter
import com.dalritix.dalritix.databinding.FragmentCommonListBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.listener.OnClickPastLiveBroadcastListListener
import com.dalritix.dalritix.view.livebroadcast.detail.LiveBroadcastDetailActivity
import com.dalritix.util.network.model.LiveBroadcastPastList

import java.util.ArrayList

class LiveBroadcastPastListFragment : Fragment(), LiveBroadcastPastListContract.View,
    OnClickPastLiveBroadcastListListener {

    private val presenter = LiveBroadcastPastListPresenter(this)

    private lateinit var binding: FragmentCommonListBinding

    private lateinit var adapter: LiveBroadcastPastListAdapter

    /**
     * Set once and never cleared, so after an empty later page this fragment makes no further page
     * requests.
     */
    private var isListDataEnd = false

    /** True while a later page has been requested and its response has not arrived yet. */
    private var isLoading = false

    companion object {
        fun newInstance(): LiveBroadcastPastListFragment {
            return LiveBroadcastPastListFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCommonListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadData()
    }

    private fun initView() {
        binding.rvCommonList.apply {
            layoutManager = LinearLayoutManager(context)
            addOnScrollListener(OnLiveBroadcastListScrollListener())
            // Inside apply, adapter is the RecyclerView's property, and also stores the same
            // instance in the fragment's field so setListData can reach it.
            adapter = LiveBroadcastPastListAdapter(this@LiveBroadcastPastListFragment)
                .also { this@LiveBroadcastPastListFragment.adapter = it }
        }
    }

    /**
     * The first page is requested without setting isLoading, so a scroll during that request can
     * still start another load.
     */
    override fun loadData() {
        presenter.loadList()
    }

    override fun setListData(list: ArrayList<LiveBroadcastPastList.PastInfo>) {
        // Cleared on every response so the scroll listener may request again.
        isLoading = false
        // An empty list here always comes from a later page, because the presenter sends an empty
        // first page to showEmptyBroadcastView instead.
        if (list.isEmpty()) {
            isListDataEnd = true
        } else {
            adapter.setList(list)
        }
    }

    override fun goDetailPage(pastData: LiveBroadcastPastList.PastInfo) {
        context?.let {
            val intent = Intent(it, LiveBroadcastDetailActivity::class.java)
            intent.putExtra("EXTRA_ID", pastData.id)
            intent.putExtra("EXTRA_TYPE", "TYPE_PAST")
            // A broadcast without a type is opened as "webview".
            intent.putExtra("EXTRA_BROADCAST_TYPE", pastData.type ?: "webview")
            startActivity(intent)
        }
    }

    override fun showErrorView() {
        // Clearing isLoading here keeps a failed page from blocking later requests, even though
        // the list is hidden.
        isLoading = false
        binding.rvCommonList.gone()
        binding.llErrorView.visible()
        binding.ivErrorImage.setImageDrawable(DalriTixApp.drawable(R.drawable.img_server_error))
        binding.tvErrorText.text = DalriTixApp.string(R.string.common_error_server)
    }

    /**
     * Only reached for the first page, so there is no pending later-page flag to clear.
     */
    override fun showEmptyBroadcastView() {
        binding.rvCommonList.gone()
        binding.llErrorView.visible()
        binding.ivErrorImage.setImageDrawable(DalriTixApp.drawable(R.drawable.img_empty_live))
        binding.tvErrorText.text = DalriTixApp.string(R.string.live_broadcast_error_past)
    }

    inner class OnLiveBroadcastListScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // Example: with 20 items loaded, position 19 becomes fully visible, 19 + 1 == 20
            // holds, and loadList(21) asks for items 21 to 40; the +1 turns the item count into
            // the next 1-based index.
            val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            val totalPosition = (recyclerView.adapter?.itemCount ?: 0)
            if (lastPosition + 1 == totalPosition) {
                if (!isListDataEnd && !isLoading) {
                    isLoading = true
                    presenter.loadList(totalPosition + 1)
                }
            }
        }
    }

}
