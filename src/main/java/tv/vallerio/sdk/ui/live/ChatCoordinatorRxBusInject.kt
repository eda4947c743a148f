/*
 * Koin provider that looks up RxBus in the component's container with the given qualifier and
 * parameters and returns it untyped, so the caller must cast it.
 */
package tv.vallerio.sdk.ui.live

import kotlin.jvm.internal.Lambda

import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

import tv.vallerio.sdk.bus.RxBus

internal class ChatCoordinatorRxBusInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : Lambda<Any?>(0),
    kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        return component.getKoin().get(RxBus::class, qualifier, parameters)
    }
}
