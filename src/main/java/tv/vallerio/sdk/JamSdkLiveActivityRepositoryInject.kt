/*
 * Lazy-injection lambda taking no arguments: calling invoke asks Koin, reached through the stored
 * component callbacks, for an EpisodeOngoingRepository, and applies the optional qualifier and
 * parameter definition that were captured when it was built.
 */
package tv.vallerio.sdk

import android.content.ComponentCallbacks

import kotlin.jvm.internal.Lambda

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import tv.vallerio.sdk.data.repository.EpisodeOngoingRepository

/** Resolves [EpisodeOngoingRepository] from the root Koin scope. */
class JamSdkLiveActivityRepositoryInject(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<Any>(0), () -> Any {

    /**
     * The result comes back typed as Any, so the caller must cast it to EpisodeOngoingRepository.
     */
    override fun invoke(): Any {
        return callbacks.getKoin().get<tv.vallerio.sdk.data.repository.EpisodeOngoingRepository>(EpisodeOngoingRepository::class, qualifier, parameters)
    }
}
