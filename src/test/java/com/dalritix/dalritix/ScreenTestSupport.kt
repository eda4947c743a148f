package com.dalritix.dalritix

import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.preference.SSP
import com.dalritix.util.network.LocalBackend
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.user.UserRepo
import com.dalritix.util.network.model.User
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The backend stand-in as the screens' tests seed it, and the wait for what the app does on its threads. */
object ScreenTestSupport {
    fun backend(): String {
        if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start()
        return System.getProperty(LocalBackend.PROPERTY)!!
    }

    /** Sends JSON to the stand-in as another client of the server would (POST adds to a list, PUT keeps an object). */
    fun send(method: String, path: String, json: String) {
        val connection = URL(backend() + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toByteArray()) }
        check(connection.responseCode == 200) { "$method $path: ${connection.responseCode}" }
    }

    /** Signs a guest in (with [fields] such as its phone) through the app's user client and keeps the member as the splash screen does. */
    fun signIn(uid: String, vararg fields: Pair<String, String>): User.Result {
        var user: User? = null
        UserRepo.getInstance().postUserAPI("1.0", hashMapOf("uid" to uid, *fields), object : CallbackListener<User>() {
            override fun onSuccess(data: User) { user = data }
        })
        val result = runUntil { user }.result
        UserRepositoryImpl.getInstance().putAccessToken(result.token)
        SSP.edit().putString("USER_ID", result.id).putString("CODE", result.code).apply()
        return result
    }

    /** A square picture of [size] pixels PUT to the image host at "[folder][name]", as the shop's pictures are served; answers its address. */
    @JvmOverloads
    fun putPicture(name: String, size: Int, folder: String = "/uploads/"): String {
        val picture = backend() + folder + name
        (URL(picture).openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"; doOutput = true; setRequestProperty("Content-Type", "image/jpeg")
            outputStream.use { Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            check(responseCode == 200)
        }
        return picture
    }

    /** Runs the main looper until [value] gives non-null (network answers arrive on other threads). */
    fun <T> runUntil(seconds: Int = 300, value: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("nothing came within $seconds s")
    }

    /** Lets the main looper's clock run on a moment, so that the frames due lay out and draw the windows. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /** Closes the screens that are still open (each from where its lifecycle stands) and runs what they leave queued. */
    fun closeScreens() {
        val monitor = runCatching { ActivityLifecycleMonitorRegistry.getInstance() }.getOrNull() ?: return
        val open = Stage.values().filter { it != Stage.DESTROYED }.flatMap { monitor.getActivitiesInStage(it) }.distinct()
        for (activity in open) ReflectionHelpers.getField<ActivityController<*>?>(shadowOf(activity), "controller")?.close()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger's tap at the middle of [view] where its window shows it: the touch goes to whatever lies on top there. */
    fun tap(view: View) {
        settle()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
