// Accessors that the Kotlin Android Extensions plugin generated for layout listitem_friend_cheer_receive, on a View (the plugin is gone in Kotlin 2).
package kotlinx.android.synthetic.main.listitem_friend_cheer_receive.view

import android.view.View
import com.dalritix.dalritix.R

val View.iv_cheer_profile: android.widget.ImageView get() = findViewById(R.id.iv_cheer_profile)
val View.iv_cheer_receive: android.widget.ImageView get() = findViewById(R.id.iv_cheer_receive)
val View.tv_cheer_receive: android.widget.TextView get() = findViewById(R.id.tv_cheer_receive)
val View.tv_cheer_receive_time: android.widget.TextView get() = findViewById(R.id.tv_cheer_receive_time)
