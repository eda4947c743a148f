/*
 * Visibility shortcuts, plus setters that show a view only when there is content for it and use
 * GONE otherwise.
 */
package com.dalritix.dalritix.extentions

import android.view.View
import android.widget.ImageView
import android.widget.TextView

fun View.visible(){
    visibility = View.VISIBLE
}

fun View.invisible(){
    visibility = View.INVISIBLE
}

fun View.gone(){
    visibility = View.GONE
}

fun TextView.checkEmptySetText(content: String?){
    // Null or "" hides the view and leaves its previous text unchanged.
    if (content.isNullOrEmpty()) {
        gone()
    } else {
        visible()
        text = content
    }
}

fun ImageView.checkEmptySetImage(resId: Int){
    // Ids of 0 or below count as no image.
    if (resId <= 0) {
        gone()
    } else {
        visible()
        setImageResource(resId)
    }
}
