package com.dalritix.dalritix.v2.view.trost

import android.app.Activity
import com.dalritix.dalritix.base.BaseWebChromeClient

/**
 * WebChromeClient of the Trost web screens: the app's BaseWebChromeClient (file upload, page
 * pop-ups, full-screen video) for the activity that shows the page.
 */
class TrostWebChromeClient(activity: Activity) : BaseWebChromeClient(activity)
