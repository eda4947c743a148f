package com.dalritix.dalritix.game

import android.app.Activity
import com.dalritix.dalritix.base.BaseWebChromeClient

/**
 * WebChromeClient of the game, quiz and event web screens: the app's BaseWebChromeClient (file
 * upload, page pop-ups, full-screen video) for the screen that shows the page.
 */
open class CustomWebChromeClient(activity: Activity) : BaseWebChromeClient(activity)
