package com.dalritix.dalritix.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * [컴포넌트] 키보드 보이기
 *   - 인풋에 대해 키보드 노출
 */
fun EditText.showKeyboard(flags: Int = InputMethodManager.SHOW_IMPLICIT) {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(this, flags)
}

/**
 * [컴포넌트] 키보드 숨기기
 *   - 인풋의 키보드 숨기기
 */
fun EditText.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * [컴포넌트] 키보드 숨기기
 *   - 포커스 없이 키보드 숨기기
 */
fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(windowToken, 0)
}
