/*
 * Shows friend alarms from the last fourteen days as stored in the local alarm database, observed
 * through LiveData. When opened with EXTRA_IS_NEW set, it also asks the presenter to load alarms
 * from the server, and the presenter writes them into the database that the list observes. The
 * read-date LiveData is observed first, and each of its emissions registers the list observer.
 * Tapping an alarm marks it read on a background thread and opens the cheer screen for its sender.
 */
package com.dalritix.dalritix.view.friend

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity
import com.dalritix.dalritix.adapter.friend.FriendAlarmAdapter
import com.dalritix.dalritix.adapter.friend.FriendAlarmViewHolder
import com.dalritix.dalritix.data.room.alarm.AlarmDataBase
import com.dalritix.dalritix.data.room.alarm.AlarmEntity
import com.dalritix.dalritix.data.room.alarm.AlarmReadEntity
import com.dalritix.dalritix.extentions.gone
import com.dalritix.dalritix.extentions.toToast
import com.dalritix.dalritix.extentions.visible
import com.dalritix.dalritix.view.friend.cheer.FriendCheerActivity
import kotlinx.android.synthetic.main.activity_friend_alarm.*
import org.joda.time.DateTime

class FriendAlarmListActivity: NoneMenuAppBarActivity(R.layout.activity_friend_alarm), FriendAlarmListContract.View {

    companion object {
        const val EXTRA_IS_NEW = "EXTRA_IS_NEW"
    }

    internal val presenter = FriendAlarmListPresenter(this)
    private lateinit var adapter: FriendAlarmAdapter
    internal var  readLiveData : LiveData<List<AlarmReadEntity>> = AlarmDataBase.getInstance().alarmDAO().readInfoList
    /**
     * Lazy, so the query is built on first access. The cutoff is the start of the day fourteen
     * days back: opened at 15:00 on the 20th, alarms from 00:00 on the 6th onward are included.
     */
    internal val listLiveData : LiveData<List<AlarmEntity>> by lazy {
        AlarmDataBase.getInstance().alarmDAO().getAlarmList(
            DateTime().minusDays(14).withTimeAtStartOfDay().millis)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAppBarTitle(R.string.alarm)

        initAdapter()

        initList()

        // postValue also works off the main thread; it clears the app-wide cheer alarm flag once
        // this screen opens.
        DalriTixApp.liveDataFriendCheerAlarm.postValue(false)
    }

    private fun initList() {
        // when opened for new alarms, refresh the list from the server using the stored read dates
        readLiveData.observe(this, Observer {
            // A missing extra counts as false, so only the database list is shown.
            if (intent.getBooleanExtra(EXTRA_IS_NEW, false)) {
                // Passes the current read dates so the presenter can compute each alarm's read
                // flag.
                presenter.loadAlarmList(readLiveData.value)
            }

            listLiveData.observe(this, Observer { newList ->
                setAlarmList(ArrayList(newList.toMutableList()))
            })
        })
    }

    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }

    private fun initAdapter() {
        adapter = FriendAlarmAdapter(object : FriendAlarmViewHolder.OnItemClickListener {
            override fun onClickItem(info: AlarmEntity) {
                // Room rejects main-thread writes by default, so the read flag and read date are
                // saved on a new thread while the screen opens at once.
                Thread {
                    info.read = true
                    AlarmDataBase.getInstance().alarmDAO().updateReadList(
                        AlarmReadEntity(info.sender, System.currentTimeMillis()),
                        info)
                }.start()

                // Started without waiting for the database write to finish.
                startActivity(
                    Intent(applicationContext, FriendCheerActivity::class.java).apply {
                        putExtra("EXTRA_ID", info.sender)
                        putExtra("EXTRA_TITLE", info.nickname)
                    }
                )
            }
        })

        rv_friend_alarm.layoutManager = LinearLayoutManager(this)
        rv_friend_alarm.isNestedScrollingEnabled = false
        rv_friend_alarm.adapter = adapter
    }

    internal fun setAlarmList(result: ArrayList<AlarmEntity>?) {
        // A null or empty list shows the empty view with no toast, because no error text is
        // passed.
        if (result.isNullOrEmpty()) {
            showErrorView()
            return
        }

        progress.visible()
        ll_empty.gone()

        adapter.setList(result)

        progress.gone()
    }

    override fun showErrorView(error: String?) {
        ll_empty.visible()
        progress.gone()

        if (!error.isNullOrEmpty()) {
            error.toToast(this)
        }
    }

    override fun onDestroy() {
        // Detaches this activity's observers before the superclass finishes destruction.
        listLiveData.removeObservers(this)
        readLiveData.removeObservers(this)

        super.onDestroy()
    }
}
