package tv.vallerio.sdk.ui.live

/**
 * Kotlin lambda to RxJava2 Function adapter.
 */
internal class FunctionAdapter(
        private val function: (Any?) -> Any?
) : io.reactivex.functions.Function<Any?, Any?> {
    /**
     * Nulls reach the lambda as-is; results are untyped and need casting.
     */
    override fun apply(t: Any?): Any? = function(t)
}
