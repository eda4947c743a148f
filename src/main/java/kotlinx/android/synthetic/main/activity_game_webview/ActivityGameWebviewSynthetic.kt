// Accessors that the Kotlin Android Extensions plugin generated for layout activity_game_webview (the plugin is gone in Kotlin 2).
package kotlinx.android.synthetic.main.activity_game_webview

import android.app.Activity
import com.dalritix.dalritix.R

val Activity.progress: android.widget.ProgressBar get() = findViewById(R.id.progress)
val Activity.wv: android.webkit.WebView get() = findViewById(R.id.wv)
