/*
 * Declares a reply result type that has no fields or behaviour.
 */
package com.navercorp.android.selective.livecommerceviewer.data.replay.model

class ShoppingLiveViewerReplyResult
