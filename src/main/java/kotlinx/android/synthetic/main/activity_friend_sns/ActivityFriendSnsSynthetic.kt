// Accessors that the Kotlin Android Extensions plugin generated for layout activity_friend_sns (the plugin is gone in Kotlin 2).
package kotlinx.android.synthetic.main.activity_friend_sns

import android.app.Activity
import com.dalritix.dalritix.R

/**
 * Each getter searches the current content view on every read, with no caching, so a view is found
 * only while the inflated layout holds its id.
 */
val Activity.ivFriendSnsContacts: android.widget.ImageView get() = findViewById(R.id.ivFriendSnsContacts)
/**
 * l_appbar and progress are also declared in other layout packages, activity_friend_alarm among
 * them, so star-importing this package beside one of those makes the plain name ambiguous.
 */
val Activity.l_appbar: android.view.View get() = findViewById(R.id.l_appbar)
val Activity.llFriendSnsContacts: android.widget.LinearLayout get() = findViewById(R.id.llFriendSnsContacts)
val Activity.llFriendSnsFacebook: android.widget.LinearLayout get() = findViewById(R.id.llFriendSnsFacebook)
val Activity.llFriendSnsKakao: android.widget.LinearLayout get() = findViewById(R.id.llFriendSnsKakao)
val Activity.progress: android.widget.ProgressBar get() = findViewById(R.id.progress)
val Activity.tvFriendSnsContacts: android.widget.TextView get() = findViewById(R.id.tvFriendSnsContacts)
val Activity.tvFriendSnsFacebook: android.widget.TextView get() = findViewById(R.id.tvFriendSnsFacebook)
val Activity.tvFriendSnsKakao: android.widget.TextView get() = findViewById(R.id.tvFriendSnsKakao)
/**
 * These snake_case getters read separate ids from the camelCase ones above, for example
 * ll_friend_sns_kakao against llFriendSnsKakao; each resolves only if the inflated layout has that
 * id.
 */
val Activity.iv_friend_sns_contacts: android.widget.ImageView get() = findViewById(R.id.iv_friend_sns_contacts)
val Activity.ll_friend_sns_contacts: android.widget.LinearLayout get() = findViewById(R.id.ll_friend_sns_contacts)
val Activity.ll_friend_sns_facebook: android.widget.LinearLayout get() = findViewById(R.id.ll_friend_sns_facebook)
val Activity.ll_friend_sns_kakao: android.widget.LinearLayout get() = findViewById(R.id.ll_friend_sns_kakao)
val Activity.tv_friend_sns_contacts: android.widget.TextView get() = findViewById(R.id.tv_friend_sns_contacts)
val Activity.tv_friend_sns_facebook: android.widget.TextView get() = findViewById(R.id.tv_friend_sns_facebook)
val Activity.tv_friend_sns_kakao: android.widget.TextView get() = findViewById(R.id.tv_friend_sns_kakao)
