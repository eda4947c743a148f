/*
 * Shows a login bottom sheet that cannot be cancelled or dragged and offers Kakao or guest
 * sign-in. The listener passed to newInstance receives the choice. Each click first logs an
 * analytics event with the sign-in type, then calls the listener, then dismisses the sheet. The
 * listener is held only in a plain field, so a recreated sheet gets it back only when
 * LoginFragmentFactory builds it.
 */
package com.dalritix.dalritix.v2.view.login

import android.app.Dialog
import android.os.Bundle
import android.view.View

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.BottomSheetLoginBinding
import com.dalritix.dalritix.v2.base.fragment.BindBottomSheet
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

class LoginBottomSheet: BindBottomSheet<BottomSheetLoginBinding>(), View.OnClickListener {

    init {
        // Back presses and outside taps cannot cancel the sheet; onClick dismisses it after a
        // choice.
        isCancelable = false
    }

    private var loginBottomSheetEventListener: LoginBottomSheetEventListener? = null

    companion object {
        fun newInstance(loginBottomSheetEventListener: LoginBottomSheetEventListener): LoginBottomSheet {
            val f = LoginBottomSheet()
            f.loginBottomSheetEventListener = loginBottomSheetEventListener
            return f
        }
    }

    override val layoutId: Int = R.layout.bottom_sheet_login

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before the dialog is built, so the custom bottom-sheet theme applies
        // to it.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    /**
     * Disable Drag & Drop behaviour of bottom-sheet
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If the dialog is not a BottomSheetDialog, the cast gives null and the dialog is returned
        // with dragging unchanged.
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.let{
            it.setDraggable(false)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListener()
    }

    /**
     * Both views share this fragment as their listener, so onClick tells them apart by view id.
     */
    private fun initClickListener() = binding.run{
        listOf(
            clKakaoLogin,
            tvGuestLogin
        ).forEach{
            it.setOnClickListener(this@LoginBottomSheet)
        }
    }

    override fun onClick(v: View?) = binding.run{
        when(v?.id){
            clKakaoLogin.id -> {
                sendFirebaseEvent("kakao")
                loginBottomSheetEventListener?.onBottomSheetKakaoLoginClick()
            }
            tvGuestLogin.id -> {
                sendFirebaseEvent("guest")
                loginBottomSheetEventListener?.onBottomSheetGuestLoginClick()
            }
        }

        // Runs after the when for any click, including an unmatched id, so the sheet closes even
        // if neither branch fires.
        dismiss()
    }

    /**
     * Logs the popup event with a type parameter of "kakao" or "guest", matching the button that
     * was clicked.
     */
    private fun sendFirebaseEvent(signInType: String) =
        FirebaseEventUtils.event(eventName = "dalritix_event",
            params = FirebaseEventUtils.createParams(
                "dalritix_login_fbpopup_view",
                "type" to signInType))
}
