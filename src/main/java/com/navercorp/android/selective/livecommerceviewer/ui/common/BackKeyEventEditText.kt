/*
 * An EditText that reports back-key releases to one optional listener, set through
 * setBackKeyClickListener, before the input method handles them.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class BackKeyEventEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr) {
    interface BacKeyClickListener {
        fun onBackKeyClick()
    }

    private var backKeyClickListener: BacKeyClickListener? = null

    fun setBackKeyClickListener(listener: BacKeyClickListener) {
        this.backKeyClickListener = listener
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP) {
            backKeyClickListener?.onBackKeyClick()
        }
        // The event is not consumed here and still goes to default handling; the listener fires
        // once per press because only ACTION_UP counts.
        return super.onKeyPreIme(keyCode, event)
    }
}
