package com.dalritix.dalritix.util

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.dalritix.dalritix.v2.data.repository.location.collector.LocationCollectorRepository
import com.dalritix.dalritix.v2.data.repository.location.collector.LocationCollectorRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.LocalDateTime
import java.time.ZonedDateTime

/**
 * Sends the place that a screen shows (the weather's address) to the location collection log, while
 * the user's collection period runs (until the end date the server gave), at most once a day.
 * The lock screen, the news drawer and the home screen create one per
 * screen, register it on their view's lifecycle and hand it each address.
 */
class LocationCollector private constructor(private val screenName: String) {

    companion object {
        @JvmStatic
        fun of(context: Context, screenName: String): LocationCollector = LocationCollector(screenName)
    }

    private val repository: LocationCollectorRepository by lazy { LocationCollectorRepositoryImpl.getInstance() }
    private var scope: CoroutineScope? = null

    fun register(lifecycle: Lifecycle) {
        scope = lifecycle.coroutineScope
    }

    fun collectLocation(location: String?) {
        val scope = scope ?: return
        if (location.isNullOrEmpty()) return
        val endDate = repository.getLocationCollectionEndDate() ?: return
        if (ZonedDateTime.now().isAfter(endDate)) return
        val now = LocalDateTime.now()
        if (repository.getLastLocationCollectTime()?.toLocalDate() == now.toLocalDate()) return
        scope.launch {
            val (_, error) = withContext(Dispatchers.IO) {
                repository.postLocationCollect(UserRepositoryImpl().bearerToken, now.toString(), location)
            }
            if (error == null) {
                repository.setLastLocationCollectTime(now)
            } else {
                CLog.e("location collect failed ($screenName): $error")
            }
        }
    }
}
