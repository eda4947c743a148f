package com.navercorp.android.selective.livecommerceviewer.data.live.model

/** A report request body (a live's or a short clip's) that the report dialog sends. */
interface IShoppingLiveViewerReportCreate
