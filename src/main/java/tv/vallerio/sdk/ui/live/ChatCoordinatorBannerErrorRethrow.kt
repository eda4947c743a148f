package tv.vallerio.sdk.ui.live

import io.reactivex.functions.Consumer

/**
 * Error consumer that rethrows every Throwable it receives rather than handling or logging it.
 */
internal object ChatCoordinatorBannerErrorRethrow : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        throw it
    }
}
