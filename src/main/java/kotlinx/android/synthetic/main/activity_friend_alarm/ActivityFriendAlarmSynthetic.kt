// Accessors that the Kotlin Android Extensions plugin generated for layout activity_friend_alarm (the plugin is gone in Kotlin 2).
package kotlinx.android.synthetic.main.activity_friend_alarm

import android.app.Activity
import com.dalritix.dalritix.R

val Activity.l_appbar: android.view.View get() = findViewById(R.id.l_appbar)
val Activity.ll_empty: android.widget.LinearLayout get() = findViewById(R.id.ll_empty)
val Activity.progress: android.widget.ProgressBar get() = findViewById(R.id.progress)
val Activity.rv_friend_alarm: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_friend_alarm)
