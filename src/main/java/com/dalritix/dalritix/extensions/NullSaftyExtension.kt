/*
 * Guards binding-dependent callbacks in activities, fragments and dialog fragments: each withBase
 * or letBase runs its callback only when bindingInitialized is true and the target is non-null,
 * and otherwise calls fail if one was given. The with variants hand the target over as the lambda
 * receiver, the let variants as a plain argument. withBinding and letBinding pass the host's own
 * binding in as the target, so both the initialization flag and a null binding send control to
 * fail instead of the callback.
 */
package com.dalritix.dalritix.extensions

import androidx.viewbinding.ViewBinding
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.base.BaseViewBindingFragment

/**
 * [기본] 널 안전 실행
 *    - 바인딩이 초기화되어 있고 [target]이 널이 아니면 [callback] 실행.
 *    - 그렇지 않으면 [fail] 실행 (없으면 null 반환).
 */
// Activity
fun <T, B: ViewBinding> BaseViewBindingActivity<B>.withBase(target: T? = null, fail: ( () -> Unit )? = null, callback: T.() -> Unit): Unit? =
    if(bindingInitialized && target != null)
        /**
         * The target is smart-cast to non-null here; this branch yields Unit, while the else
         * branch yields null when fail is absent.
         */
        callback(target)
    else fail?.invoke()
/**
 * Unlike the Activity withBase, target has no default here, so callers must always pass it.
 */
fun <T, B: ViewBinding> BaseViewBindingActivity<B>.letBase(target: T?, fail: ( () -> Unit )? = null, callback: (T) -> Unit ): Unit? =
    if(bindingInitialized && target != null)
        callback(target)
    else fail?.invoke()
// Fragment
fun <T, B: ViewBinding> BaseViewBindingFragment<B>.withBase(target: T?, fail: ( () -> Unit )? = null, callback: T.() -> Unit): Unit? =
    if(bindingInitialized && target != null)
        callback(target)
    else fail?.invoke()
fun <T, B: ViewBinding> BaseViewBindingFragment<B>.letBase(target: T?, fail: ( () -> Unit )? = null, callback: (T) -> Unit ): Unit? =
    if(bindingInitialized && target != null)
        callback(target)
    else fail?.invoke()
// DialogFragment
fun <T, B: ViewBinding> BaseViewBindingDialogFragment<B>.withBase(target: T?, fail: ( () -> Unit )? = null, callback: T.() -> Unit): Unit? =
    if(bindingInitialized && target != null)
        callback(target)
    else fail?.invoke()
fun <T, B: ViewBinding> BaseViewBindingDialogFragment<B>.letBase(target: T?, fail: ( () -> Unit )? = null, callback: (T) -> Unit ): Unit? =
    if(bindingInitialized && target != null)
        callback(target)
    else fail?.invoke()
// Activity
fun <B: ViewBinding> BaseViewBindingActivity<B>.withBinding(fail: ( () -> Unit )? = null, callback: B.() -> Unit)
        = withBase(binding, fail, callback)
/**
 * Passes the host's binding as the target, so once the guard passes the callback receives the
 * binding itself.
 */
fun <B: ViewBinding> BaseViewBindingActivity<B>.letBinding(fail: ( () -> Unit )? = null, callback: (B) -> Unit )
        = letBase(binding, fail, callback)
// Fragment
fun <B: ViewBinding> BaseViewBindingFragment<B>.withBinding(fail: ( () -> Unit )? = null, callback: B.() -> Unit)
        = withBase(binding, fail, callback)
fun <B: ViewBinding> BaseViewBindingFragment<B>.letBinding(fail: ( () -> Unit )? = null, callback: (B) -> Unit )
        = letBase(binding, fail, callback)
// DialogFragment
fun <B: ViewBinding> BaseViewBindingDialogFragment<B>.withBinding(fail: ( () -> Unit )? = null, callback: B.() -> Unit)
        = withBase(binding, fail, callback)
fun <B: ViewBinding> BaseViewBindingDialogFragment<B>.letBinding(fail: ( () -> Unit )? = null, callback: (B) -> Unit )
        = letBase(binding, fail, callback)
