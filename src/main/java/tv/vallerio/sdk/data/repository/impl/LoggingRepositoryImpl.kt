/*
 * Sends client events to the logging endpoint as fire-and-forget requests on the io scheduler, so
 * callers get nothing back.
 */
package tv.vallerio.sdk.data.repository.impl

import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlin.Pair
import org.koin.core.KoinComponent
import org.koin.core.inject
import tv.vallerio.sdk.data.internal.service.LoggingService
import tv.vallerio.sdk.data.repository.LoggingRepository
import tv.vallerio.sdk.data.repository.LoggingRepository.LoggingAction

class LoggingRepositoryImpl : KoinComponent, LoggingRepository {
    private val loggingService by inject<LoggingService>()

    override fun log(uniqueKey: String?, action: LoggingAction, vararg pairs: Pair<String, Any>) {
        // With no key there is no URL to build, so the event is dropped silently.
        if (uniqueKey == null) {
            return
        }
        // Later pairs with the same key overwrite earlier ones, so ("a",1),("a",2) sends {a=2}.
        val map = mutableMapOf<String, Any>()
        pairs.forEach {
            map[it.first] = it.second
        }
        // The subscription is never kept or disposed; results are ignored and failures go only to
        // LogErrorConsumer.
        loggingService.log(uniqueKey, action.value, map)
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer<Any> { }, LogErrorConsumer)
    }
}
