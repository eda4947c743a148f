/*
 * Binds a report dialog's views, taken lazily from two view bindings, to a Listener: the reason
 * input, a radio-style list of reason types, a notice message with a clickable link, and OK/Cancel
 * buttons. initialize() must run once before use, since it attaches all listeners and fills the
 * reason list. Typed text updates a length counter and is forwarded on every change. Reason
 * selection is kept only in each row icon's isSelected flag. The host drives OK enablement and
 * input background through setOkEnabled and setInputBackground.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.report

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutLiveViewerReportUserReasonTypeShoppingBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerReportButtonsBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerReportUserReasonBinding
import com.navercorp.android.selective.livecommerceviewer.tools.DoubleSpaceInputFilter
import com.navercorp.android.selective.livecommerceviewer.tools.extension.inflateChildAt
import com.navercorp.android.selective.livecommerceviewer.tools.extension.makeClickableSpan
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate

internal class ShoppingLiveViewerReportDialogHelper(
    val listener: Listener,
    userReasonBinding: LayoutShoppingLiveViewerReportUserReasonBinding,
    reportButtonsBinding: LayoutShoppingLiveViewerReportButtonsBinding,
) {
    /**
     * Callbacks raised by the dialog views; onReasonTextChanged fires on every edit, including
     * programmatic ones such as the clear done by the OK button.
     */
    interface Listener {
        fun onSubmit()
        fun onReasonTypeSelected(type: ShoppingLiveViewerReportUserReasonType)
        fun onReasonTextChanged(userReason: String)
        fun onLinkClicked(url: String)
        fun onCancel()
    }

    /**
     * Views are resolved from the bindings on first access, so nothing is read from a binding
     * until initialize() runs.
     */
    private val etUserReason: EditText by lazy { userReasonBinding.layoutLiveViewerReportInput }
    private val tvNoticeMessage: TextView by lazy { userReasonBinding.layoutLiveViewerReportNoticeMessage }
    private val layoutUserReasonTypeList: LinearLayout by lazy { userReasonBinding.layoutLiveViewerReportUserReasonTypeList }
    private val tvUserReasonStringLength: TextView by lazy { userReasonBinding.layoutLiveViewerReportUserReasonLength }
    private val tvOk: TextView by lazy { reportButtonsBinding.layoutLiveViewerReportDialogTvOk }
    private val tvCancel: TextView by lazy { reportButtonsBinding.layoutLiveViewerReportDialogTvCancel }

    private fun setUpInput() {
        // 신고 사유 입력
        etUserReason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // nop
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // nop
            }
            override fun afterTextChanged(edittable: Editable?) {
                // A null Editable is counted as length 0.
                showUserReasonLength(edittable?.length ?: 0)
                listener.onReasonTextChanged(edittable.toString())
            }
        })

        etUserReason.setOnTouchListener(::onInputTouch)

        // Assigning this array replaces any filters set in the layout; the 100-character cap keeps
        // the counter within 0..100.
        etUserReason.filters = arrayOf(
            DoubleSpaceInputFilter(), InputFilter.LengthFilter(100)
        )
    }

    private fun initTvCancel() {
        tvCancel.setOnClickDebounced {
            listener.onCancel()
        }
        tvCancel.setTypedAccessibilityDelegate(
            AccessibilityDelegateTypes.BUTTON, R.string.shopping_live_viewer_accessibility_report_dialog_tv_cancel_hint
        )
    }

    private fun initTvNoticeMessage() {
        tvNoticeMessage.run {
            movementMethod = LinkMovementMethod.getInstance()
            text = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_report_dialog_notice_message).makeClickableSpan(
                context = context,
                color = R.color.shopping_live_report_notice,
                clickableText = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_report_dialog_notice_message_link_text),
                action = {
                    listener.onLinkClicked(url = "https://report-help.example")
                }
            )
        }
    }

    private fun initTvOk() {
        tvOk.setOnClickDebounced {
            // Whitespace-only input, e.g. "   ", is cleared to "" instead of submitted; the clear
            // fires afterTextChanged, so the counter shows 0 and the listener receives "".
            if (etUserReason.text.isBlank()) {
                etUserReason.setText("")
            } else {
                listener.onSubmit()
            }
        }
        tvOk.setTypedAccessibilityDelegate(
            AccessibilityDelegateTypes.BUTTON, R.string.shopping_live_viewer_accessibility_report_dialog_tv_ok_hint
        )
    }

    private fun initUserReasonTypeViewList() {
        layoutUserReasonTypeList.run {
            // Rows are created in enum declaration order, each at position index, so the row at
            // position i stands for values()[i].
            ShoppingLiveViewerReportUserReasonType.values().forEachIndexed { index, userReasonType ->
                val binder = LayoutLiveViewerReportUserReasonTypeShoppingBinding.bind(layoutUserReasonTypeList.inflateChildAt(R.layout.layout_live_viewer_report_user_reason_type_shopping, index))
                binder.layoutLiveViewerReportUserReasonTypeShoppingText.text = ResourceUtils.getStringOrEmpty(userReasonType.stringRes)
                binder.layoutLiveViewerReportUserReasonTypeShoppingIcon.setBackgroundResource(R.drawable.selector_shopping_live_viewer_naverapp_dialog_radiobutton)
                binder.root.setOnClickDebounced {
                    // All icons are cleared first, so the toggle below always ends at selected:
                    // tapping an already selected row keeps it selected instead of unselecting it.
                    deselectAllReasonTypes()
                    binder.layoutLiveViewerReportUserReasonTypeShoppingIcon.run {
                        this.isSelected = !this.isSelected()
                    }
                    listener.onReasonTypeSelected(userReasonType)
                }
                // Accessibility reads the checked state from the icon's isSelected, the same flag
                // the click handler sets.
                binder.root.setTypedAccessibilityDelegate(AccessibilityDelegateTypes.RADIO_BUTTON) {
                    binder.layoutLiveViewerReportUserReasonTypeShoppingIcon.isSelected
                }
            }
        }
    }

    private fun deselectAllReasonTypes() {
        // Assumes every child of the list is a reason-type row, as bind is applied to each one.
        layoutUserReasonTypeList.children.forEach {
            val binder = LayoutLiveViewerReportUserReasonTypeShoppingBinding.bind(it)
            binder.layoutLiveViewerReportUserReasonTypeShoppingIcon.run {
                this.isSelected = false
            }
        }
    }

    private fun showUserReasonLength(length: Int) {
        // Appends the unit string to the count, e.g. length 42 gives "42" followed by that
        // string's text.
        val lengthString = String.format("%d%s", length, ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_report_dialog_user_reason_string_length))
        tvUserReasonStringLength.run {
            text = lengthString
        }
    }

    /**
     * Must be called once; calling it again would attach listeners again and add a second set of
     * reason rows.
     */
    fun initialize(root: View) {
        root.isFocusableInTouchMode = true
        setUpInput()
        initTvNoticeMessage()
        initUserReasonTypeViewList()
        initTvOk()
        initTvCancel()
        // Sets the counter's initial text, since afterTextChanged has not fired yet.
        showUserReasonLength(0)
    }

    /**
     * While the input has focus, it stops the parent from intercepting touches so the text field
     * can scroll its own content. An ACTION_SCROLL event re-allows interception and is consumed.
     * Returning false otherwise lets the EditText handle the touch normally.
     */
    private fun onInputTouch(view: View, event: MotionEvent): Boolean {
        if (view.hasFocus()) {
            view.parent.requestDisallowInterceptTouchEvent(true)
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_SCROLL -> {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Besides toggling clicks, it sets the text colour to the valid or invalid colour so the
     * enabled state is visible.
     */
    fun setOkEnabled(isEnabled: Boolean) {
        tvOk.run {
            this.isEnabled = isEnabled
            if (isEnabled) {
                setTextColor(ContextCompat.getColor(context, R.color.shopping_live_report_ok_valid))
            } else {
                setTextColor(ContextCompat.getColor(context, R.color.shopping_live_report_ok_invalid))
            }
        }
    }

    fun setInputBackground(resId: Int) {
        etUserReason.setBackgroundResource(resId)
    }
}
