// Stand-in for the Nimbus SDK's internal application reference (ad service, not served): the
// application that Nimbus.initialize was given.
package com.adsbynimbus.internal

import android.app.Application
import com.adsbynimbus.Nimbus

val application: Application
    get() = Nimbus.getApplication()
