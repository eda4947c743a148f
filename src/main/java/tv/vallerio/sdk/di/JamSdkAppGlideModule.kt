/*
 * An empty app Glide module that lets Glide's annotation processor generate the app's Glide API.
 */
package tv.vallerio.sdk.di

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class JamSdkAppGlideModule : AppGlideModule()
