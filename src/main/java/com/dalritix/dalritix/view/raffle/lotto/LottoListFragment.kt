/*
 * Lotto prize list hosted in EventActivity, with an animated winner banner above it. The first
 * time the fragment becomes visible, it sets up the list and asks the presenter for prizes. On
 * each resume it shows winners: it reuses the host activity's non-empty cached list or fetches a
 * new one, and it fills that cache itself. When prizes arrive, an item id in the host's intent can
 * open that prize's detail screen directly and close the host.
 */
package com.dalritix.dalritix.view.raffle.lotto

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.RafflePrizeAdapter
import com.dalritix.dalritix.databinding.FragmentLottoListBinding
import com.dalritix.dalritix.util.view.RaffleWinnerAnimator
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.view.raffle.EventActivity
import com.dalritix.dalritix.view.raffle.lotto.detail.LottoDetailActivity
import com.dalritix.util.network.model.RafflePrize
import com.dalritix.util.network.model.RaffleWinner
import java.io.Serializable

class LottoListFragment : Fragment(), LottoListContract.View {

    companion object {
        fun newInstance(): LottoListFragment = LottoListFragment()
    }

    private var binding: FragmentLottoListBinding? = null
    private val presenter: LottoListContract.Presenter by lazy { LottoListPresenter(this) }

    /**
     * True until the fragment is first shown. Once false, later views reuse the loaded list
     * instead of reloading it.
     */
    private var isLoadable = true
    private var rafflePrizeAdapter: RafflePrizeAdapter? = null
    private var raffleWinnerAnimator: RaffleWinnerAnimator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLottoListBinding.inflate(inflater, container, false)
        // setMenuVisibility can run before the view exists, while binding is null, and a view can
        // be recreated after onDestroyView. This call attaches the adapter to the newly inflated
        // RecyclerView.
        if (!isLoadable) initRaffleList()
        return binding?.root
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        // Menu visibility acts as a first-shown signal, so prizes load once rather than when the
        // fragment is created.
        if (menuVisible && isLoadable) {
            isLoadable = false
            initRaffleList()
            loadData()
            FirebaseEventUtils.event("dalritix_event", "dalritix_lotto_general_enter")
        }
    }

    private fun initRaffleList() {
        // The adapter is created once and kept across view recreation, so its list survives a new
        // binding.
        if (rafflePrizeAdapter == null) rafflePrizeAdapter = RafflePrizeAdapter(activity)
        with(binding?.rvItemList) {
            this?.layoutManager = LinearLayoutManager(this@LottoListFragment.activity)
            this?.adapter = rafflePrizeAdapter
            this?.isFocusable = false
            this?.isNestedScrollingEnabled = false
        }
        rafflePrizeAdapter?.setOnClickListener {
            val intent = Intent(this@LottoListFragment.activity, LottoDetailActivity::class.java)
            intent.putExtra("lotto", it as Serializable)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        loadWinnerList()
    }

    override fun loadData() {
        presenter.loadRaffleList()
    }

    /**
     * Reuses the host's cached winners when they are non-empty. A null or empty cache triggers a
     * network load.
     */
    private fun loadWinnerList() {
        (activity as EventActivity).lottoWinnerList?.let {
            if (it.isNotEmpty()) setLottoWinnerData(it)
            else presenter.loadWinnerList()
        } ?: run {
            presenter.loadWinnerList()
        }
    }

    override fun setLottoData(lottoList: ArrayList<RafflePrize.Result>) {
        rafflePrizeAdapter?.setList(lottoList)
        rafflePrizeAdapter?.notifyAdapter()
        binding?.let {
            // The string's %s is replaced by the count, so 4 prizes put "4" in its place.
            it.tvRafflePrizeCount.text = getString(R.string.lotto_now).replace("%s", lottoList.size.toString())
            it.progress.visibility = View.GONE
        }
        // Runs after the list is shown, so an item id from the intent is matched against these
        // prizes.
        checkIntentData(lottoList)
    }

    override fun setLottoWinnerData(winners: ArrayList<RaffleWinner.Result>) {
        if (activity == null) return
        // An empty list leaves both the banner and the cache untouched.
        if (winners.size == 0) return

        (activity as EventActivity).lottoWinnerList = winners
        // The list is cached on the host before this check. A fragment that is not resumed
        // therefore still lets onResume reuse the list without fetching.
        if (!isResumed) return
        // Stops the running animator before a new one replaces it, so the old one does not keep
        // running.
        raffleWinnerAnimator?.stop()

        binding?.let { it ->
            it.layoutWinnerList.root.visibility = View.VISIBLE
            raffleWinnerAnimator = RaffleWinnerAnimator(activity)
                .setRootView(it.layoutWinnerList.rlWinnerBg)
                .setViewIcon(it.layoutWinnerList.ivWinnerImg)
                .setViewBeforeTime(it.layoutWinnerList.tvWinnerBeforeTime)
                .setViewUserName(it.layoutWinnerList.tvWinnerName)
        }

        raffleWinnerAnimator?.setWinnerList(winners)
        raffleWinnerAnimator?.start("LottoListFragment")
    }

    private fun checkIntentData(list: ArrayList<RafflePrize.Result>) {
        activity?.let { act ->
            with((act as EventActivity).intent) {
                val itemId = getStringExtra("item_id")
                val isFreeType = getStringExtra("is_free_type")
                /** 무료복권 여부 */
                val isFree = getBooleanExtra("is_free", false)
                // Acts only when the host was opened with item_id. The first prize whose id
                // contains it as a substring opens, carrying the host's free-type extras, and the
                // host then finishes. For example, item_id "7" matches the id "17".
                if (itemId != null) {
                    for (result in list) {
                        if (result.id.contains(itemId)) {
                            val intent = Intent(act, LottoDetailActivity::class.java)
                            intent.putExtra("lotto", result as Serializable)
                            intent.putExtra("is_direct_open", true)
                            intent.putExtra("is_free_type", isFreeType)
                            intent.putExtra("is_free", isFree)
                            startActivity(intent)
                            this@LottoListFragment.activity?.finish()
                            break
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        raffleWinnerAnimator?.stop()
        // Dropped on pause. On the next resume, loadWinnerList leads to setLottoWinnerData, which
        // builds a fresh animator.
        raffleWinnerAnimator = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not held. Later callbacks find it null and skip the
        // updates done through binding?.let.
        binding = null
    }
}
