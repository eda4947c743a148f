/*
 * Base coordinator that keeps the attached view and collects Rx subscriptions in an RxBinder,
 * disposing them all in detach, so work started after attach ends with the view.
 */
package tv.vallerio.sdk.ui.coordinator

import android.content.Context
import android.view.View

import com.squareup.coordinators.Coordinator

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action

import org.koin.core.KoinComponent

import timber.log.Timber

import tv.vallerio.sdk.ui.extension.bind

abstract class JamCoordinator(open val context: Context, closeAction: Action? = null) : Coordinator(), KoinComponent {
    protected open val closeAction: Action? = closeAction
    var view: View? = null
        private set
    protected var rxBinder: RxBinder = RxBinder()


    override fun attach(view: View) {
        this.view = view
        bind(this, view)
    }

    fun bind(disposable: Disposable) {
        rxBinder.bind(disposable)
    }

    /** Binds this subscription to the coordinator, like bind(disposable). */
    @JvmName("bindToCoordinator")
    fun Disposable.bind() {
        rxBinder.bind(this)
    }

    fun close() {
        try {
            // Exceptions from the close action are logged rather than thrown, and a null action
            // does nothing.
            closeAction?.run()
        } catch (e: Exception) {
            Timber.e(e, "closeAction()")
        }
    }

    override fun detach(view: View) {
        // The view field still points at the detached view.
        rxBinder.unsubscribe()
    }
}
