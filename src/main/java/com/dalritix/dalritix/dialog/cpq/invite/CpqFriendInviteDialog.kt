/*
 * Shows an invite dialog with a close button and four share targets. Every click goes through
 * onClick, which routes to one share helper and then dismisses the dialog. Each helper builds a
 * message from the reward point and invite code, which are read from SSP once at construction. The
 * Kakao, Band and Facebook helpers hand the message to Share, while the last one copies it to the
 * clipboard and shows a toast.
 */
package com.dalritix.dalritix.dialog.cpq.invite

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.Share

import com.dalritix.preference.SSP

class CpqFriendInviteDialog(private val activityContext: Context): Dialog(activityContext), View.OnClickListener {

    /**
     * Both values are read only when the dialog is constructed, so later SSP changes go unseen by
     * this instance. The defaults are 100 points and an empty code.
     */
    private val recommendPoint = SSP.getInt("DALRITIX_REWARD_CASH", 100)
    private val recommendCode = SSP.getString("CODE", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_cpq_friend_invite)

        // A transparent window background lets the layout's own background show in place of the
        // default dialog frame.
        window?.run {
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        initOnClickListener()
    }

    private fun initOnClickListener() {
        findViewById<TextView>(R.id.tv_close_button).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_kakao_btn).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_band_btn).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_face_btn).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_etc_btn).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The close button falls into the else branch, so it only dismisses.
        when(v?.id) {
            R.id.fl_kakao_btn -> { shareKakao() }
            R.id.fl_band_btn -> { shareBand() }
            R.id.fl_face_btn -> { shareFacebook() }
            R.id.fl_etc_btn -> { shareEtc() }
            else -> {}
        }
        // This runs after every click, including after a share call returns.
        dismiss()
    }

    private fun shareKakao() {
        val point = recommendPoint
        // Kakao builds its texts inline rather than from the string resource, with the point in
        // the title, the description and the button.
        val target = "추천코드 입력하고 ${point}캐시 받자!\n추천코드:$recommendCode"
        val description = "걷기만해도 돈을 버는 걸음앱이에요. 설치후 코드입력하면 ${point}캐시를 드려요."
        val button = "지금 ${point}캐시 받기"
        val kakao_shareUrl = "https://images.app.example/0_admin/viral/img_kakao.jpg"

        val share = Share(activityContext)
        share.toKakaoLink(target, description, kakao_shareUrl, button)
    }

    private fun shareBand() {
        // The format call passes the point first and the code second, so the resource must take
        // them in that order. Band, Facebook and the last helper differ only in the trailing link
        // and how the text is delivered.
        val target = DalriTixApp.string(R.string.viral_invite_msg).format(recommendPoint, recommendCode)
        val text = "$target\n\nhttps://invite.example/quiz_band"

        val share = Share(activityContext)
        share.toBandIntentText(text)
    }

    private fun shareFacebook() {
        val target = DalriTixApp.string(R.string.viral_invite_msg).format(recommendPoint, recommendCode)
        val link = "$target\n\nhttps://invite.example/quiz_fb"

        val share = Share(activityContext)
        share.toFacebookSDKText(link)
    }

    private fun shareEtc() {
        val target = DalriTixApp.string(R.string.viral_invite_msg).format(recommendPoint, recommendCode)
        val link = "$target\n\nhttps://invite.example/quiz_etc"

        val clipboard = activityContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText(DalriTixApp.string(R.string.app_name), link)
        // If the clipboard service is null, nothing is copied, but the toast below still shows.
        clipboard?.setPrimaryClip(clip)

        Toast.makeText(activityContext, DalriTixApp.string(R.string.viral_copy_done), Toast.LENGTH_LONG).show()
    }
}
