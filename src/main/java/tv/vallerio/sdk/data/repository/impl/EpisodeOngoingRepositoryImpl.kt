/*
 * Exposes an episode's ongoing state by calling the Koin-injected service and turning each
 * response into a Boolean.
 */
package tv.vallerio.sdk.data.repository.impl

import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.inject
import tv.vallerio.sdk.data.internal.service.EpisodeOngoingService
import tv.vallerio.sdk.data.repository.EpisodeOngoingRepository

class EpisodeOngoingRepositoryImpl : KoinComponent, EpisodeOngoingRepository {

    private val episodeOngoingService by inject<EpisodeOngoingService>()

    override fun isEpisodeOngoing(episodeId: Long): Observable<Boolean> {
        return episodeOngoingService.isOngoing(episodeId)
            .map {
                // Any successful response, whatever its content, becomes true, so this stream only
                // ever emits true; request failures reach the subscriber as errors instead.
                return@map true
            }
    }
}
