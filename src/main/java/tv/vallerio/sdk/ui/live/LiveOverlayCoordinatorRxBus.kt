package tv.vallerio.sdk.ui.live

import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

import tv.vallerio.sdk.bus.RxBus

class LiveOverlayCoordinatorRxBus(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
): () -> RxBus {
    /**
     * Looked up in Koin per call, not held; null qualifier and parameters allowed.
     */
    override fun invoke(): RxBus {
        return component.getKoin().get(RxBus::class, qualifier, parameters)
    }
}
