// Accessors that the Kotlin Android Extensions plugin generated for layout activity_friend_home (the plugin is gone in Kotlin 2).
package kotlinx.android.synthetic.main.activity_friend_home

import android.app.Activity
import com.dalritix.dalritix.R

/**
 * Every getter looks its id up in the activity's current view tree on each read, so repeated reads
 * repeat the search and nothing is held between them.
 */
val Activity.cl_friend_appbar: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_friend_appbar)
val Activity.ivFriendAdd: android.widget.ImageView get() = findViewById(R.id.ivFriendAdd)
val Activity.ivFriendAlarm: android.widget.ImageView get() = findViewById(R.id.ivFriendAlarm)
val Activity.ivFriendBack: android.widget.ImageView get() = findViewById(R.id.ivFriendBack)
val Activity.ivFriendMore: android.widget.ImageView get() = findViewById(R.id.ivFriendMore)
val Activity.pbFriend: android.widget.ProgressBar get() = findViewById(R.id.pbFriend)
val Activity.tvFriendTitle: android.widget.TextView get() = findViewById(R.id.tvFriendTitle)
val Activity.wvFriend: android.webkit.WebView get() = findViewById(R.id.wvFriend)
/**
 * The snake_case getters from here on read other ids than the camelCase ones above, such as
 * iv_friend_add against ivFriendAdd, so each works only when the inflated layout holds that exact
 * id; swapping one set for the other is not a rename.
 */
val Activity.iv_friend_add: android.widget.ImageView get() = findViewById(R.id.iv_friend_add)
val Activity.iv_friend_alarm: android.widget.ImageView get() = findViewById(R.id.iv_friend_alarm)
val Activity.iv_friend_back: android.widget.ImageView get() = findViewById(R.id.iv_friend_back)
val Activity.iv_friend_more: android.widget.ImageView get() = findViewById(R.id.iv_friend_more)
val Activity.pb_friend: android.widget.ProgressBar get() = findViewById(R.id.pb_friend)
val Activity.tv_friend_title: android.widget.TextView get() = findViewById(R.id.tv_friend_title)
val Activity.wv_friend: android.webkit.WebView get() = findViewById(R.id.wv_friend)
