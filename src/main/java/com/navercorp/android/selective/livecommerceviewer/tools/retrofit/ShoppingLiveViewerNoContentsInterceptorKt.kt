/*
 * Status codes the no-contents interceptor rewrites to 200 on success.
 */
@file:JvmName("ShoppingLiveViewerNoContentsInterceptorKt")

package com.navercorp.android.selective.livecommerceviewer.tools.retrofit

val noContentCodes: Array<Int> = arrayOf(204, 205)
