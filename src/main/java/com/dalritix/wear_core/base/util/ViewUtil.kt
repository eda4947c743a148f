package com.dalritix.wear_core.base.util

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import io.reactivex.disposables.CompositeDisposable
import java.util.WeakHashMap
import kotlin.properties.ReadOnlyProperty

/**
 * The subscriptions of one view: created with the view's first request and disposed when the
 * owner of the view's tree (its fragment's view or its screen) is destroyed, so a view that a
 * pager takes out of its window and brings back keeps them.
 */
class ViewDisposable(view: View) : View.OnAttachStateChangeListener, DefaultLifecycleObserver {
    val compositeDisposable = CompositeDisposable()

    init {
        view.addOnAttachStateChangeListener(this)
        if (view.isAttachedToWindow) onViewAttachedToWindow(view)
    }

    override fun onViewAttachedToWindow(v: View) {
        v.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)
    }

    override fun onViewDetachedFromWindow(v: View) = Unit

    override fun onDestroy(owner: LifecycleOwner) {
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
