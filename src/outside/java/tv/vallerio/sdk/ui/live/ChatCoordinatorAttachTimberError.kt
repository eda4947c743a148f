/*
 * Function reference to Timber.e(Throwable) usable as a (Throwable) -> Unit callback. invoke
 * forwards to Timber.e, and name, owner and signature describe that target for Kotlin reflection.
 */
package tv.vallerio.sdk.ui.live

import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

import timber.log.Timber

internal object ChatCoordinatorAttachTimberError : FunctionReference(1),
    Function1<Throwable, Unit> {
    override fun getName(): String {
        return "e"
    }

    override fun getOwner(): KDeclarationContainer {
        return Timber::class
    }

    override fun getSignature(): String {
        return "e(Ljava/lang/Throwable;)V"
    }

    override fun invoke(p1: Throwable) {
        Timber.e(p1)
    }
}
