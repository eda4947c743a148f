/*
 * Shows an image screen. It makes the image view visible, hides the curtain, shows a loading
 * indicator and loads the screen's image URL into the view with Glide. The loading indicator is
 * hidden when the request finishes, whether the load fails or succeeds. Detaching hides the image
 * view, the loading indicator and the curtain.
 */
package tv.vallerio.sdk.ui.live.screen

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import tv.vallerio.sdk.JamSdkLiveActivity
import tv.vallerio.sdk.R
import tv.vallerio.sdk.protocol.struct.episode.Screen
import tv.vallerio.sdk.protocol.struct.episode.ScreenType
import tv.vallerio.sdk.ui.common.LoadingView
import tv.vallerio.sdk.ui.extension.bindView

class ImageScreenCoordinator(private val jamSdkLiveActivity: JamSdkLiveActivity) : ScreenCoordinator(jamSdkLiveActivity) {
    val image: ImageView by bindView(R.id.jamsdk_image_screen)
    val loading: LoadingView by bindView(R.id.jamsdk_loading)
    override fun getScreenType(): ScreenType = ScreenType.IMAGE

    override fun onChangeScreen(screen: Screen) {
        image.visibility = View.VISIBLE
        jamSdkLiveActivity.hideCurtain()
        loading.show()
        Glide.with(context)
                .load(screen.screenImageUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        loading.hide()
                        // Returning false leaves the failure unconsumed, so Glide still passes it
                        // on to the target as usual.
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        loading.hide()
                        // Returning false leaves the result unconsumed, so Glide still sets the
                        // drawable into the image view.
                        return false
                    }

                })
                .into(image)
    }

    override fun onDetachScreen(newScreen: Screen?) {
        // Hiding the curtain here too means a switch to another type starts without it;
        // NoneScreenCoordinator shows it again when it becomes current.
        image.visibility = View.GONE
        loading.hide()
        jamSdkLiveActivity.hideCurtain()
    }

    override fun onEnterBackground() {
    }
}
