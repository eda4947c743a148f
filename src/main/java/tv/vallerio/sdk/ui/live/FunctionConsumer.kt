/*
 * Adapts a Kotlin lambda into an RxJava Consumer by invoking it per item.
 */
package tv.vallerio.sdk.ui.live

import io.reactivex.functions.Consumer

class FunctionConsumer<T : Any>(private val function: (T) -> Unit): Consumer<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }
}
