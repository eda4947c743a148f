/*
 * Shows the running records inside a parent fragment that owns the refresh spinner. initView
 * creates two RunningRecordAdapter instances and hands each one to the presenter as both its
 * adapter view and its adapter model; getMyRecord is called only after that. The presenter then
 * reports back through setWeeklyRecord, toast, hideRefresh and moveRunningRecordActivity.
 * onRefresh reloads in the same way, and a click on a record in either list opens that record by
 * its id.
 */
package com.dalritix.dalritix.view.runningCrew.main.record.my

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingFragment
import com.dalritix.dalritix.databinding.FragmentRunningRecordMyBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.view.runningCrew.main.record.RunningRecordContract
import com.dalritix.dalritix.view.runningCrew.main.record.adapter.RunningRecordAdapter
import com.dalritix.dalritix.view.runningCrew.recent.RunningRecentRecordActivity
import com.dalritix.dalritix.view.runningCrew.record.RunningRecordActivity
import com.dalritix.util.network.model.RunningMyRecord
import org.joda.time.DateTime

/**
 * The "my" tab of the running records: this week's run stamps, the best record and the recent
 * records.
 */
class RunningRecordMyFragment :
    BaseViewBindingFragment<FragmentRunningRecordMyBinding>(),
    RunningRecordMyContract.View,
    RunningRecordAdapter.OnRecordClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Lazy, so the presenter is first created when initView assigns its adapters.
     */
    private val presenter: RunningRecordMyContract.Presenter by lazy { RunningRecordMyPresenter(this) }

    companion object {
        const val TAG = "RunningRecordMyFragment"

        /**
         * Defaults to an empty Bundle, so arguments is never null for an instance created here.
         */
        fun getInstance(bundle: Bundle = bundleOf()) =
            RunningRecordMyFragment().apply {
                arguments = bundle
            }
    }

    /**
     * Null when the parent is missing or does not implement RunningRecordContract.View.
     * hideRefresh then does nothing.
     */
    private val parentView: RunningRecordContract.View?
        get() = parentFragment as? RunningRecordContract.View

    override fun setBinding(layoutInflater: LayoutInflater): FragmentRunningRecordMyBinding {
        return FragmentRunningRecordMyBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        presenter.getMyRecord()
    }

    private fun initView() {
        // Shows the current year and month as a four-digit year, a dot and a two-digit month.
        binding.tvWeeklyRecordDate.text = DateTime().toString("yyyy.MM")
        // Each list gets its own adapter, with its own message for when it has no records.
        val bestAdapter = RunningRecordAdapter(DalriTixApp.string(R.string.running_crew_not_found_best_record_msg), this)
        binding.rvBestRecord.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = bestAdapter
        }
        val recentAdapter = RunningRecordAdapter(DalriTixApp.string(R.string.running_crew_not_found_recent_record_msg), this)
        binding.rvRecentRecord.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = recentAdapter
        }
        // These four assignments must come before getMyRecord in onViewCreated, because the
        // presenter fills both lists through them.
        presenter.bestRecordAdapterContractView = bestAdapter
        presenter.bestRecordAdapterContractModel = bestAdapter
        presenter.recentRecordAdapterContractView = recentAdapter
        presenter.recentRecordAdapterContractModel = recentAdapter
        binding.tvRecentMore.setOnClickListener { presenter.clickMoreRecentRecord() }
    }

    /**
     * One entry per day from Sunday; 1 marks a day with a run.
     */
    override fun setWeeklyRecord(weeklyRecord: Array<Int>) {
        // Returns without drawing if the binding has not been set up yet.
        if (!bindingInitialized) return
        with(binding) {
            // Index 0 goes to dayView1, and so on. A shorter array leaves the remaining days at 0,
            // so five entries leave days six and seven empty. Entries beyond seven are ignored.
            listOf(dayView1, dayView2, dayView3, dayView4, dayView5, dayView6, dayView7).forEachIndexed { index, dayView ->
                dayView.setRunStamp(weeklyRecord.getOrNull(index) ?: 0)
            }
        }
    }

    override fun onClickRecord(record: RunningMyRecord.Record, position: Int) {
        // Only the record's id is passed to the detail screen; the position is not used.
        startActivity(Intent(context, RunningRecordActivity::class.java).putExtra("EXTRA_RECORD_ID", record.id))
    }

    override fun hideRefresh() {
        parentView?.hideRefresh()
    }

    override fun moveRunningRecordActivity() {
        startActivity(Intent(context, RunningRecentRecordActivity::class.java))
    }

    override fun toast(msg: String) {
        // No toast is shown when the fragment is detached.
        context?.let { msg.toToast(it) }
    }

    override fun onRefresh() {
        presenter.getMyRecord()
    }
}
