/*
 * Shows a user's profile as a dimmed, untitled dialog and lets the viewer act on a friend
 * relationship with that user. onCreate styles the window, inflates the layout, draws a first pass
 * from default field values, asks FriendRepo for the user's details and then wires the click
 * handlers. Each server callback writes into the shared fields (name, team, image URLs, friend
 * count, friendStatus) and then calls setProfile, which redraws every view from those fields. The
 * add, accept, deny and cancel actions follow the same pattern: show the progress bar, call
 * FriendRepo, update friendStatus on success and redraw, or show a toast on failure.
 */
package com.dalritix.dalritix.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.AppConstants
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.activity.PhotoViewActivity
import com.dalritix.dalritix.extentions.gone
import com.dalritix.dalritix.extentions.invisible
import com.dalritix.dalritix.extentions.toToast
import com.dalritix.dalritix.extentions.visible
import com.dalritix.dalritix.util.ExpiredCashNotificationUtil
import com.dalritix.dalritix.util.ImageUrlCache
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.view.friend.FriendHomeActivity
import com.dalritix.dalritix.view.friend.cheer.FriendCheerActivity
import com.dalritix.dalritix.view.splash.SplashActivity
import com.dalritix.dalritix.view.team.TeamTimelineActivity
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.friend.FriendRepo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.FriendDetailInfo
import com.dalritix.util.network.model.FriendRequestInfo
import com.dalritix.util.network.model.ReturnBoolean

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import com.dalritix.preference.SSP

import org.joda.time.DateTime

/**
 * A null or empty userId, or one equal to the stored USER_ID, opens the signed-in user's own
 * profile; activityContext is used both to start activities and as the Glide context.
 */
class UserInfoDialog(private val activityContext: Context, private var userId: String?, private var userName: String?) : Dialog(activityContext, R.style.NoMarginDialog) {
    /**
     * Only the values 250, 251, 252 and 253 are ever assigned. Starting at 253 means that, before
     * the fetch returns, another user's dialog already shows the request row.
     */
    private var friendStatus = 253
    /**
     * Overwritten in setInitData before any view is drawn, so this default only matters before
     * onCreate runs.
     */
    private var isMyInfo = true
    /**
     * Stays as the empty-team text unless the server returns both a team name and a team code.
     */
    private var teamName: String? = DalriTixApp.string(R.string.s_my_team_empty)
    private var teamCode: String? = null

    /**
     * Shown as 0 in the first render, until getFriendInfo fills it.
     */
    private var countFriend: Int = 0
    private var urlProfile: String? = null
    private var urlBackground: String? = null

    /**
     * The order matters: the window feature must be requested before setContentView, and
     * setInitData and setClick both look up views, so they need the content to be set first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogTheme()
        setContentView(R.layout.activity_user_info_dialog)
        setInitData()
        setClick()

        DalriTixApp.firebase("myfeed")
    }

    private fun setDialogTheme() {
        // 타이틀바 설정을 없앤다
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A fresh LayoutParams replaces the window attributes, so only the dim flag and the 0.8
        // dim amount set here stay from these attributes.
        val lpDialog = WindowManager.LayoutParams()
        lpDialog.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lpDialog.dimAmount = 0.8f
        window!!.attributes = lpDialog

        // 창 배경을 transparent 처리한다
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * It renders once with the default fields so the dialog is not blank while the network call
     * runs, and then starts the fetch that triggers the second render.
     */
    private fun setInitData() {
        val mySelfId = SSP.getString("USER_ID", "")
        if (userId.isNullOrEmpty() || userId == mySelfId) {
            isMyInfo = true
            // Replacing a null or empty userId with the stored id means the later FriendRepo calls
            // and the friend-list URL always receive a concrete id for the user's own profile.
            userId = mySelfId
        } else {
            isMyInfo = false
        }
        if (userName == null) userName = ""
        setProfile(true)
        getFriendInfo()
    }

    /**
     * The callbacks are the only place where the server response reaches the fields. Empty results
     * and generic failures close the dialog. Error code "204" keeps the dialog open and shows the
     * user-left layout instead.
     */
    private fun getFriendInfo() {
        var pb_user = findViewById<ProgressBar>(R.id.pb_user)
        pb_user.visible()
        FriendRepo.getInstance().getFriendInfo(DalriTixApp.token, userId, object : CallbackListener<FriendDetailInfo>() {
            override fun onSuccess(responseInfo: FriendDetailInfo) {
                val userInfoList = responseInfo.result
                // A missing or empty result list, or a null first entry, counts as a failure: the
                // progress bar is hidden and the dialog closes without a toast, because
                // setProgressbar only toasts when isSuccess is false and no message is passed here
                // other than the default, which it does show.
                if (userInfoList.isNullOrEmpty() || userInfoList[0] == null) {
                    setProgressbar(false)
                    dismiss()
                    return
                }
                val userInfo = userInfoList[0]
                urlBackground = userInfo.bgImageUrl
                // Setting "re_1" here means setProfileDetail's lockscreen-path fallback never
                // applies after a successful fetch. That fallback only affects the first render,
                // when urlBackground is still null.
                if (urlBackground.isNullOrEmpty()) {
                    urlBackground = "re_1"
                }
                urlProfile = userInfo.profileUrl
                countFriend = userInfo.count
                userName = userInfo.nickname ?: ""

                // Both values must be present. For example, teamName "Lions" with team "LT" gives
                // the label "#Lions" and makes the team label clickable. If either value is
                // missing, the default label stays and the click does nothing.
                if (!userInfo.teamName.isNullOrEmpty() && !userInfo.team.isNullOrEmpty()) {
                    teamName = "#" + userInfo.teamName
                    teamCode = userInfo.team
                }

                // Maps the server status to the button state. For example, "FR" gives 252, which
                // setProfileDetail turns into the accept/deny row, while any unknown status falls
                // back to 253.
                friendStatus = when (userInfo.status) {
                    "Y" -> 251
                    "FR" -> 252
                    "MR" -> 250
                    else -> 253
                }

                setProfile(true)
                setProgressbar(true)
            }

            override fun onFailed() {
                setProgressbar(false, DalriTixApp.string(R.string.server_error_invalidinput))
                dismiss()
            }

            override fun onError(e: Error?) {
                when (e?.code) {
                    "204" -> {
                        // Keeps the dialog open but swaps ll_user_info for ll_user_leave, and
                        // skips setProfileDetail entirely.
                        setProfile(false)
                        val pb_user = findViewById<ProgressBar>(R.id.pb_user)
                        pb_user.gone()
                    }
                    else -> {
                        setProgressbar(false, DalriTixApp.string(R.string.server_error_invalidinput))
                        dismiss()
                    }
                }
            }
        })
    }

    /**
     * This is the single redraw entry point. A true value refreshes all detail views from the
     * fields, and a false value shows only the user-left layout. Both branches hide the progress
     * bar, which is why the callbacks that call it do not call setProgressbar on success.
     */
    private fun setProfile(isSuccess: Boolean) {
        if (isSuccess) {
            setProfileDetail()

            // ll_user_leave is made invisible, not gone, so it still takes up its layout space.
            val ll_user_info: LinearLayout = findViewById(R.id.ll_user_info)
            ll_user_info.visible()
            val ll_user_leave: LinearLayout = findViewById(R.id.ll_user_leave)
            ll_user_leave.invisible()
        } else {
            val ll_user_leave: LinearLayout = findViewById(R.id.ll_user_leave)
            ll_user_leave.visible()
            val ll_user_info: LinearLayout = findViewById(R.id.ll_user_info)
            ll_user_info.invisible()
        }
        var pb_user = findViewById<ProgressBar>(R.id.pb_user)
        pb_user.gone()
    }

    private fun setProfileDetail() {
        val tvUserName: TextView = findViewById(R.id.tv_user_name)
        tvUserName.text = userName
        val tvTeamName: TextView = findViewById(R.id.tv_team_name)
        tvTeamName.text = teamName

        // From API 24, fromHtml needs an explicit mode. The one-argument overload is used on older
        // releases. The count is inserted into the HTML string resource with String.format, for
        // example 12 fills the resource's format placeholder before the markup is parsed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val tvUserCount: TextView = findViewById(R.id.tv_user_count)
            tvUserCount.text = Html.fromHtml(String.format(DalriTixApp.string(R.string.friend_dialog_count), countFriend), Html.FROM_HTML_MODE_LEGACY)
        } else {
            val tvUserCount: TextView = findViewById(R.id.tv_user_count)
            tvUserCount.text = Html.fromHtml(String.format(DalriTixApp.string(R.string.friend_dialog_count), countFriend))
        }

        // Values starting with "http" are loaded as they are. Any other value is treated as a key
        // and resolved through ImageUrlCache first. A null URL skips loading entirely, and the
        // profile click handler also does nothing in that case.
        if (urlProfile != null) {
            if (urlProfile!!.startsWith("http")) {
                Glide.with(activityContext).load(urlProfile).apply(RequestOptions().placeholder(R.drawable.img_mypage).fitCenter().circleCrop()).into(findViewById<ImageView>(R.id.iv_user_profile))
            } else {
                Glide.with(activityContext).load(ImageUrlCache.getInstance().getImageUrl(urlProfile)).apply(RequestOptions().placeholder(R.drawable.img_mypage).fitCenter().circleCrop()).into(findViewById<ImageView>(R.id.iv_user_profile))
            }
        }

        if (urlBackground.isNullOrEmpty()) {
            // Only the user's own profile can fall back to the stored lockscreen background path;
            // other users always get "re_1".
            urlBackground = if (isMyInfo) SSP.getString("LOCKSCREEN_BACKGROUND_PATH", "re_1") else "re_1"
        }
        setBackgroundImage()

        // All four action rows start as GONE, and the when below makes at most one of them
        // visible, so a status change during a redraw also hides whichever row was shown before.
        var visibleCheer: Int = View.GONE
        var visibleAdd: Int = View.GONE
        var visibleRequest: Int = View.GONE
        var visibleRequestCancel: Int = View.GONE

        when (friendStatus) {
            253 -> {
                // On the user's own profile, status 253 shows no action row at all.
                if (!isMyInfo) visibleRequest = View.VISIBLE
            }

            251 -> {
                visibleCheer = View.VISIBLE
            }

            252 -> {
                visibleAdd = View.VISIBLE
            }

            250 -> {
                visibleRequestCancel = View.VISIBLE
            }
        }

        var ll_user_cheer = findViewById<LinearLayout>(R.id.ll_user_cheer)
        ll_user_cheer.visibility = visibleCheer
        var ll_user_add = findViewById<LinearLayout>(R.id.ll_user_add)
        ll_user_add.visibility = visibleAdd
        var ll_user_request = findViewById<LinearLayout>(R.id.ll_user_request)
        ll_user_request.visibility = visibleRequest
        var ll_user_request_cancel = findViewById<LinearLayout>(R.id.ll_user_request_cancel)
        ll_user_request_cancel.visibility = visibleRequestCancel

    }

    private fun setBackgroundImage() {
        // The background is center-cropped and then rounded by 4dp on its top corners only.
        // wallpaper_01 is shown both while loading and if the load fails.
        val lockScreenOption = RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), RoundedCornersTransformation(Utils.dpToPx(4), 0, RoundedCornersTransformation.CornerType.TOP)))
                .error(R.drawable.wallpaper_01).placeholder(R.drawable.wallpaper_01)
        // A value starting with "re_" must be "re_" followed by an integer only, or toInt() throws.
        // "re_1" loads built-in background 1 through Utils.getBackgroundImage instead of a remote
        // image.
        if (urlBackground!!.startsWith("re_")) {
            // For example, "re_12" becomes position 12, which is passed to
            // Utils.getBackgroundImage.
            val position = urlBackground!!.replace("re_", "").toInt()
            Glide.with(activityContext).load(Utils.getBackgroundImage(position)).apply(lockScreenOption).into(findViewById<ImageView>(R.id.iv_user_background))
        } else {
            // Any value without the "re_" prefix is resolved through ImageUrlCache, the same way
            // non-http profile URLs are.
            Glide.with(activityContext).load(ImageUrlCache.getInstance().getImageUrl(urlBackground)).apply(lockScreenOption).into(findViewById<ImageView>(R.id.iv_user_background))
        }
    }

    /**
     * The handlers read the fields at click time, not when they are registered, so they always act
     * on the latest fetched data. Every navigation except the photo viewer dismisses the dialog
     * after starting the activity.
     */
    private fun setClick() {
        findViewById<ImageView>(R.id.iv_user_profile).setOnClickListener {
            if (urlProfile != null) {
                activityContext.startActivity(Intent(activityContext, PhotoViewActivity::class.java).putExtra("photoType", "profile").putExtra("profileUrl", urlProfile))
            }
        }
        findViewById<ImageView>(R.id.iv_user_close).setOnClickListener {
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_user_count).setOnClickListener {
            if (isMyInfo) {
                // The user's own count row opens the friend management page, while another user's
                // count row opens that user's friend list. For example, userId "abc" gives
                // HOME_BASIC_URL + "/friend/userlist?userId=abc", titled with userName.
                activityContext.startActivity(Intent(activityContext, FriendHomeActivity::class.java).putExtra("EXTRA_URL", AppConstants.FRIEND_MANAGEMENT_URL).putExtra("EXTRA_TITLE", DalriTixApp.string(R.string.friend_management)))
            } else {
                activityContext.startActivity(Intent(activityContext, FriendHomeActivity::class.java).putExtra("EXTRA_URL", AppConstants.HOME_BASIC_URL + "/friend/userlist?userId=" + userId).putExtra("EXTRA_TITLE", String.format(DalriTixApp.string(R.string.friend_user_list), userName)))
            }
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_user_cheer).setOnClickListener {
            cheerFriend()
        }
        findViewById<LinearLayout>(R.id.ll_user_request).setOnClickListener {
            addFriend()
        }
        findViewById<LinearLayout>(R.id.ll_user_request_cancel).setOnClickListener {
            requestCancelFriend()
        }
        findViewById<TextView>(R.id.tv_user_add_denied).setOnClickListener {
            deniedFriend()
        }
        findViewById<TextView>(R.id.tv_user_add_accept).setOnClickListener {
            acceptFriend()
        }
        findViewById<TextView>(R.id.tv_team_name).setOnClickListener {
            // teamCode is only set when the server returned a team, so users without a team get a
            // label that ignores clicks.
            if (teamCode.isNullOrEmpty()) return@setOnClickListener
            activityContext.startActivity(Intent(activityContext, TeamTimelineActivity::class.java)
                    .putExtra("teamId", teamCode)
                    .putExtra("teamName", teamName))
            dismiss()
        }
    }

    private fun reset() {
        DalriTixApp.token = null
        DalriTixApp.u = null
        SSP.edit().clear()
        ExpiredCashNotificationUtil(activityContext).unRegisterAlarm()
        val today: String = DateTime().toString("yyyyMMdd")
        val editor = SSP.edit()
        editor.putInt("LOCKSCREEN_HARVESTED_STEPS", 0)
        editor.putInt("steps", 0)
        editor.putString("LOCKSCREEN_UNLOCK_DATE", today)
        editor.apply()
        Utils.startLockScreenService(activityContext)
        activityContext.startActivity(Intent(activityContext, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        dismiss()
    }

    /*
     * 통신 결과 메시지를 처리하고 상태를 업데이트
     */
    private fun setProgressbar(isSuccess: Boolean, toast: String = DalriTixApp.string(R.string.error_try_again)) {
        if (!isSuccess) {
            toast.toToast(activityContext)
        }

        var pb_user = findViewById<ProgressBar>(R.id.pb_user)
        pb_user.gone()
    }

    private fun cheerFriend() {
        // When the dialog is already hosted by FriendCheerActivity, it only closes, so no second
        // cheer screen is started on top of the current one.
        if (activityContext is FriendCheerActivity) {
            dismiss()
            return
        }
        activityContext.startActivity(Intent(activityContext, FriendCheerActivity::class.java).putExtra("EXTRA_ID", userId).putExtra("EXTRA_TITLE", userName))
        dismiss()
    }

    /**
     * On success, status 250 makes setProfile show the cancel-request row. A response with a null
     * result is handled as a failure with the default message. Error codes "140" and "204" get
     * their own messages, and any other code gets the invalid-input message.
     */
    private fun addFriend() {
        var pb_user = findViewById<ProgressBar>(R.id.pb_user)
        pb_user.visible()
        FriendRepo.getInstance().postFriendAdd(DalriTixApp.token, userId, object : CallbackListener<FriendRequestInfo>() {
            override fun onSuccess(responseInfo: FriendRequestInfo?) {
                if (responseInfo?.result == null) {
                    setProgressbar(false)
                    return
                }
                friendStatus = 250
                setProfile(true)
                setProgressbar(true, DalriTixApp.string(R.string.friend_add_done_msg))
            }

            override fun onFailed() {
                setProgressbar(false)
            }

            override fun onError(e: Error?) {
                when (e?.code) {
                    "140" -> {
                        setProgressbar(false, DalriTixApp.string(R.string.server_error_already_friend))
                    }
                    "204" -> {
                        setProgressbar(false, DalriTixApp.string(R.string.server_error_not_exists))
                    }
                    else -> {
                        setProgressbar(false, DalriTixApp.string(R.string.server_error_invalidinput))
                    }
                }

            }
        })
    }

//  삭제 요청 동작
    private fun updateDeniedFriend() {
        var pb_user = findViewById<ProgressBar>(R.id.pb_user)
        pb_user.visible()
        FriendRepo.getInstance().putFriendUpdate(DalriTixApp.token, userId, "cancel", object : CallbackListener<ReturnBoolean>() {
            override fun onSuccess(responseInfo: ReturnBoolean?) {
                if (responseInfo != null && !responseInfo.isResult) {
                    setProgressbar(false)
                    return
                }

                friendStatus = 253
                setProfile(true)
            }

            override fun onFailed() {
                setProgressbar(false, DalriTixApp.string(R.string.server_error_invalidinput))
            }

            override fun onError(e: Error?) {
                if (e?.code == "204") {
                    setProgressbar(false, DalriTixApp.string(R.string.server_error_not_exists))
                } else {
                    setProgressbar(false, DalriTixApp.string(R.string.server_error_invalidinput))
                }
            }
        })
    }
//    받은 친구요청 거부와 보낸 친구요청 취소는 같은 동작(updateDeniedFriend)을 사용한다.
     //   1. 받은 메세지 삭제
    private fun deniedFriend() {
        var listener: CommonAlertDialog.OnCommonAlertDialogListener? =
                object : CommonAlertDialog.OnCommonAlertDialogListener {
                    override fun onButtonClick(isOk: Boolean, position: Int) {
                        if (isOk) { // 확인을 눌렀을 경우
                            updateDeniedFriend()
                        }
                    }
                }
        KotlinUtils.showAlertTwoButtonDialog(activityContext, listener, DalriTixApp.string(R.string.friend_request_delete_alert_msg), null, R.string.cancel, R.string.confirm, -1)
    }
//    2. 보낸 메세지 취소
    private fun requestCancelFriend() {
        var listener: CommonAlertDialog.OnCommonAlertDialogListener? =
                object : CommonAlertDialog.OnCommonAlertDialogListener {
                    override fun onButtonClick(isOk: Boolean, position: Int) {
                        if (isOk) { // 확인을 눌렀을 경우
                            updateDeniedFriend()
                        }
                    }
                }
        KotlinUtils.showAlertTwoButtonDialog(activityContext, listener, DalriTixApp.string(R.string.friend_cancel_request_alert_msg), null, R.string.cancel, R.string.confirm, -1)
    }

    /**
     * The success and failure rules match updateDeniedFriend, except that the action string is
     * "accept" and success sets status 251, which replaces the accept/deny row with the cheer row.
     */
    private fun acceptFriend() {
        var pb_user = findViewById<ProgressBar>(R.id.pb_user)
        pb_user.visible()
        FriendRepo.getInstance().putFriendUpdate(DalriTixApp.token, userId, "accept", object : CallbackListener<ReturnBoolean>() {
            override fun onSuccess(responseInfo: ReturnBoolean?) {
                if (responseInfo != null && !responseInfo.isResult) {
                    setProgressbar(false)
                    return
                }
                friendStatus = 251
                setProfile(true)
            }

            override fun onFailed() {
                setProgressbar(false, DalriTixApp.string(R.string.server_error_invalidinput))
            }

            override fun onError(e: Error?) {
                if (e?.code == "204") {
                    setProgressbar(false, DalriTixApp.string(R.string.server_error_not_exists))
                } else {
                    setProgressbar(false, DalriTixApp.string(R.string.server_error_invalidinput))
                }
            }
        })
    }

}
