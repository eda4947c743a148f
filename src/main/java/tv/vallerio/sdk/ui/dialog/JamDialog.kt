/*
 * A base dialog fragment whose content behaviour comes from a coordinator that each subclass
 * supplies. onCreate applies the dialog style, then onViewCreated asks createCoordinator for a
 * coordinator. A null result closes the dialog; otherwise the coordinator is bound to the root
 * view and, if it is a LifecycleObserver, is also registered with the fragment's lifecycle. Both
 * show overloads log an IllegalStateException instead of throwing it, except the manager overload
 * with tag "finish", which rethrows.
 */
package tv.vallerio.sdk.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleObserver
import com.squareup.coordinators.CoordinatorProvider
import com.squareup.coordinators.Coordinators
import org.koin.core.KoinComponent
import org.koin.core.inject
import tv.vallerio.sdk.R
import tv.vallerio.sdk.bus.RxBus
import tv.vallerio.sdk.ui.coordinator.JamCoordinator
import tv.vallerio.sdk.ui.coordinator.RxBinder
import timber.log.Timber

/**
 * Base Dialog Class.
 *
 * @see JamCoordinator
 * @see RxBinder
 */
abstract class JamDialog : AppCompatDialogFragment(),
    KoinComponent {

    /** RxJava event binder. */
    protected val rxBinder: RxBinder by inject()

    /** RxJava event bus. */
    private val rxBus: RxBus by inject()

    /** See a [DialogInterface.OnDismissListener]. */
    private var onDismissListener: DialogInterface.OnDismissListener? = null

    /** init dialog style. */
    protected open fun initStyle() {
        // Style has to be set before the dialog is built, so this is called from onCreate.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.JamTheme_Dialog
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so that a subclass override of initStyle still takes effect
        // before the dialog exists.
        initStyle()
    }

    override fun onDetach() {
        try {
            // Exceptions here are swallowed so that super.onDetach is always reached.
            rxBinder.unsubscribe()
        } catch (e: Exception) {
            // failures while unsubscribing are ignored
        }
        super.onDetach()
    }

    /** On dismiss, invoke listener. */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the fragment's own dismiss handling; with no listener set, nothing extra
        // happens.
        onDismissListener?.onDismiss(dialog)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val coordinator: JamCoordinator? = createCoordinator(view, savedInstanceState)

        if (coordinator == null) {
            // Closes the dialog without throwing even if the fragment state was already saved.
            dismissAllowingStateLoss()
        } else {
            // The provider hands back this same coordinator instance for the view.
            Coordinators.bind(view, CoordinatorProvider { coordinator })
            if (coordinator is LifecycleObserver) {
                lifecycle.addObserver(coordinator as LifecycleObserver)
            }
        }
    }

    /**
     * Create coordinator.
     *
     * @param view dialog root view.
     * @param savedInstanceState nullable [Bundle]
     */
    protected abstract fun createCoordinator(
        view: View,
        savedInstanceState: Bundle?
    ): JamCoordinator?

    /**
     * Set on dismiss listener.
     *
     * @param listener listener invoked when the dialog is dismissed, or null to clear it
     */
    fun setOnDismissListener(
        listener: DialogInterface.OnDismissListener?
    ) = this.apply { onDismissListener = listener }

    override fun show(
        transaction: FragmentTransaction,
        tag: String?
    ): Int {
        return try {
            super.show(transaction, tag)
        } catch (e: IllegalStateException) {
            Timber.e(e)
            // Returns 0 in place of the commit id when showing fails.
            0
        }
    }

    override fun show(
        manager: FragmentManager,
        tag: String?
    ) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // A null tag, or any tag other than "finish", is only logged.
            if (tag == "finish") {
                throw e
            }
            Timber.e(e)
        }
    }
}
