/*
 * Shows a messenger user's profile in a bottom sheet: a background image, a round profile photo, a
 * nickname, a count and an optional action button. newInstance stores the user info and a callback
 * in plain fields, and the parsed response and its first result are derived lazily from that info
 * the first time they are read. onCreateView inflates the binding before the base class runs, so
 * addCustomView can return its root. If the response carries an error, a leave notice replaces the
 * profile text and button setup. Tapping the bottom button passes the result's status to the
 * callback and closes the sheet.
 */
package com.dalritix.dalritix.v2.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.databinding.BottomSheetUserProfileBinding
import com.dalritix.dalritix.dialog.bottomSheet.BaseBottomSheet
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.ImageUrlCache
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.api.messenger.model.FriendInfoResponse
import com.dalritix.dalritix.v2.data.api.messenger.model.MessengerUserInfo
import com.dalritix.preference.SSP
import com.dalritix.util.network.model.Error
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class UserBottomSheet : BaseBottomSheet(), View.OnClickListener {
    companion object {
        const val VIEW_EVENT_OPEN = "VIEW_EVENT_OPEN"

        /**
         * The values live in fields rather than fragment arguments, so a sheet built any other way
         * has a null userInfo and is dismissed in onViewCreated.
         */
        fun newInstance(userInfo: MessengerUserInfo, clickListener: ((String) -> Unit)?): UserBottomSheet {
            return UserBottomSheet().apply {
                this.userInfo = userInfo
                this.clickListener = clickListener
            }
        }
    }

    private lateinit var binding: BottomSheetUserProfileBinding
    private var userInfo: MessengerUserInfo? = null
    private var clickListener: ((String) -> Unit)? = null

    private val clipboardManager: ClipboardManager? by lazy {
        context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    }

    /**
     * Parsed once on first access and then cached; it stays null when userInfo is null.
     */
    private val userInfoResponse: FriendInfoResponse? by lazy {
        userInfo?.getData(FriendInfoResponse::class.java)
    }

    private val detailInfo: FriendInfoResponse.Result? by lazy {
        // Only the first result is used; a missing or empty list gives null, and every view then
        // falls back to its default.
        userInfoResponse?.result?.getOrNull(0)
    }

    /**
     * A getter rather than a lazy value, so it reads the cached response on every access.
     */
    private val error: Error? get() = userInfoResponse?.error

    private fun getLockScreenBgPath(): String {
        return SSP.getString("LOCKSCREEN_BACKGROUND_PATH", "")
    }

    override fun addCustomView(): View {
        return binding.root
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetUserProfileBinding.inflate(inflater, container, false)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dismissing does not return early; initView still runs and, with every derived value
        // null, fills the views with defaults.
        if (userInfo == null) {
            this.dismissAllowingStateLoss()
        }
        bottomButtonVisibility(View.GONE)
        initView()
    }

    private fun initView() {
        initProfilleBg(binding)
        initProfileImg(binding)
        binding.apply {
            // The block runs only when the response has no error, so an errored profile keeps the
            // layout's own texts and button state.
            verifyLeaveUser(binding){
                tvUserName.text = detailInfo?.nickname ?: DalriTixApp.string(R.string.user)
                tvGroup.text = ""
                // A count of 3 is formatted into the template string; a missing result or count
                // shows 0.
                tvUserCount.text = String.format(
                    DalriTixApp.string(R.string.messenger_dialog_count),
                    detailInfo?.count ?: 0
                )
                // The button state comes from userInfo.type, while the click handler later sends
                // detailInfo.status.
                initBottomButton(binding, userInfo?.type)

                tvGroup.setOnClickListener(this@UserBottomSheet)
                tvBottomBtn.setOnClickListener(this@UserBottomSheet)
            }
        }
        binding.profileCloseButton.setOnClickListener(this)
    }

    private fun initProfilleBg(binding: BottomSheetUserProfileBinding) {
        val path = detailInfo?.bgImageUrl ?: ""
        // For example, an empty bgImageUrl with type "none" (any case) uses the lock screen
        // background path from preferences, and any other type gives an empty path.
        val backgroudPath = if (path.isEmpty()) {
            if (detailInfo?.type?.uppercase() == "NONE") getLockScreenBgPath() else ""
        } else path
        KotlinUtils.getBackgroundPath(backgroudPath).run {
            // Rounds only the top corners by 28 dp after a center crop, and uses wallpaper_01 as
            // both placeholder and error image.
            Glide.with(binding.ivUserBackground.context)
                .setDefaultRequestOptions(
                    RequestOptions.bitmapTransform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCornersTransformation(
                                Utils.dpToPx(28F),
                                0,
                                RoundedCornersTransformation.CornerType.TOP
                            )
                        )
                    )
                        .placeholder(R.drawable.wallpaper_01)
                        .error(R.drawable.wallpaper_01)
                )
                .load(this)
                .placeholder(R.drawable.wallpaper_01)
                .error(R.drawable.wallpaper_01)
                .into(binding.ivUserBackground)
        }
    }

    private fun initProfileImg(binding: BottomSheetUserProfileBinding) {
        val profileUrl = detailInfo?.profileUrl
        // A null profile URL skips the UserStorage lookup and requests the empty string, which
        // leaves the img_mypage error image showing.
        val url = profileUrl?.let { UserStorage.getProfileImage(it) } ?: ""
        Glide.with(binding.ivUserProfile.context)
            .load(ImageUrlCache.getInstance().getImageUrl(url))
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.img_mypage)
                    .fitCenter()
                    .circleCrop()
            )
            .placeholder(R.drawable.img_mypage)
            .error(R.drawable.img_mypage)
            .fitCenter()
            .circleCrop()
            .into(binding.ivUserProfile)
    }

    private fun verifyLeaveUser(binding: BottomSheetUserProfileBinding, verifyUser:()->Unit) {
        // Any error counts as a departed user. Code "204" shows the leave text, other codes show a
        // toast and set an empty text, and a null code leaves the text unchanged.
        var isLeave = error != null
        binding.tvLeaveUser.visible(isLeave)
        if (isLeave) {
            error?.code?.let {code->
                binding.tvLeaveUser.text =
                    if (code == "204") DalriTixApp.string(R.string.user_leave)
                    else DalriTixApp.string(R.string.running_crew_response_error).toToast(context).run { "" }
            }
        } else {
            verifyUser()
        }
    }

    private fun initBottomButton(binding: BottomSheetUserProfileBinding, status: String?) {
        binding.tvBottomBtn.apply {
            // "B" and "MB" show a disabled, white-text blocked label. "Y" and "FB" show the
            // enabled chat button on a yellow background. Any other value, including null, hides
            // the button.
            when (status) {
                "B", "MB" -> {
                    text = DalriTixApp.string(R.string.messenger_block_friend)
                    setTextColor(DalriTixApp.color(R.color.white))
                    isEnabled = false
                    visible()
                }
                "Y", "FB" -> {
                    text = DalriTixApp.string(R.string.messenger_cheer_and_chat)
                    setBackgroundColor(DalriTixApp.color(R.color.c_ffd200))
                    visible()
                }
                else -> gone()
            }
        }
    }

    /**
     * The prefix is added only to a real team name; without one, the placeholder string is
     * returned unprefixed.
     */
    private fun getGroupName(detailInfo: FriendInfoResponse.Result?, prefix: String = ""): String {
        return if (!detailInfo?.teamName.isNullOrEmpty()) {
            prefix + detailInfo?.teamName
        } else {
            getString(R.string.messenger_null_team)
        }
    }

    private fun copyGroupName() {
        clipboardManager?.run {
            val groupName = getGroupName(detailInfo)
            // Copying happens only for a non-empty team name, so the placeholder text never
            // reaches the clipboard; a null ClipboardManager skips the whole step.
            if (!detailInfo?.teamName.isNullOrEmpty()) {
                setPrimaryClip(
                    ClipData.newPlainText(DalriTixApp.string(R.string.app_name), groupName)
                )
                DalriTixApp.string(R.string.messenger_clip_group).toToast(context)
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.profileCloseButton-> {
                this.dismissAllowingStateLoss()
            }
            R.id.tvBottomBtn-> {
                // A null status neither calls the callback nor dismisses the sheet, so the button
                // then does nothing.
                detailInfo?.status?.let {
                    clickListener?.invoke(it)
                    this.dismiss()
                }
            }
        }
    }
}
