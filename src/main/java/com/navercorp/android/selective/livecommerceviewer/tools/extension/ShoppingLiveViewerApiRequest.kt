/*
 * Holds a suspend call and optional callbacks for its result, for a RetrofitError failure and for
 * a RetrofitError cancel; it has no logic of its own.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ShoppingLiveViewerApiRequest <T> (
    internal val action: suspend () -> T,
    val onSuccess: ((T) -> Unit)? = null,
    val onFailure: ((RetrofitError) -> Unit)? = null,
    val onCancel: ((RetrofitError) -> Unit)? = null,
)
