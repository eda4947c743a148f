/*
 * Declares a class with no members, used as the element type of the broadcastFaqs list.
 */
package com.navercorp.android.selective.livecommerceviewer.data.replay.model

class ShoppingLiveViewerFaqResult
