// Accessors that the Kotlin Android Extensions plugin generated for layout group_member_list_item, on a View (the plugin is gone in Kotlin 2).
package kotlinx.android.synthetic.main.group_member_list_item.view

import android.view.View
import com.dalritix.dalritix.R

val View.iv_member_profile_img: android.widget.ImageView get() = findViewById(R.id.iv_member_profile_img)
val View.tv_member_confirm: android.widget.TextView get() = findViewById(R.id.tv_member_confirm)
val View.tv_member_name: android.widget.TextView get() = findViewById(R.id.tv_member_name)
