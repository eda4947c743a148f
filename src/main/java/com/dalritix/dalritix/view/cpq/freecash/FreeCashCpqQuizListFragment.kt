/*
 * Shows the quiz list in a RecyclerView. The first page is requested when the view is created.
 * Later pages are requested when the user scrolls to the bottom, passing the begin date of the
 * last item shown. Tapping an item logs an analytics event and opens CpqAndCashDealActivity with
 * the quiz id. Results come back from the presenter through showErrorView and setListData.
 */
package com.dalritix.dalritix.view.cpq.freecash

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.cpq.freecash.FreeCashCpqQuizListAdapter
import com.dalritix.dalritix.adapter.cpq.freecash.FreeCashCpqQuizListViewHolder
import com.dalritix.dalritix.extentions.visible
import com.dalritix.dalritix.view.cpq.main.CpqAndCashDealActivity
import com.dalritix.util.network.model.CpqQuiz

class FreeCashCpqQuizListFragment : Fragment(R.layout.fragment_free_cash_cpq), FreeCashCpqQuizListContract.View {
    /**
     * The presenter keeps this fragment as its view for its whole lifetime.
     */
    private val presenter = FreeCashCpqQuizListPresenter(this)
    private lateinit var quizListAdapter: FreeCashCpqQuizListAdapter
    /**
     * Set by any real scroll movement and cleared when a page request is sent. A scroll-state
     * change at the bottom with no movement since then does not repeat the request.
     */
    private var isScrolled = false

    companion object {
        @JvmStatic
        fun getInstance() = FreeCashCpqQuizListFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before loadData, because setListData writes to the lateinit
        // quizListAdapter.
        initCpqQuizListAdapter()
        loadData()
    }

    private fun initCpqQuizListAdapter() {
        quizListAdapter = FreeCashCpqQuizListAdapter(object : FreeCashCpqQuizListViewHolder.OnItemClickListener {
            override fun onClickItem(quizId: Long) {
                DalriTixApp.firebase("quiz_enter_offerwall")
                val intent = Intent(activity, CpqAndCashDealActivity::class.java).apply {
                    putExtra("EXTRA_QUIZ_ID", quizId)
                }
                startActivity(intent)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_quiz_list).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = quizListAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.rv_quiz_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                isScrolled = true
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // canScrollVertically(1) is false once the list cannot move further down. For
                // example, after a fling reaches the last item and settles, the next page is
                // requested once.
                if (isScrolled && !recyclerView.canScrollVertically(1)) {
                    isScrolled = false
                    presenter.loadQuizList(quizListAdapter.getLastItemBeginDate())
                }
            }
        })
    }

    /**
     * Calls loadQuizList with no argument, which is the first-page request; later pages pass a
     * begin date.
     */
    override fun loadData() {
        presenter.loadQuizList()
    }

    override fun showErrorView() {
        // The network callback may arrive after the view has been destroyed
        view?.findViewById<FrameLayout>(R.id.fl_error_view)?.visible()
    }

    override fun setListData(list: ArrayList<CpqQuiz.List>) {
        quizListAdapter.setList(list)
    }
}
