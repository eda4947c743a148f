/*
 * Base for bottom sheet fragments. onCreate applies the custom sheet theme, and onCreateDialog
 * opens the sheet fully and keeps it there. onCreateView then inflates the subclass layout, which
 * onViewCreated hands to the subclass. Subclasses supply only the layout id and their view setup.
 */
package com.dalritix.dalritix.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalritix.dalritix.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.DeprecationLevel

@Deprecated(message = "", level = DeprecationLevel.WARNING)
abstract class BaseBottomSheetDialog: BottomSheetDialogFragment {
    /**
     * Read when the dialog is shown. The no-argument constructor leaves it true, so the sheet
     * opens expanded unless false is passed.
     */
    private var isExpended = true

    constructor()

    /**
     * 기본으로 다이얼로그가 펼쳐져서 보여진다
     */
    constructor(isExpended: Boolean) {
        this.isExpended = isExpended
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before onCreateDialog runs, so the dialog is built with this theme.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet view is looked up only once the dialog is shown. With isExpended false, the
        // behavior keeps its own starting state.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet =bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            if(isExpended) BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Every drag start is set back to expanded, so the user cannot drag the sheet down to
        // collapse or hide it, whatever isExpended was.
        dialog.behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view  = inflater.inflate(getLayoutResourse(), container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after inflation, so subclasses can find child views of the layout from
        // getLayoutResourse.
        onInitView(view)
    }

    /**
     * 레이아웃 리소스 아이디를 반환한다.
     */
    protected abstract fun getLayoutResourse(): Int

    /**
     * 뷰 초기화 함수.
     * @param view 인플레이션하고 있는 뷰
     */
    protected abstract fun onInitView(view: View)
}
