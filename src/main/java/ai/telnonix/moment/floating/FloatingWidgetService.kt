/*
 * Runs a floating bubble that shows notification HTML in a WebView drawn as a system overlay, plus
 * a remove target the user can drop the bubble on. onCreate adds both views to the WindowManager
 * with RIGHT|BOTTOM gravity, so their x and y params count pixels in from the right and bottom
 * edges. A bound client gets the instance through LocalBinder and calls showNotification, which
 * loads the page, shows the bubble and may schedule an auto-hide. WidgetTouchListener handles
 * dragging, a 300 ms long press that reveals the remove target, and taps that open the
 * notification; moveWidget's timers snap the bubble to an edge. Hiding the bubble asks the service
 * to stop, and onDestroy removes both windows.
 */
package ai.telnonix.moment.floating

import ai.telnonix.moment.R
import ai.telnonix.moment.ServiceBootstrap
import ai.telnonix.moment.activity.RouteActivity
import ai.telnonix.moment.proto.NotificationMessage

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Binder
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Base64
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.text.Charsets

/**
 * All view work runs on the main thread, either directly in lifecycle and touch callbacks or
 * through handler and view posts.
 */
class FloatingWidgetService() : Service() {
    /**
     * Main-thread handler for the long-press, auto-hide and resize runnables, so each can be
     * cancelled by its reference.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Screen size in pixels, filled in onCreate and refreshed in onConfigurationChanged.
     */
    private val screenSize = Point()

    private val binder: IBinder = LocalBinder()
    /**
     * Returned from onBind so a bound client can call methods such as showNotification on this
     * instance directly.
     */
    inner class LocalBinder : Binder() {
        fun getService(): FloatingWidgetService{
            return this@FloatingWidgetService
        }
    }

    private var widgetView: View? = null

    private var removeLayout: View? = null

    private var removeImage: ImageView? = null

    private var windowManager: WindowManager? = null

    private var moveRightTimer: CountDownTimer? = null
    private var moveLeftTimer: CountDownTimer? = null

    /**
     * The bubble's x and y params captured at ACTION_DOWN; drag offsets are added to these.
     */
    private var startX = 0
    private var startY = 0

    /**
     * Raw finger position at ACTION_DOWN; showWidget resets it to the bubble's starting corner.
     */
    private var lastX = 0
    private var lastY = 0

    /**
     * Set by moveWidget to the side chosen for the last snap, true for right.
     */
    private var snapRight = true

    /**
     * 120 dp in pixels: the bubble's default offset from the bottom edge.
     */
    private var bottomInset = 0

    /**
     * Activity intent for the notification currently shown; each showNotification replaces it, and
     * a tap launches it.
     */
    private var openIntent: Intent? = null

    /**
     * Long-press action for the current touch, kept so ACTION_UP or a tap can cancel it.
     */
    private var pendingExpand: Runnable? = null

    /**
     * Auto-hide action from showNotification, kept so a touch or a new notification can cancel it.
     */
    private var dismissRunnable: Runnable? = null

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    inner class WidgetTouchListener(private val service: FloatingWidgetService, private val detector: GestureDetector): View.OnTouchListener {
        /**
         * Remove image size at ACTION_DOWN, used to undo the 1.5x hover enlargement.
         */
        private var origWidth = 0

        private var origHeight = 0

        /**
         * True once the long press has fired; enables the remove-zone hit test until ACTION_UP.
         */
        private var snapped = false

        /**
         * True while the finger is inside the remove zone after a long press; decides on release
         * whether the bubble is dismissed.
         */
        private var overRemove = false

        private var downTime = 0L

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            try {
                val widget = service.widgetView
                val remove = service.removeLayout
                if(widget != null && remove != null && service.removeImage != null){
                    val imgParams = service.widgetView!!.layoutParams as WindowManager.LayoutParams
                    val x = event.rawX.toInt()
                    val y = event.rawY.toInt()

                    // Any touch cancels the pending auto-hide. This listener does not reschedule
                    // it, so a touched bubble stays until tapped, dropped on the remove target or
                    // replaced by a new notification.
                    if(service.dismissRunnable != null) service.handler.removeCallbacks(service.dismissRunnable!!)
                    // The detector reports true only when a single tap ends, so a tap opens the
                    // notification instead of being handled as a drag release.
                    if(detector.onTouchEvent(event)){
                        service.openNotification()
                        return false
                    }

                    when(event.action){
                        MotionEvent.ACTION_DOWN -> {
                            downTime = System.currentTimeMillis()
                            // After 300 ms of holding, expand shows the remove target. ACTION_UP
                            // and openNotification cancel it if it has not run yet.
                            service.pendingExpand = Runnable{
                                expand(service)
                            }
                            if(service.pendingExpand != null) service.handler.postDelayed(service.pendingExpand!!, 300L)
                            origWidth = service.removeImage!!.layoutParams.width
                            origHeight = service.removeImage!!.layoutParams.height
                            // Every move is computed from these press-time values rather than
                            // incrementally.
                            service.lastX = x
                            service.lastY = y
                            service.startX = imgParams.x
                            service.startY = imgParams.y
                            return true
                        }
                        MotionEvent.ACTION_UP -> {
                            snapped = false

                            service.removeLayout!!.visibility = View.GONE
                            service.removeImage!!.layoutParams.height = origHeight
                            service.removeImage!!.layoutParams.width = origWidth

                            if(service.pendingExpand != null) service.handler.removeCallbacks(service.pendingExpand!!)

                            // Dropped on the remove target: hiding the bubble also asks the
                            // service to stop.
                            if (overRemove){
                                overRemove = false
                                service.hideWidget()
                                return false
                            }

                            // The offset from the bottom grows as the finger moves up, hence the
                            // negated difference. Example: startY 300, press at y=1500, release at
                            // y=1200 gives setY 600.
                            val rowDiff = -(y - service.lastY)
                            var setY = service.startY + rowDiff
                            // A 25 dp margin keeps the bubble's top off the top edge, and a
                            // negative offset resets to bottomInset rather than 0. Example:
                            // density 3 gives 75 px; with screen height 2340 and bubble height
                            // 200, setY is capped at 2065.
                            val dp = ceil(25 * service.applicationContext.resources.displayMetrics.density).toInt()
                            if(setY < 0) setY = service.bottomInset
                            else if(setY + service.widgetView!!.height + dp > service.screenSize.y) setY = service.screenSize.y - (service.widgetView!!.height + dp)

                            // The view is not updated here. imgParams is the view's own params
                            // object, so moveWidget's first tick applies this y along with the new
                            // x.
                            imgParams.x = 0
                            imgParams.y = setY

                            overRemove = false

                            // Passes the raw release x, which moveWidget compares with half the
                            // screen width to pick a side.
                            service.moveWidget(x)

                            return true
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // Both offsets are negated because the params count from the right and
                            // bottom edges, while raw coordinates grow rightwards and downwards.
                            val rowDiff = -(x - service.lastX)
                            val colDiff = -(y - service.lastY)

                            val newX = rowDiff + service.startX
                            val newY = colDiff + service.startY

                            // Each axis is clamped to the range 0 to the screen size.
                            val setX = min(service.screenSize.x, max(newX, 0))
                            val setY = min(service.screenSize.y, max(newY, 0))

                            // Before the long press fires, this branch is skipped and the bubble
                            // just follows the finger.
                            if(snapped){
                                // The hit zone spans 1.5x the image width on either side of the
                                // screen centre and 1.5x its height above the bottom. Example:
                                // screen 1080x2340 with a 100x100 image gives x from 390 to 690
                                // and y from 2190 down.
                                val leftRemove = service.screenSize.x/2 - (origWidth * 1.5).toInt()
                                val rightRemove = service.screenSize.x/2 + (origWidth * 1.5).toInt()
                                val topRemove = service.screenSize.y - (origHeight * 1.5).toInt()
                                if (x >= leftRemove && x <= rightRemove && y >= topRemove) {
                                    overRemove = true
                                    val removeLeft = ((service.screenSize.x - service.removeImage!!.layoutParams.width) / 2)
                                    val removeTop = service.removeImage!!.layoutParams.height / 2
                                    // A height still equal to the original means this hover has
                                    // not enlarged the image yet. The enlargement and the move of
                                    // the remove window happen once per entry, not on every move.
                                    if (service.removeImage!!.layoutParams.height == origHeight) {
                                        service.removeImage!!.layoutParams.height = (origHeight * 1.5).toInt()
                                        service.removeImage!!.layoutParams.width = (origWidth * 1.5).toInt()
                                        val removeParams =
                                            service.removeLayout!!.layoutParams as WindowManager.LayoutParams
                                        removeParams.x = removeLeft - origWidth / 2
                                        removeParams.y = removeTop
                                        service.windowManager!!.updateViewLayout(
                                            service.removeLayout,
                                            removeParams
                                        )
                                    }

                                    // Centres the bubble over the remove window; abs keeps the
                                    // offset positive whichever view is larger. Returning false
                                    // skips the follow-the-finger update below.
                                    imgParams.x =
                                        removeLeft + Math.abs(service.removeLayout!!.width - service.widgetView!!.width) / 2
                                    imgParams.y =
                                        removeTop + Math.abs(service.removeLayout!!.height - service.widgetView!!.height) / 2
                                    service.windowManager!!.updateViewLayout(service.widgetView, imgParams)
                                    return false
                                } else overRemove = false
                                // Leaving the zone restores the image size; the remove window
                                // keeps the position it was moved to.
                                service.removeImage!!.layoutParams.height = origHeight
                                service.removeImage!!.layoutParams.width = origWidth
                            }

                            imgParams.x = setX
                            imgParams.y = setY
                            service.windowManager!!.updateViewLayout(service.widgetView, imgParams)
                            return true
                        }
                        else -> return false
                    }
                }
                // Reached when a view reference is null, as after a detach listener clears it, so
                // the touch is ignored.
                return false
            } catch (e: Exception){
                // Any failure is reported and the touch is treated as unhandled.
                ServiceBootstrap.errorReporter().logError(service.applicationContext, TAG, "Unexpected exception from onTouch: $e")
                return false
            }
        }

        // Long press: show the remove target and allow dropping the widget on it
        private fun expand(state: FloatingWidgetService){
            // Runs on the main handler 300 ms after ACTION_DOWN unless cancelled first.
            snapped = true
            state.removeLayout?.visibility = View.VISIBLE
            state.centerRemoveLayout()
        }
    }

    /**
     * Called on detach, so later calls see null and skip all bubble work.
     */
    private fun removeWidgetRef(){
        widgetView = null
    }

    /**
     * Page JavaScript calls this as MyApp.resize with the body size in CSS pixels. Bridge calls
     * arrive off the main thread, so the layout change is posted to the handler. Sizes are scaled
     * by density; e.g. 120x80 at density 2.75 gives 330x220 px.
     */
    @JavascriptInterface
    fun resize(x: Float, y: Float){
        handler.post{
            try {
                if(widgetView != null){
                    (widgetView!!.findViewById<View>(R.id.webview) as WebView?)?.layoutParams =
                        LinearLayout.LayoutParams((x * resources.displayMetrics.density).toInt(), (y * resources.displayMetrics.density).toInt())
                }
            } catch (e: Exception){
                ServiceBootstrap.errorReporter().logError(applicationContext, TAG, "Failed to resize: $e")
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        try {
            // The default bottom offset, also the reset value used in ACTION_UP.
            bottomInset =
                ceil(120 * applicationContext.resources.displayMetrics.density).toInt()
            windowManager = getSystemService(Service.WINDOW_SERVICE) as WindowManager
            windowManager!!.defaultDisplay.getSize(screenSize)
            // TYPE_APPLICATION_OVERLAY windows need the draw-over-other-apps permission; without
            // it addView throws and the catch below reports it.
            val layoutFlag: Int = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY

            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            removeLayout = inflater.inflate(R.layout.floating_remove_layout, null)

            // FLAG_NOT_FOCUSABLE leaves key input with whatever app is underneath.
            var params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                layoutFlag,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )

            // Right and bottom gravity make x and y distances from those edges, which the touch
            // and snap math relies on.
            params.gravity = Gravity.RIGHT or Gravity.BOTTOM

            removeLayout!!.visibility = View.GONE

            removeImage = removeLayout!!.findViewById(R.id.remove_img)

            // Detach listeners clear the references, so every later use checks for null instead of
            // touching a removed view.
            removeLayout!!.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    removeLayout = null
                }
            })

            removeImage!!.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    removeImage = null
                }
            })

            windowManager!!.addView(removeLayout, params)

            widgetView = inflater.inflate(R.layout.floating_widget_layout, null)
            val webView = widgetView!!.findViewById<View>(R.id.webview) as WebView
            // Alpha 1 of 255 leaves the WebView practically transparent, so only the page content
            // shows.
            webView.setBackgroundColor(Color.argb(1, 255, 255, 255))
            webView.webViewClient = object: WebViewClient() {
                // Once the page loads, it reports its body size through the MyApp bridge so resize
                // can fit the WebView to the content.
                override fun onPageFinished(view: WebView, url: String) {
                    try {
                        webView.loadUrl(
                            "javascript:MyApp.resize(document.body.getBoundingClientRect().width, document.body.getBoundingClientRect().height)"
                        )
                        super.onPageFinished(view, url)
                    } catch (e: Exception){
                        ServiceBootstrap.errorReporter().logException(applicationContext, TAG, Exception("Failed to add floating widget view: $e"))
                    }
                }
            }
            webView.settings.javaScriptEnabled = true
            // Exposes this service's @JavascriptInterface method, resize, to page script under the
            // name MyApp.
            webView.addJavascriptInterface(this, "MyApp")

            params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                layoutFlag,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )

            params.gravity = Gravity.RIGHT or Gravity.BOTTOM
            params.x = 0
            params.y = bottomInset

            // The finger reference starts at the bubble's corner; ACTION_DOWN overwrites both
            // values before any drag uses them.
            lastX = screenSize.x
            lastY = screenSize.y - bottomInset

            // Added hidden; showNotification makes it visible.
            widgetView!!.visibility = View.GONE

            widgetView!!.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    removeWidgetRef()
                }
            })

            windowManager!!.addView(widgetView, params)

            // Returning true from onSingleTapUp is what makes a tap count in onTouch's detector
            // check.
            val detector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    return true
                }
            })

            if (widgetView != null) {
                val touchBG = widgetView!!.findViewById<View>(R.id.webview)
                if (touchBG != null) {
                    // Touches on the WebView drive dragging, long press and tap.
                    touchBG.setOnTouchListener(WidgetTouchListener(this, detector))
                }
            }
        } catch (e: Exception){
            // A failure here is only reported, so the service can be left with some views missing;
            // later methods check for null.
            ServiceBootstrap.errorReporter().logError(applicationContext, TAG, "Unexpected exception from onCreate: $e")
        }
    }

    /**
     * Animates the bubble to a side edge over 50 ms, updating every 10 ms. setY is a screen x
     * coordinate: above half the width it snaps right, otherwise left. Each tick scales the
     * starting distance by the time left, and onFinish sets the exact edge offset.
     */
    private fun moveWidget(setY: Int){
        if(widgetView != null){
            if(setY > screenSize.x / 2) {
                snapRight = true
                // Right snap: x shrinks from the screen width minus setY to 0. Example: width
                // 1080, setY 900 starts near 180 and ends at 0, flush right. The product is a Long
                // before dividing, so it does not truncate to 0.
                moveRightTimer = object : CountDownTimer(50, 10) {
                    override fun onTick(millisUntilFinished: Long) {
                        try {
                            if(widgetView != null) {
                                val imgParams =
                                    widgetView!!.layoutParams as WindowManager.LayoutParams
                                imgParams.x =
                                    ((screenSize.x - setY) * millisUntilFinished / 50).toInt()
                                windowManager!!.updateViewLayout(widgetView, imgParams)
                            }
                        } catch (e: Exception) {
                            ServiceBootstrap.errorReporter().logError(applicationContext, TAG, "Unexpected exception from moveToRight onTick: $e")
                        }
                    }

                    override fun onFinish() {
                        try {
                            if(widgetView != null) {
                                val imgParams =
                                    widgetView!!.layoutParams as WindowManager.LayoutParams
                                imgParams.x = 0
                                windowManager!!.updateViewLayout(widgetView, imgParams)
                            }
                        } catch (e: Exception) {
                            ServiceBootstrap.errorReporter().logError(applicationContext, TAG, "Unexpected exception from moveToRight onFinish: $e")
                        }
                    }
                }
                moveRightTimer!!.start()
            } else {
                snapRight = false
                // Left snap: x grows to the screen width minus the bubble width, which puts the
                // bubble's left edge at the screen's left edge. Example: width 1080, bubble 150,
                // setY 200 runs from 880 to 930.
                moveLeftTimer = object : CountDownTimer(50, 10) {
                    override fun onTick(millisUntilFinished: Long) {
                        try {
                            if(widgetView != null) {
                                val imgParams =
                                    widgetView!!.layoutParams as WindowManager.LayoutParams
                                imgParams.x = (screenSize.x +
                                        ((widgetView!!.width - setY) * millisUntilFinished / 50) -
                                        widgetView!!.width
                                        ).toInt()
                                windowManager!!.updateViewLayout(widgetView, imgParams)
                            }
                        } catch (e: Exception) {
                            ServiceBootstrap.errorReporter().logError(applicationContext, TAG, "Unexpected exception from moveToLeft onTick: $e")
                        }
                    }

                    override fun onFinish() {
                        try {
                            if(widgetView != null) {
                                val imgParams =
                                    widgetView!!.layoutParams as WindowManager.LayoutParams
                                imgParams.x = screenSize.x - widgetView!!.width
                                windowManager!!.updateViewLayout(widgetView, imgParams)
                            }
                        } catch (e: Exception) {
                            ServiceBootstrap.errorReporter().logError(applicationContext, TAG, "Unexpected exception from moveToLeft onFinish: $e")
                        }
                    }
                }
                moveLeftTimer!!.start()
            }
        }
    }

    /**
     * Rotation changes the screen size, so it is read again first. In landscape, a bubble whose
     * top would come within 25 dp of the top edge moves down to that margin, and one resting off
     * the right edge but within the width is snapped right. In portrait, a bubble past the new
     * width is snapped right. Passing the full width makes moveWidget choose right, and every tick
     * computes 0.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        try {
            windowManager!!.defaultDisplay.getSize(screenSize)

            if(widgetView != null) {
                val params = widgetView!!.layoutParams as WindowManager.LayoutParams
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (params.y + widgetView!!.height + ceil(25 * applicationContext.resources.displayMetrics.density)
                            .toInt() > screenSize.y
                    ) {
                        params.y = screenSize.y - (widgetView!!.height + ceil(25 * applicationContext.resources.displayMetrics.density)
                            .toInt())
                        windowManager!!.updateViewLayout(widgetView, params)
                    }
                    if (params.x != 0 && params.x < screenSize.x) moveWidget(screenSize.x)
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (params.x > screenSize.x) moveWidget(screenSize.x)
                }
            }
        } catch (e: Exception){
            ServiceBootstrap.errorReporter().logError(applicationContext, TAG, "Unexpected exception from onConfigurationChanged: $e")
        }
    }

    /**
     * Showing a bubble that is already visible returns early and keeps its position. Otherwise the
     * work is posted to the widget view: showing resets the bubble to the bottom-right corner at
     * bottomInset, and hiding hides both views and asks the service to stop.
     */
    private fun showWidget(show: Boolean){
        if(widgetView != null && removeLayout != null) {
            if(show && widgetView!!.visibility == View.VISIBLE) return
            widgetView!!.post {
                try {
                    if(show){
                        val imgParams = widgetView!!.layoutParams as WindowManager.LayoutParams
                        imgParams.x = 0
                        imgParams.y = bottomInset
                        lastX = screenSize.x
                        lastY = screenSize.y - bottomInset
                        windowManager!!.updateViewLayout(widgetView, imgParams)
                        removeLayout!!.visibility = View.GONE
                        widgetView!!.visibility = View.VISIBLE
                    }
                    else {
                        widgetView!!.visibility = View.GONE
                        removeLayout!!.visibility = View.GONE
                        stopSelf()
                    }
                } catch (e: Exception){
                    ServiceBootstrap.errorReporter().logException(applicationContext, TAG, Exception("Failed showView post: $e"))
                }
            }
        }
    }

    /**
     * Timers and pending runnables are cancelled first, so none of them touches a view after it is
     * removed. Removing a view fires its detach listener, which clears its reference.
     */
    override fun onDestroy() {
        super.onDestroy()

        try {
            moveRightTimer?.cancel()
            moveLeftTimer?.cancel()
            
            pendingExpand?.apply { handler.removeCallbacks(this) }
            
            dismissRunnable?.apply { handler.removeCallbacks(this) }
            
            widgetView?.apply { windowManager!!.removeView(this) }

            removeLayout?.apply { windowManager!!.removeView(this) }
        } catch (e: Exception){
            ServiceBootstrap.errorReporter().logException(applicationContext, TAG, Exception("Unexpected exception from onDestroy: $e"))
        }
    }

    /**
     * Throws to the caller if the notification bytes cannot be parsed or the HTML string extra is
     * missing. Does nothing once the widget has detached.
     */
    @Throws(Exception::class)
    fun showNotification(context: Context, intent: Intent){
        val view = widgetView
        if(view != null) {
            val proto = NotificationMessage.parseFrom(intent.getByteArrayExtra("notification"))
            val notifyIntent = RouteActivity.createIntent(context, proto)
            // The activity is started from the application context, which needs
            // FLAG_ACTIVITY_NEW_TASK.
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            openIntent = notifyIntent

            val webView = view.findViewById<View>(R.id.webview) as WebView
            // The HTML is sent as base64, so characters such as # and % in the markup reach the
            // WebView unchanged.
            val html = Base64.encodeToString(
                intent.getStringExtra("notification_html_string")!!
                    .toByteArray(Charsets.UTF_8), Base64.NO_PADDING
            )
            webView.post {
                webView.loadData(html, "text/html", "base64")
            }

            // A negative value, including the -1 default when the extra is missing, means no
            // auto-hide.
            val delay = intent.getLongExtra("bubble_dismiss_millis", -1)

            showWidget(true)

            // Drops the previous auto-hide so an earlier notification's timer cannot hide this
            // one. Example: bubble_dismiss_millis 5000 hides the bubble 5 s after this call unless
            // a touch cancels it.
            dismissRunnable?.apply { handler.removeCallbacks(this) }
            if(delay >= 0) {
                dismissRunnable = Runnable{
                    hideWidget()
                }

                handler.postDelayed(dismissRunnable!!, delay)
            }
        }
    }

    /**
     * Through showWidget(false), also asks the service to stop.
     */
    private fun hideWidget(){
        showWidget(false)
    }

    // Tap on the widget: hide it and open the notification's target
    private fun openNotification(){
        hideWidget()
        if(openIntent != null) {
            // Cancels a long press still pending from this touch, so the remove target does not
            // appear after the bubble hides.
            pendingExpand?.apply { handler.removeCallbacks(this) }
            applicationContext.startActivity(openIntent)
        }
    }

    // Places the remove target horizontally centred near the bottom edge
    private fun centerRemoveLayout(){
        val remove = removeLayout
        if(remove != null) {
            val removeX = (screenSize.x - remove.width) / 2
            val removeParams = remove.layoutParams as WindowManager.LayoutParams
            removeParams.x = removeX
            // With bottom gravity, y of half the view's height lifts it that far above the bottom
            // edge; the x value centres it horizontally.
            removeParams.y = remove.height / 2
            windowManager!!.updateViewLayout(remove, removeParams)
        }
    }

    /**
     * START_NOT_STICKY: if the process is killed, the system does not recreate the service for
     * this start.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return START_NOT_STICKY
    }

    companion object {
        /**
         * Tag passed with every error report from this service.
         */
        private val TAG: String = "setX"
    }
}
