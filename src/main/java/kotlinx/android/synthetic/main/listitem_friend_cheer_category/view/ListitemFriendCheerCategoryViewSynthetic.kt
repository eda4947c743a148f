// Accessors that the Kotlin Android Extensions plugin generated for layout listitem_friend_cheer_category, on a View (the plugin is gone in Kotlin 2).
package kotlinx.android.synthetic.main.listitem_friend_cheer_category.view

import android.view.View
import com.dalritix.dalritix.R

val View.tv_cheer_category: android.widget.TextView get() = findViewById(R.id.tv_cheer_category)
