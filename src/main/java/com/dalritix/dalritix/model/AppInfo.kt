/*
 * Immutable holder of an app's icon, names, intent and redirect URL; every field has a default.
 */
package com.dalritix.dalritix.model

import android.content.Intent
import android.graphics.drawable.Drawable

data class AppInfo(
val appIcon: Drawable? = null,
val packageName:String = "",
val appName:String = "",
val intent: Intent? = null,
val redirectUrl: String? = null)
