/*
 * Resolves LoggingRepository from the component's Koin container using the stored qualifier and
 * parameters; the result comes back as Any?, so the caller must cast it.
 */
package tv.vallerio.sdk.ui.live

import kotlin.jvm.internal.Lambda

import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

import tv.vallerio.sdk.data.repository.LoggingRepository

internal class ChatCoordinatorLoggingRepositoryInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : Lambda<Any?>(0),
    kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        return component.getKoin().get(
            LoggingRepository::class,
            qualifier,
            parameters
        )
    }
}
