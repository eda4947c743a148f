// Accessors that the Kotlin Android Extensions plugin generated for layout activity_webview_weather (the plugin is gone in Kotlin 2).
package kotlinx.android.synthetic.main.activity_webview_weather

import android.app.Activity
import com.dalritix.dalritix.R

val Activity.mbv: com.dalritix.dalritix.util.view.MediationBannerView get() = findViewById(R.id.mbv)
val Activity.wv: android.webkit.WebView get() = findViewById(R.id.wv)
