// Accessors that the Kotlin Android Extensions plugin generated for layout activity_linkprice_webview (the plugin is gone in Kotlin 2).
package kotlinx.android.synthetic.main.activity_linkprice_webview

import android.app.Activity
import com.dalritix.dalritix.R

val Activity.ll_linkprice_point: android.widget.LinearLayout get() = findViewById(R.id.ll_linkprice_point)
val Activity.progress: android.widget.ProgressBar get() = findViewById(R.id.progress)
val Activity.tv_linkprice_exit_btn: android.widget.ImageView get() = findViewById(R.id.tv_linkprice_exit_btn)
val Activity.tv_linkprice_point: android.widget.TextView get() = findViewById(R.id.tv_linkprice_point)
val Activity.wv_linkprice: android.webkit.WebView get() = findViewById(R.id.wv_linkprice)
