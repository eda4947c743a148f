/*
 * Reflective function reference to Timber's e(Throwable): its name, owner and JVM signature
 * describe that target, and invoke logs the throwable at error level.
 */
package tv.vallerio.sdk

import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

import timber.log.Timber

/** Function reference to Timber.e(Throwable). */
internal object JamSdkLiveActivityBindObservable18 : FunctionReference(1), (Throwable) -> Unit {
  override val name: String
    get() = "e"

  override fun getOwner(): KDeclarationContainer {
    return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(
        Timber::class.java)
  }

  override fun getSignature(): String {
    // This is the JVM descriptor for one Throwable argument and a void return.
    return "e(Ljava/lang/Throwable;)V"
  }

  override fun invoke(p1: Throwable) {
    Timber.e(p1)
  }
}
