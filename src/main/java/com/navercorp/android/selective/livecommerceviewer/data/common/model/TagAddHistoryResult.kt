package com.navercorp.android.selective.livecommerceviewer.data.common.model

/** A result that can be added to the tag history (the smart store of a live). */
interface TagAddHistoryResult
