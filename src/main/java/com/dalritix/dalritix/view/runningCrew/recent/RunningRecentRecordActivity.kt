/*
 * Shows one month of records with the month picked by the presenter. onCreate connects the adapter
 * to the presenter as both model and view, lets the presenter choose the starting month with
 * initCalendar(null, null) and loads it. The arrows call changeMonth with a direction. The
 * presenter answers through initMonthBtn, checkMonthMyRecord and initPageListener, and a click on
 * a record opens it by id.
 */
package com.dalritix.dalritix.view.runningCrew.recent

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivityRunningCrewRecentRecordBinding
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.view.runningCrew.main.record.adapter.RunningRecordAdapter
import com.dalritix.dalritix.view.runningCrew.record.RunningRecordActivity
import com.dalritix.util.network.model.RunningMyRecord

/**
 * A month of the user's running records, stepped month by month.
 */
class RunningRecentRecordActivity : BaseViewBindingActivity<ActivityRunningCrewRecentRecordBinding>(),
    RunningRecentRecordContract.View, RunningRecordAdapter.OnRecordClickListener {

    private val presenter: RunningRecentRecordContract.Presenter by lazy { RunningRecentRecordPresenter(this) }
    /**
     * A single adapter instance backs the list and is also the presenter's model and view.
     */
    private val recordAdapter by lazy { RunningRecordAdapter(this) }

    override fun setBinding(layoutInflater: LayoutInflater): ActivityRunningCrewRecentRecordBinding {
        return ActivityRunningCrewRecentRecordBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAppBarTitle(DalriTixApp.string(R.string.running_crew_recent_record_title))
        with(binding) {
            rvRecentRecord.layoutManager = LinearLayoutManager(this@RunningRecentRecordActivity)
            rvRecentRecord.adapter = recordAdapter
            ivRecordLeft.setOnClickListener { presenter.changeMonth(false) }
            ivRecordRight.setOnClickListener { presenter.changeMonth(true) }
            srlRecentRecord.setOnRefreshListener {
                // The spinner is cleared right away rather than when loading finishes, so the
                // reload runs without it.
                srlRecentRecord.isRefreshing = false
                presenter.getMonthMyRecord()
            }
            // The button only scrolls back to the first row; whether it is visible is handled by
            // initPageListener.
            fabArrowUp.setOnClickListener { rvRecentRecord.smoothScrollToPosition(0) }
        }
        // Assigned before initCalendar and getMonthMyRecord, so the first results already have an
        // adapter to land in.
        presenter.adapterContractModel = recordAdapter
        presenter.adapterContractView = recordAdapter
        presenter.initCalendar(null, null)
        presenter.getMonthMyRecord()
    }

    override fun onClickAppBarBackBtn() {
        finish()
    }

    /**
     * The arrow-up button shows once the list is scrolled away from its top.
     */
    override fun initPageListener() {
        // Clearing first means repeated calls leave exactly one scroll listener.
        binding.rvRecentRecord.clearOnScrollListeners()
        binding.rvRecentRecord.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(-1) is true whenever there is content above the visible
                // rows.
                binding.fabArrowUp.visible(recyclerView.canScrollVertically(-1))
            }
        })
    }

    override fun checkMonthMyRecord() {
        // The empty state is read from the adapter's count, so it is only right when called after
        // the adapter has been updated.
        binding.gpRecentRecordNotFound.visible(recordAdapter.itemCount == 0)
    }

    /**
     * The forward arrow is hidden on the current month.
     */
    override fun initMonthBtn(isThisMonth: Boolean, year: Int, month: Int) {
        // The month is padded to two digits, so month 3 shows as 03.
        binding.tvRecordDate.text = "%d.%02d".format(year, month)
        binding.ivRecordRight.visible(!isThisMonth)
    }

    override fun onClickRecord(record: RunningMyRecord.Record, position: Int) {
        startActivity(Intent(this, RunningRecordActivity::class.java).putExtra("EXTRA_RECORD_ID", record.id))
    }
}
