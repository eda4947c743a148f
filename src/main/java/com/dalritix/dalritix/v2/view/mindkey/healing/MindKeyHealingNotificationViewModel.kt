/*
 * Keeps a list of named weekly reminders, each with a time of day and a set of weekdays, and
 * stores them through a repository. Each save computes the next firing time for each weekday, and
 * the earliest of those becomes the reminder's own time. The list is published through LiveData as
 * an integer code paired with the items. Index 0 is always a header slot holding a copy of the
 * earliest turned-on reminder, and the single alarm is re-armed to that time after each change.
 * Results go to the screen through viewEvent with the companion's event codes.
 */
package com.dalritix.dalritix.v2.view.mindkey.healing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.db.mindkey.healing.notification.MindKeyHealingNotificationEntity
import com.dalritix.dalritix.v2.data.model.mindkey.healing.HealingNotification
import com.dalritix.dalritix.v2.data.model.mindkey.healing.toHealingNotification
import com.dalritix.dalritix.v2.data.repository.mindkey.healing.HealingNotificationRepository
import com.dalritix.dalritix.v2.data.repository.mindkey.healing.HealingNotificationRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.LocalDate

class MindKeyHealingNotificationViewModel : BaseViewModel() {

    private val healingNotificationRepository: HealingNotificationRepository = HealingNotificationRepositoryImpl()

    /**
     * Makes each delete-then-add of the alarm finish before the next one starts, so overlapping
     * addFastestNotification coroutines cannot interleave their repository calls.
     */
    private val alarmMutex = Mutex()

    /**
     * The first value is a code set by the method that published the list (200 load, 300 empty
     * load, 201 added, 202 removed, 203 changed). The second is the item list, with the header at
     * index 0.
     */
    val healingNotificationList: LiveData<Pair<Int, List<HealingNotification>>>
        get() = _healingNotificationList
    private val _healingNotificationList = MutableLiveData<Pair<Int, List<HealingNotification>>>()

    fun saveHealingNotification(name: String, selectedDays: List<Boolean>?, hour: Int, minute: Int){
        // Computed on the caller's thread before launching. It is null when selectedDays is null;
        // the IO block then returns null and nothing is saved or emitted.
        val notificationDateTimes = getNotificationDateTimes(selectedDays, hour, minute)
        launch {
            val result = withContext(Dispatchers.IO) {
                val dateTimes = notificationDateTimes ?: return@withContext null
                // Unselected days are 0, so they are skipped. For example, [0, 1700, 0, 1200, 0,
                // 0, 0] gives 1200, and all zeros (or an empty list) gives 0.
                val fastestAlarmTime = dateTimes. filter { it > 0L }. minOrNull() ?: 0L
                // Slots 0 to 6 hold Monday to Sunday, following index+1 in
                // getNotificationDateTimes. A list shorter than seven pads the missing days with
                // 0. A new reminder is always stored turned on.
                val newHealingNotification = MindKeyHealingNotificationEntity(
                    0, name, true, fastestAlarmTime,
                    dateTimes.getOrNull(0) ?: 0L, dateTimes.getOrNull(1) ?: 0L,
                    dateTimes.getOrNull(2) ?: 0L, dateTimes.getOrNull(3) ?: 0L,
                    dateTimes.getOrNull(4) ?: 0L, dateTimes.getOrNull(5) ?: 0L,
                    dateTimes.getOrNull(6) ?: 0L
                )
                val newId = healingNotificationRepository.addHealingNotification(newHealingNotification)
                newId to newHealingNotification
            }

            val newPair = result ?: return@launch

            // The save event fires only when the repository returns an id of at least 0, and that
            // id is attached to the converted item.
            if (newPair.first > -1L) {
                val item = newPair.second.toHealingNotification(newPair.first)
                viewEvent(EVENT_ON_COMPLETED_SAVE to item)
            }
        }
    }

    fun modifyHealingNotification(id: Long, name: String, selectedDays: List<Boolean>?, hour: Int, minute: Int){
        val notificationDateTimes = getNotificationDateTimes(selectedDays, hour, minute)
        launch {
            // Built the same way as in saveHealingNotification but keeps the given id. The save
            // event fires once the update call returns; its outcome is not checked.
            val result: MindKeyHealingNotificationEntity = withContext(Dispatchers.IO) {
                val dateTimes = notificationDateTimes ?: return@withContext null
                val item = MindKeyHealingNotificationEntity(
                    id, name, true, dateTimes.filter { it > 0L }.minOrNull() ?: 0L,
                    dateTimes.getOrNull(0) ?: 0L, dateTimes.getOrNull(1) ?: 0L,
                    dateTimes.getOrNull(2) ?: 0L, dateTimes.getOrNull(3) ?: 0L,
                    dateTimes.getOrNull(4) ?: 0L, dateTimes.getOrNull(5) ?: 0L,
                    dateTimes.getOrNull(6) ?: 0L
                )
                healingNotificationRepository.updateHealingNotification(item)
                item
            } ?: return@launch

            val item = result.toHealingNotification()
            viewEvent(EVENT_ON_COMPLETED_SAVE to item)
        }
    }

    // No selected day means every day; an unselected day yields 0.
    private fun getNotificationDateTimes(selectedDays: List<Boolean>?, hour: Int, minute: Int): List<Long>? {
        val now = DateTime.now()
        // Midnight today in the default zone, plus the given hour and minute. For example, 7 and
        // 30 give today at 07:30, and an hour of 25 rolls into tomorrow.
        val target = DateTime(LocalDate.now().toDate().time).plusHours(hour).plusMinutes(minute)
        // An empty list passes through as empty, because mapping it yields no elements.
        val days = if (selectedDays?.none { it } == true) selectedDays.map { true } else selectedDays
        return days?.mapIndexed { index, flag -> calculateNotificationDateTime(now, target, if (flag) index+1 else -1) }
    }

    // Next occurrence of the target time on the given day of week (1 = Monday), or 0 if none.
    private fun calculateNotificationDateTime(now: DateTime, target: DateTime, dow: Int): Long {
        // Because target carries today's date, this is today's Joda day of week (1 to 7).
        val nowDow = target.dayOfWeek
        return if (dow == -1) {
            0L
        } else if (nowDow == dow) {
            // A time equal to now still counts as today. Only a time already past moves to next
            // week.
            if (target < now) {
                target.plusDays(7).millis
            } else {
                target.millis
            }
        } else if (nowDow < dow) {
            target.plusDays(dow - nowDow).millis
        } else {
            // Example: on Friday (5) for Monday (1) this adds 7 - (5 - 1) = 3 days. Wednesday (3)
            // for Friday (5) took the branch above, adding 2.
            target.plusDays(7 - (nowDow - dow)).millis
        }
    }

    fun loadHealingNotificationList() {
        launch {
            showLoadingView()
            val healingHistoryList = withContext(Dispatchers.IO) {
                healingNotificationRepository.getHealingNotificationList()
            }

            // A null or empty result publishes only the placeholder header with code 300;
            // addFastestNotification is not called on this path.
            if (healingHistoryList.isNullOrEmpty()) {
                _healingNotificationList.value = 300 to listOf(getEmptyNotification())
            } else {
                val notificationList = arrayListOf<HealingNotification>()
                notificationList.add(getEmptyNotification())
                notificationList.addAll(healingHistoryList.mapIndexed { index, item -> item.toHealingNotification() })

                // The header added above is replaced here with the earliest turned-on item before
                // the list is published.
                addFastestNotification(notificationList)
                _healingNotificationList.value = 200 to notificationList
            }
            hideLoadingView()
        }
    }

    private fun addFastestNotification(notificationList: ArrayList<HealingNotification>) {
        val fastestNotification = getFastestNotification(notificationList)
        // Index 0 is replaced synchronously, so a caller that sets the LiveData right after this
        // call already publishes the new header. The alarm work runs later in its own coroutine.
        notificationList[0] = fastestNotification
        launch {
            alarmMutex.withLock {
            // A non-empty header means some turned-on item exists. The alarm is deleted and
            // re-added at its time, then that time is stored and sent to the view.
            if (!fastestNotification.isEmpty) {
                val isNotificationSet = withContext(Dispatchers.IO) {
                    healingNotificationRepository.deleteHealingNotificationAlarm()
                    healingNotificationRepository.addHealingNotificationAlarm(fastestNotification.time)
                    true
                }
                if (isNotificationSet) {
                    val alarmTime = fastestNotification.time
                    healingNotificationRepository.putNotificationAlarmTime(alarmTime)
                    viewEvent(EVENT_SET_NOTIFICATION_ALARM to alarmTime)
                }
            } else {
                // With no turned-on item, the alarm is removed, the stored time is reset to 0, and
                // the view receives null.
                val isNotificationDeleted = withContext(Dispatchers.IO) {
                    healingNotificationRepository.deleteHealingNotificationAlarm()
                    true
                }
                if (isNotificationDeleted) {
                    healingNotificationRepository.putNotificationAlarmTime(0)
                    viewEvent(EVENT_SET_NOTIFICATION_ALARM to null)
                }
            }
            }
        }
    }

    fun addHealingNotificationItem(healingNotification: HealingNotification) {
        // Each item is copied, so setting values on the new list does not change the list still
        // held in the LiveData. When nothing has been loaded yet, the method does nothing.
        val notificationList = _healingNotificationList.value?.second?.map { it.copy() }?.toArrayList()
        notificationList?.add(healingNotification)
        if (notificationList != null) {
            addFastestNotification(notificationList)
            _healingNotificationList.value = 201 to notificationList
            viewEvent(EVENT_SHOW_TOAST_REMAINING_TIME to healingNotification.time)
        }
    }

    fun updateHealingNotificationItem(healingNotification: HealingNotification) {
        val position = _healingNotificationList.value?.second?.indexOfFirst { it.id == healingNotification.id }
        position?.let {
            // Rejects both index 0 (the header) and -1 (no item with that id).
            if (it > 0) {
                val notificationList = _healingNotificationList.value?.second?.map { it.copy() }?.toArrayList()
                if (notificationList != null && it < notificationList.size) {
                    notificationList[it] = healingNotification
                    addFastestNotification(notificationList)
                    _healingNotificationList.value = 203 to notificationList
                    viewEvent(EVENT_SHOW_TOAST_REMAINING_TIME to healingNotification.time)
                }
            }
        }
    }

    fun updateTurnedOnItem(position: Int, isTurnedOn: Boolean) {
        launch {
            val notificationList = _healingNotificationList.value?.second?.map { it.copy() }?.toArrayList()
            // The header's id is -1, and an out-of-range position falls back to -1, so both are
            // skipped without a repository call.
            val id = notificationList?.getOrNull(position)?.id ?: -1L
            if (id > -1L) {
                val notification = withContext(Dispatchers.IO) {
                    healingNotificationRepository.updateTurnedOnItem(id, isTurnedOn)
                    true
                }
                if (notification && notificationList != null) {
                    // The local copy is changed only after the repository write returns. The
                    // header is then recomputed, which can move the alarm.
                    notificationList.getOrNull(position)?.isTurnedOn = isTurnedOn
                    addFastestNotification(notificationList)
                    _healingNotificationList.value = 203 to notificationList
                    if (isTurnedOn) {
                        // When an item is turned on, the remaining-time toast is sent 500 ms after
                        // the list update.
                        delay(500)
                        viewEvent(EVENT_SHOW_TOAST_REMAINING_TIME to (notificationList.getOrNull(position)?.time ?: -1L))
                    }
                }
            }
        }
    }

    fun updateTurnedOnAll(isTurnedOnAll: Boolean) {
        launch {
            // The header's flag is set too, but addFastestNotification overwrites index 0. Turning
            // every item off leaves no candidate, so the alarm is removed.
            val notificationList = _healingNotificationList.value?.second?.map { it.copy(isTurnedOn = isTurnedOnAll) }?.toArrayList()
            val notification = withContext(Dispatchers.IO) {
                healingNotificationRepository.updateTurnedOnAll(isTurnedOnAll)
                true
            }
            if (notification && notificationList != null) {
                addFastestNotification(notificationList)
                _healingNotificationList.value = 203 to notificationList
                delay(500)
                viewEvent(EVENT_SHOW_TOAST_SWITCH_CHANGED_ALL to isTurnedOnAll)
            }
        }
    }

    fun updateSelectedItem(position: Int, isSelected: Boolean) {
        val notificationList = _healingNotificationList.value?.second?.map { it.copy() }?.toArrayList()
        if (notificationList != null) {
            notificationList.getOrNull(position)?.isSelected = isSelected
            // The header's selection mirrors whether every real item is now selected.
            notificationList.getOrNull(0)?.isSelected = notificationList.isSelectedAllItem()
            _healingNotificationList.value = 203 to notificationList
            setRemoveButtonVisibility(getSelectedItemCount(notificationList))
        }
    }

    fun updateSelectedAllItem(isSelected: Boolean) {
        // The header is included, so it shows as selected together with the items.
        val notificationList = _healingNotificationList.value?.second?.map { it.copy(isSelected = isSelected) }?.toArrayList()
        if (notificationList != null) {
            _healingNotificationList.value = 203 to notificationList
            setRemoveButtonVisibility(getSelectedItemCount(notificationList))
        }
    }

    private fun setRemoveButtonVisibility(itemCount: Int) {
        if (itemCount > 0) {
            viewEvent(EVENT_SHOW_REMOVE_NOTIFICATION_BUTTON)
        } else {
            viewEvent(EVENT_HIDE_REMOVE_NOTIFICATION_BUTTON)
        }
    }

    private fun getSelectedItemCount(list: ArrayList<HealingNotification>): Int {
        // The header is excluded, so the count covers real items only.
        return list.count { it.isSelected && it.id != HEADER_ITEM_ID }
    }

    private fun ArrayList<HealingNotification>.isSelectedAllItem(): Boolean {
        // With only the header present (size 1), 0 == 0 makes this true.
        return getSelectedItemCount(this) == this.size - 1
    }

    fun removeHealingNotification() {
        launch {
            showLoadingView()
            // The selection is read from the current LiveData value. The header is excluded so its
            // id is never sent for deletion.
            val selectedList = _healingNotificationList.value?.second?.filter { it.id != HEADER_ITEM_ID && it.isSelected }
            val notificationList = _healingNotificationList.value?.second?.map { it.copy() }?.toArrayList()
            if (selectedList == null) {
                return@launch
            }
            // Items are matched by equals against the selected items taken from the current list.
            notificationList?.removeAll(selectedList.toSet())
            val isDone = withContext(Dispatchers.IO) {
                healingNotificationRepository.deleteHealingNotification(selectedList.map { it.id })
                true
            }
            if (isDone) {
                // After a 200 ms wait, the header is recomputed from the remaining items, so the
                // alarm follows the deletion. The remove button is then hidden, since nothing is
                // left selected.
                delay(200)
                if (notificationList != null) {
                    addFastestNotification(notificationList)
                    _healingNotificationList.value = 202 to notificationList
                    viewEvent(EVENT_SHOW_TOAST_COMPLETED_REMOVE)
                    setRemoveButtonVisibility(0)
                }
            }
            hideLoadingView()
        }
    }
    companion object {
        const val EVENT_ON_COMPLETED_SAVE = 2000
        const val EVENT_SHOW_TOAST_REMAINING_TIME = 1000
        const val EVENT_SHOW_TOAST_SWITCH_CHANGED_ALL = 1001
        const val EVENT_SHOW_TOAST_COMPLETED_REMOVE = 1002
        const val EVENT_SHOW_REMOVE_NOTIFICATION_BUTTON = 3000
        const val EVENT_HIDE_REMOVE_NOTIFICATION_BUTTON = 3001
        const val EVENT_SET_NOTIFICATION_ALARM = 4000
        const val HEADER_ITEM_ID = -1L

        private fun getEmptyNotification(isSelected: Boolean = false) = HealingNotification(HEADER_ITEM_ID, "", 0, true, isSelected = isSelected)

        /**
         * Requires a non-empty list, because index 0 is read. Only turned-on non-header items
         * compete; on a tie minByOrNull keeps the first, and a time of 0 counts as the smallest.
         * The result takes the header id and keeps the header's current selection, so selection
         * state survives recomputation.
         */
        fun getFastestNotification(notificationList: ArrayList<HealingNotification>): HealingNotification {
            return notificationList
                .filter { it.id != HEADER_ITEM_ID && it.isTurnedOn }
                .minByOrNull { it.time }
                ?.copy(id = HEADER_ITEM_ID, isSelected = notificationList[0].isSelected) ?: getEmptyNotification(isSelected = notificationList[0].isSelected)
        }
    }
}
