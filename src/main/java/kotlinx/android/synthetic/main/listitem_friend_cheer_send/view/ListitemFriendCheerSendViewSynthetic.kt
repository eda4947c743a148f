// Accessors that the Kotlin Android Extensions plugin generated for layout listitem_friend_cheer_send, on a View (the plugin is gone in Kotlin 2).
package kotlinx.android.synthetic.main.listitem_friend_cheer_send.view

import android.view.View
import com.dalritix.dalritix.R

val View.tv_cheer_send_time: android.widget.TextView get() = findViewById(R.id.tv_cheer_send_time)
val View.pb_cheer_send: android.widget.ProgressBar get() = findViewById(R.id.pb_cheer_send)
val View.tv_cheer_send: android.widget.TextView get() = findViewById(R.id.tv_cheer_send)
val View.iv_cheer_send: android.widget.ImageView get() = findViewById(R.id.iv_cheer_send)
