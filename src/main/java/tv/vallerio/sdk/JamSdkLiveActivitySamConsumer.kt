package tv.vallerio.sdk

import io.reactivex.functions.Consumer

/** Adapts a Kotlin function to an RxJava [Consumer]. */
internal class JamSdkLiveActivitySamConsumer(private val function: (Any?) -> Any) : Consumer<Any?> {
  override fun accept(p0: Any?) {
    // The function's return value is discarded; an exception it throws reaches RxJava as a
    // Consumer failure.
    function(p0)
  }
}
