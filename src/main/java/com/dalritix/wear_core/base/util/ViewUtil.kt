package com.dalritix.wear_core.base.util

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import io.reactivex.disposables.CompositeDisposable
import java.util.WeakHashMap
import kotlin.properties.ReadOnlyProperty

/**
 * The subscriptions of one view: created with the view's first request and disposed when the
 * view leaves its window.
 */
class ViewDisposable(view: View) : View.OnAttachStateChangeListener {
    val compositeDisposable = CompositeDisposable()

    init {
        view.addOnAttachStateChangeListener(this)
    }

    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) {
        compositeDisposable.clear()
    }
}

fun View.viewDisposable(): ReadOnlyProperty<Any?, ViewDisposable> {
    val holder = viewDisposables.getOrPut(this) { ViewDisposable(this) }
    return ReadOnlyProperty { _, _ -> holder }
}

/**
 * Shows the animation-list as the background and starts it.
 */
fun ImageView.setAnimationResource(resId: Int) {
    setBackgroundResource(resId)
    (background as? AnimationDrawable)?.start()
}

private val viewDisposables = WeakHashMap<View, ViewDisposable>()
