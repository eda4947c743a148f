/*
 * Loads friend alarms from the server with the app token and stores them in the alarm database on
 * a background thread. The view is not updated directly on success, because the activity observes
 * that database. An empty result or a failed call makes the view show its error state.
 */
package com.dalritix.dalritix.view.friend

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.data.room.alarm.AlarmDataBase
import com.dalritix.dalritix.data.room.alarm.AlarmEntity
import com.dalritix.dalritix.data.room.alarm.AlarmReadEntity
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.friend.FriendRepo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.FriendAlarm

class FriendAlarmListPresenter(val view: FriendAlarmListContract.View) : FriendAlarmListContract.Presenter {
    override fun loadAlarmList(readList: List<AlarmReadEntity>?) {
        FriendRepo.getInstance().getAlarmList(DalriTixApp.token, object : CallbackListener<FriendAlarm>() {
            override fun onSuccess(t: FriendAlarm?) {
                val list = t?.result

                // A null response or an empty result shows the empty view without a message.
                if (list.isNullOrEmpty()) {
                    view.showErrorView()
                    return
                }

                // Maps each sender id to its stored read date; if an id repeats, the later entry
                // wins.
                val map = HashMap<String, Long>()

                readList?.forEach {
                    map[it.id] = it.date
                }

                val result = arrayListOf<AlarmEntity>()

                list.forEach {
                    val readDate = map[it.sender]

                    // Read only if the read date is strictly later: read 1000 with alarm 900 gives
                    // true, and 900 with 900 gives false.
                    result.add(AlarmEntity(it.sender, it.topic, it.nickname, it.date, readDate != null && readDate > it.date))
                }

                Thread{
                    AlarmDataBase.getInstance().alarmDAO().insertAlarmList(result)
                }.start()

            }

            override fun onFailed() {
                view.showErrorView(DalriTixApp.string(R.string.server_error_invalidinput))
            }

            override fun onError(e: Error?) {
                view.showErrorView(DalriTixApp.string(R.string.server_error_invalidinput))
            }

        })
    }

}
