package tv.vallerio.sdk.data.repository

import io.reactivex.Observable

interface EpisodeOngoingRepository {
    /** Emits true while the episode is on air; fails with a JamStatusException otherwise. */
    fun isEpisodeOngoing(episodeId: Long): Observable<Boolean>
}
