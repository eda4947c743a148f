/*
 * Shows a confirm or alert popup whose icon, texts, buttons, theme and cancel behaviour all come
 * from a Params object held in memory by the fragment. Callers build Params through ParamsBuilder,
 * which turns string resource ids into text right away through its Context, then pass the result
 * to create(). On the dialog, initStyle picks the theme from isEnableCongratulation, onViewCreated
 * applies isCloseEnable to back and outside-tap cancelling, and createCoordinator hands Params to
 * ConfirmAlertIntegratedCoordinator along with a callback that dismisses the dialog. onCancel runs
 * cancelAction, while okAction and closeAction travel to the coordinator inside Params.
 */
package tv.vallerio.sdk.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import io.reactivex.functions.Action

import timber.log.Timber

import tv.vallerio.sdk.R
import tv.vallerio.sdk.ui.coordinator.JamCoordinator

/**
 * Alert dialog fully driven by Params, which are passed to the constructor rather than read from
 * fragment arguments. A dialog the system restores has none, so it closes itself.
 */
internal class ConfirmAlertIntegratedDialog(private var params: Params? = null) : JamDialog() {

    override fun initStyle() {
        // The `== true` check treats missing params as false, so a dialog without Params falls
        // back to the plain JamTheme_Dialog rather than the UseDecorView variant.
        setStyle(
            STYLE_NORMAL,
            if (params?.isEnableCongratulation == true) R.style.JamTheme_Dialog_UseDecorView else R.style.JamTheme_Dialog
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.jamsdk_integrated_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without Params, cancelability is left at the framework default and no further setup
        // happens.
        val params = params ?: return
        // The fragment flag and the already-created dialog are both set, so the back key and
        // outside taps both follow isCloseEnable; the builder default of false leaves the dialog
        // closable only through its buttons.
        isCancelable = params.isCloseEnable

        dialog?.setCancelable(params.isCloseEnable)
        dialog?.setCanceledOnTouchOutside(params.isCloseEnable)
    }

    /**
     * Cancel fires for the back key or an outside tap, not for a plain dismiss, so cancelAction
     * runs only in those cases.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Any exception thrown by the caller's action is logged and swallowed, so it does not
        // escape the framework cancel callback.
        try {
            params?.cancelAction?.run()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Returning null when Params are missing means no coordinator is bound to the view.
     */
    override fun createCoordinator(view: View, savedInstanceState: Bundle?): JamCoordinator? {
        val params = params ?: return null
        return ConfirmAlertIntegratedCoordinator(requireContext(), params) {
            // dismissAllowingStateLoss lets the coordinator close the dialog even after the host
            // has saved its state, where a plain dismiss would throw.
            dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * Hands the Params straight to the constructor; the fragment keeps that reference rather
         * than a copy.
         */
        fun create(params: Params): ConfirmAlertIntegratedDialog {
            return ConfirmAlertIntegratedDialog(params)
        }
    }

    /**
     * Every field is read-only except isCloseEnable, which can still be changed after build().
     */
    class Params(
        @DrawableRes val iconResId: Int,
        val title: CharSequence?,
        val message: CharSequence?,
        val ok: CharSequence?,
        val okAction: Action?,
        @DrawableRes val okBtnBackgroundRes: Int,
        val cancel: CharSequence?,
        val cancelAction: Action?,
        var isCloseEnable: Boolean,
        val closeAction: Action?,
        val iconUrl: String?,
        val isEnableCongratulation: Boolean
    ) {
        /**
         * Unset fields stay at 0, null or false. Setters that take an Int resolve the string at
         * call time, and a later setter overwrites an earlier one. For example, title(R.string.x)
         * followed by title(null) leaves title null.
         */
        class ParamsBuilder(private val context: Context) {
            private var iconResId: Int = 0
            private var title: CharSequence? = null
            private var message: CharSequence? = null

            private var ok: CharSequence? = null
            private var okAction: Action? = null
            private var okBtnBackgroundRes: Int = 0

            private var cancel: CharSequence? = null
            private var cancelAction: Action? = null

            private var closeEnable: Boolean = false
            private var closeAction: Action? = null

            private var iconUrl: String? = null

            private var enableCongratulation: Boolean = false

            fun iconUrl(iconUrl: String?): ParamsBuilder {
                this.iconUrl = iconUrl
                return this
            }

            fun enableCongratulation(enableCongratulation: Boolean): ParamsBuilder {
                this.enableCongratulation = enableCongratulation
                return this
            }

            fun closeEnable(closeEnable: Boolean): ParamsBuilder {
                this.closeEnable = closeEnable
                return this
            }

            fun closeAction(closeAction: Action?): ParamsBuilder {
                this.closeAction = closeAction
                return this
            }

            fun icon(@DrawableRes iconResId: Int): ParamsBuilder {
                this.iconResId = iconResId
                return this
            }

            private fun iconResId(@DrawableRes iconResId: Int): ParamsBuilder {
                this.iconResId = iconResId
                return this
            }

            fun title(title: CharSequence?): ParamsBuilder {
                this.title = title
                return this
            }


            /**
             * getString runs at once, so the builder's context decides the language of the stored
             * text.
             */
            fun title(@StringRes titleResId: Int): ParamsBuilder {
                title = context.getString(titleResId)
                return this
            }

            fun message(messageResId: Int): ParamsBuilder {
                message = context.getString(messageResId)
                return this
            }

            fun message(message: CharSequence?): ParamsBuilder {
                this.message = message
                return this
            }

            fun ok(ok: CharSequence?): ParamsBuilder {
                this.ok = ok
                return this
            }

            fun ok(ok: Int): ParamsBuilder {
                this.ok = context.getString(ok)
                return this
            }

            /**
             * This sets the label and the action together. ok() alone leaves any earlier okAction
             * in place.
             */
            fun okWithAction(ok: Int, action: Action?): ParamsBuilder {
                this.ok = context.getString(ok)
                okAction = action
                return this
            }

            fun okWithAction(ok: CharSequence?, action: Action?): ParamsBuilder {
                this.ok = ok
                okAction = action
                return this
            }

            private fun okAction(okAction: Action?): ParamsBuilder {
                this.okAction = okAction
                return this
            }

            fun okBtnBackgroundRes(@DrawableRes okBtnBackgroundRes: Int): ParamsBuilder {
                this.okBtnBackgroundRes = okBtnBackgroundRes
                return this
            }

            fun cancel(cancel: CharSequence?): ParamsBuilder {
                this.cancel = cancel
                return this
            }

            fun cancel(cancel: Int): ParamsBuilder {
                this.cancel = context.getString(cancel)
                return this
            }

            /**
             * This sets both label and cancelAction. The dialog's onCancel runs that action on
             * back or outside-tap cancel.
             */
            fun cancelWithAction(cancel: Int, action: Action?): ParamsBuilder {
                this.cancel = context.getString(cancel)
                cancelAction = action
                return this
            }

            fun cancelWithAction(cancel: CharSequence?, action: Action?): ParamsBuilder {
                this.cancel = cancel
                cancelAction = action
                return this
            }

            private fun cancelAction(cancelAction: Action?): ParamsBuilder {
                this.cancelAction = cancelAction
                return this
            }

            /**
             * Each call makes a new Params from the current field values, so the builder can be
             * reused. Params built from the same builder share the same Action objects.
             */
            fun build(): Params {
                return Params(
                    iconResId,
                    title,
                    message,
                    ok,
                    okAction,
                    okBtnBackgroundRes,
                    cancel,
                    cancelAction,
                    closeEnable,
                    closeAction,
                    iconUrl,
                    enableCongratulation
                )
            }

            /**
             * The output includes the Context's own toString next to every field.
             */
            override fun toString(): String {
                return "ConfirmAlertIntegratedDialog.Params.ParamsBuilder(context=$context, iconResId=$iconResId, " +
                    "title=$title, message=$message, ok=$ok, okAction=$okAction, " +
                    "okBtnBackgroundRes=$okBtnBackgroundRes, cancel=$cancel, cancelAction=$cancelAction, " +
                    "closeEnable=$closeEnable, closeAction=$closeAction, iconUrl=$iconUrl, " +
                    "enableCongratulation=$enableCongratulation)"
            }
        }

        companion object {
            fun builder(context: Context): ParamsBuilder {
                return ParamsBuilder(context)
            }
        }
    }
}
