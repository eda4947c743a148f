/*
 * Shows a location terms bottom sheet that opens fully expanded and notifies the activity-scoped
 * MainViewModel each time it is shown. Tapping the highlighted terms text opens a terms page in a
 * webview activity. Tapping confirm records the choice and dismisses the sheet. In onDismiss, only
 * a confirmed sheet posts a fragment result under LOCATION_REQUEST_KEY, so closing it any other
 * way sends nothing. The isConfirmed flag links the confirm click to onDismiss and must be set
 * before dismiss() is called.
 */
package com.dalritix.dalritix.v2.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.activity.DalriTixCommonWebviewActivity
import com.dalritix.dalritix.databinding.BottomSheetLocationTermsBinding
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.v2.base.fragment.BindBottomSheet
import com.dalritix.dalritix.v2.view.main.MainViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class LocationTermsBottomSheet : BindBottomSheet<BottomSheetLocationTermsBinding>() {
    /**
     * Only the confirm button sets this, and onDismiss reads it. It is not saved in instance
     * state, so a recreated sheet starts false.
     */
    private var isConfirmed: Boolean = false
    /**
     * Scoped to the host activity, so the event reaches the same MainViewModel instance the
     * activity and its other fragments use.
     */
    private val activityViewModel: MainViewModel by activityViewModels()

    companion object {
        const val TAG = "LocationTermsBottomSheet"
        const val LOCATION_REQUEST_KEY = "LOCATION_REQUEST_KEY"
        const val CLICK_LOCATION_TERMS_CONFIRM_EVENT = "CLICK_LOCATION_TERMS_CONFIRM_EVENT"

        // The arguments default to an empty bundle, and the sheet itself reads none of them.
        fun newInstance(bundle: Bundle = bundleOf()): LocationTermsBottomSheet {
            return LocationTermsBottomSheet().apply {
                arguments = bundle
            }
        }
    }

    override val layoutId: Int = R.layout.bottom_sheet_location_terms

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run in onCreate, before onCreateDialog builds the dialog, or the theme is not
        // applied.
        setStyle(STYLE_NORMAL, R.style.bottomSheetDialogTransparent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // This relies on the base class returning a BottomSheetDialog from
            // super.onCreateDialog.
            val dialog = this as BottomSheetDialog
            dialog.setOnShowListener {
                // 펼친 상태로 열고, 접힌 상태는 건너뛴다.
                val bottomsheetBehavior =
                    BottomSheetBehavior.from(dialog.findViewById<View?>(R.id.design_bottom_sheet) ?: return@setOnShowListener)
                bottomsheetBehavior.apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                }

                // This runs on every show. If design_bottom_sheet is not found, the early return
                // above also skips this notification.
                sendBottomSheetShownBroadcast()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // A result is sent only after the confirm button was tapped.
        if (isConfirmed) {
            // 메인 스레드 큐에 게시하여 확인 결과 전달
            Handler(Looper.getMainLooper()).post {
                setFragmentResult(
                    LOCATION_REQUEST_KEY,
                    bundleOf(
                        CLICK_LOCATION_TERMS_CONFIRM_EVENT to true
                    )
                )
            }
        }
    }

    /**
     * No system broadcast is sent here; it only calls the view model's location permission guide
     * event.
     */
    private fun sendBottomSheetShownBroadcast() {
        activityViewModel.sendLocationPermissionGuideEvent()
    }

    private fun initView() {
        with(binding) {
            // 강조 표시할 텍스트 적용하여 스타일 설정
            val spannableSet = getString(R.string.main_home_weather_permission_bottom_sheet_terms_content_highlight)
            // The span covers the whole highlight string, so a 10-character string is styled from
            // index 0 to 10.
            val startIndex = 0
            val endIndex = spannableSet.length

            tvLocationTerms.applyStyle(
                click = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        moveToLocationTerms()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = DalriTixApp.color(R.color.c_4a55ff)
                        ds.isUnderlineText = true // 밑줄 추가
                    }
                },
                startIdx = startIndex,
                endIdx = endIndex
            )

            // Without LinkMovementMethod, the ClickableSpan would not receive taps.
            tvLocationTerms.movementMethod = LinkMovementMethod.getInstance()

            // 확인 버튼 설정
            tvConfirm.setOnClickListener {
                // This is set before dismiss(), because dismissal leads to onDismiss, which reads
                // the flag.
                isConfirmed = true
                this@LocationTermsBottomSheet.dismiss()
            }
        }
    }

    private fun moveToLocationTerms() {
        // Passes the page address and the app bar title as the "url" and "title" extras.
        val intent = Intent(context, DalriTixCommonWebviewActivity::class.java)
        intent.putExtra("url", "https://static.stepreward.example/privacy/location.html");
        intent.putExtra("title", getString(R.string.location_permission_detail_page_appbar_title));
        startActivity(intent)
    }
}
