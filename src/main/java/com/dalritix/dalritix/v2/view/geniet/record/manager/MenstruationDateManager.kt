/*
 * Fetches and saves menstruation records through MenstruationRepository, with each request
 * launched in the supplied lifecycle scope and its result posted to LiveData. getMenstruation
 * publishes the fetched list. putMenstruation sends the checked duration groups along with today's
 * date, then publishes the nearest upcoming period start taken from the response. Failures are
 * only logged, so observers receive nothing when a request fails.
 */
package com.dalritix.dalritix.v2.view.geniet.record.manager

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.v2.data.api.geniet.response.record.MenstruationList
import com.dalritix.dalritix.v2.data.api.geniet.response.record.NewMenstruation
import com.dalritix.dalritix.v2.data.repository.geniet.record.MenstruationRepository
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.geniet.record.menstruation.MenstruationDurationGroup
import com.dalritix.dalritix.v2.view.geniet.record.menstruation.util.Vaild
import com.dalritix.util.network.api.API
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Interval
import retrofit2.Retrofit

class MenstruationDateManager(private val lifecycleScope: LifecycleCoroutineScope) {

    private val genietRetrofit: Retrofit = API.getGenietInLockscreenRetrofit()
    private val menstruationRepository = MenstruationRepository(genietRetrofit)

    private val _newMenstruationLiveData = MutableLiveData<NewMenstruation>()
    val newMenstruationLiveData: LiveData<NewMenstruation> get() = _newMenstruationLiveData

    private val _menstruationListLiveData = MutableLiveData<MenstruationList>()
    val menstruationListLiveData: LiveData<MenstruationList> get() = _menstruationListLiveData

    fun getMenstruation(owner: String, nextMonthLastDate: String) {
        lifecycleScope.launch {
            val result = kotlin.runCatching {
                menstruationRepository.getMenstruation(owner, nextMonthLastDate)
            }
            result.onSuccess {
                _menstruationListLiveData.postValue(it)
            }
            result.onFailure {
                CLog.e(it.message)
            }
        }
    }

    fun putMenstruation(
        owner: String,
        checkDayGroupList: ArrayList<MenstruationDurationGroup>
    ) {
        lifecycleScope.launch {
            val result = kotlin.runCatching {
                menstruationRepository.putMenstruation(
                    owner,
                    checkDayGroupList,
                    DateTime().toString("yyyy-MM-dd")
                )
            }

            result.onSuccess {
                // Upcoming period closest to the reference time
                val closeMenstruation = it.newMenstruation.filter { data ->
                    val menstruationStartAt = DateTime(data.startAt)
                    (menstruationStartAt.compareTo(DateTime(Vaild.getTimePost())) > 0)
                }.minByOrNull { data ->
                    val duration = Interval(DateTime(Vaild.getTimePost()), DateTime(data.startAt)).toDuration()
                    // standardDays truncates to whole days. For example, starts 3 and 10 days
                    // ahead give 3 and 10, so the 3-day one is chosen. Starts that fall on the
                    // same day tie, and minByOrNull keeps the first in list order.
                    duration.standardDays.toInt()
                }

                _newMenstruationLiveData.postValue(closeMenstruation)
            }

            result.onFailure {
                CLog.e(it.message)
            }
        }
    }
}
