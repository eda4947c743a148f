// Accessors that the Kotlin Android Extensions plugin generated for layout activity_friend_cheer (the plugin is gone in Kotlin 2).
package kotlinx.android.synthetic.main.activity_friend_cheer

import android.app.Activity
import com.dalritix.dalritix.R

/**
 * Each getter runs findViewById on every read, with nothing cached, so it searches the activity's
 * current content view each time and only finds a view once setContentView has inflated a layout
 * holding that id.
 */
val Activity.llCheer: android.widget.LinearLayout get() = findViewById(R.id.llCheer)
val Activity.cl_sticker_search: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_sticker_search)
val Activity.et_sticker_search: android.widget.EditText get() = findViewById(R.id.et_sticker_search)
val Activity.iv_send_cheer: android.widget.ImageView get() = findViewById(R.id.iv_send_cheer)
val Activity.iv_sticker_search: android.widget.ImageView get() = findViewById(R.id.iv_sticker_search)
/**
 * l_appbar is also declared in the activity_friend_alarm and activity_friend_sns packages, so a
 * file that star-imports two of them gets an ambiguous reference.
 */
val Activity.l_appbar: android.view.View get() = findViewById(R.id.l_appbar)
/**
 * The found view is cast to the declared type at the read, so a view of another class under this
 * id throws ClassCastException.
 */
val Activity.lav_send_cheer: com.airbnb.lottie.LottieAnimationView get() = findViewById(R.id.lav_send_cheer)
val Activity.ll_send_cheer: android.widget.LinearLayout get() = findViewById(R.id.ll_send_cheer)
val Activity.ll_sticker: android.widget.LinearLayout get() = findViewById(R.id.ll_sticker)
val Activity.ll_sticker_content: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.ll_sticker_content)
val Activity.rv_cheer_history: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_cheer_history)
val Activity.rv_sticker_category: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_sticker_category)
val Activity.rv_sticker_result: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_sticker_result)
val Activity.rv_sticker_tag: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_sticker_tag)
/**
 * Typed as ImageView, so callers get ImageView methods here.
 */
val Activity.tv_sticker_search_delete: android.widget.ImageView get() = findViewById(R.id.tv_sticker_search_delete)
val Activity.tv_sticker_search_empty: android.widget.TextView get() = findViewById(R.id.tv_sticker_search_empty)
val Activity.ll_cheer: android.widget.LinearLayout get() = findViewById(R.id.ll_cheer)
