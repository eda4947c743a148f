package ai.telnonix.moment.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The bubble that the SDK shows over other apps. The floating widget itself
 * (floating.FloatingWidgetService) does not compile yet; this is the service that start and stop
 * address.
 */
class BubbleService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
