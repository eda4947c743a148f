/*
 * Shows the friend-invite screen. First it fetches a version config, caches its reward and URL
 * values in SSP, and either forwards to FriendHomeActivity when the invite-event flag is on or
 * builds this screen. Building the screen styles the static texts from the cached reward cash,
 * then fetches the user's invite code and count. The invite callback draws progress within the
 * current block of ten invites. Clicks go to per-channel share helpers or copy the code.
 * inviteCode, inviteCount and defaultCash are shared state set by these callbacks and read later
 * by the share and copy handlers.
 */
package com.dalritix.dalritix.view.invite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritix.dalritix.AppConstants;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.util.Share;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.view.friend.FriendHomeActivity;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.invite.InviteRepo;
import com.dalritix.util.network.data.source.version.VersionRepo;
import com.dalritix.util.network.model.Invite;
import com.dalritix.util.network.model.Version;

import com.dalritix.preference.SSP;

public class ViralActivity extends NoneMenuAppBarActivity implements View.OnClickListener {

    /**
     * Share buttons for each channel; each has a matching *_tip view that triggers the same action
     * in onClick.
     */
    private LinearLayout kakao, band, facebook, url;
    private ProgressBar progress;
    /**
     * Stays 0 until getInviteInfo succeeds, so progress is only drawn from a real count.
     */
    private int inviteCount = 0;

    private TextView tv_copy_code;
    private TextView tv_viral_total_count;
    private ProgressBar pb_my_viral_count;
    private SeekBar sb_my_viral_count_point;

    private LinearLayout kakao_tip, band_tip, facebook_tip, url_tip;
    private TextView tv_event1_msg, tv_event2_msg;
    private TextView tv_viral_tip_msg;
    private TextView tv_friend_min, tv_friend_max;
    private TextView iv_tip_one_msg, iv_tip_two_msg, iv_tip_three_msg;

    /**
     * Empty until the invite fetch succeeds; shareCopy treats an empty value as not yet loaded and
     * refetches.
     */
    private String inviteCode = "";
    private TextView tv_friend_status;
    private TextView tv_friend_sub_status;

    private ImageView iv_top_banner_image, iv_sub_image, iv_cash_icon_1, iv_cash_icon_2;
    private TextView tv_my_viral_code;
    private TextView tv_viral_infomation_msg;

    /**
     * Reward cash per invite, 100 when nothing is cached. initLayout overwrites it from SSP before
     * setViralCash and setInviteProgress read it, and setInviteProgress uses ten times this value
     * as the per-block bonus.
     */
    int defaultCash = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viral);
        setAppBarTitle(R.string.main_viral);
        // The layout is not initialised here; the version callback decides whether this screen is
        // built at all or replaced by the friend home screen.
        checkVersion();
    }

    private void checkVersion() {
        VersionRepo.getInstance().getVersion(new CallbackListener<Version>() {
            @Override
            public void onSuccess(Version data) {
                boolean isFriendEvent = false;

                // When getShowMenu is null the flag stays false and the normal invite screen is
                // shown.
                if (data.getShowMenu() != null) {
                    isFriendEvent = data.getShowMenu().isInviteEvent();
                }

                // Stored before initView runs, because initLayout and the share methods read
                // DALRITIX_REWARD_CASH back from SSP rather than from this response.
                SSP.edit().put("DALRITIX_SERVICE_TOTAL_COUNT", data.getTotalStep())
                        .put("DALRITIX_TOTAL_REWARD", data.getTotalReward())
                        .put("DALRITIX_REWARD_CASH", data.getRecommendPoint())
                        .put("MOVI_GAME_URL", data.getGameUrl())
                        .put("MOVI_LOCKSCREEN_POPUP_MOVE_URL", data.getGameMoveUrl())
                        .put("FRIEND_EVENT", isFriendEvent)
                        .apply();

                // finish removes this activity, so going back from the friend screen does not
                // return to this one, whose content is only revealed in initLayout.
                if (isFriendEvent) {
                    Intent intent = new Intent(ViralActivity.this, FriendHomeActivity.class);
                    intent.putExtra("EXTRA_URL", AppConstants.FRIEND_HOME_URL + "?pageview=INVITE");
                    intent.putExtra("EXTRA_TITLE", DalriTixApp.string(R.string.friend));
                    ViralActivity.this.startActivity(intent);
                    finish();
                } else {
                    initView();
                }
            }

            @Override
            public void onFailed() {
                // On failure the screen is still built, using the reward value cached earlier or
                // the default of 100.
                initView();
            }
        });
    }

    /**
     * initLayout must run before getInviteInfo, because the invite callback writes into the views
     * that initLayout looks up.
     */
    private void initView() {
        initLayout();
        getInviteInfo();
        DalriTixApp.firebase("viral_enter");
    }

    private void getInviteInfo() {
        InviteRepo.getInstance().getInvite(DalriTixApp.token, new CallbackListener<Invite.Result>() {
            @Override
            public void onSuccess(Invite.Result result) {
                inviteCode = result.getCode();
                inviteCount = result.getCount();
                setInviteProgress();
            }

            @Override
            public void onFailed() {
                // On failure inviteCode and inviteCount keep their earlier values and the progress
                // views stay unfilled; shareCopy later retries the fetch.
                Toast.makeText(ViralActivity.this, getResources().getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initLayout() {
        // The root content is revealed and the loading spinner hidden only here, so a screen that
        // forwards to FriendHomeActivity never shows them.
        findViewById(R.id.rl_parent_layout).setVisibility(View.VISIBLE);

        progress = (ProgressBar) findViewById(R.id.progress_parent_layout);
        progress.setVisibility(View.GONE);

        kakao = (LinearLayout) findViewById(R.id.kakao);
        band = (LinearLayout) findViewById(R.id.band);
        facebook = (LinearLayout) findViewById(R.id.facebook);
        url = (LinearLayout) findViewById(R.id.urlurl);

        kakao_tip = (LinearLayout) findViewById(R.id.kakao_tip);
        band_tip = (LinearLayout) findViewById(R.id.band_tip);
        facebook_tip = (LinearLayout) findViewById(R.id.facebook_tip);
        url_tip = (LinearLayout) findViewById(R.id.urlurl_tip);

        tv_event1_msg = (TextView) findViewById(R.id.tv_event1_msg);
        tv_event2_msg = (TextView) findViewById(R.id.tv_event2_msg);


        tv_friend_min = (TextView) findViewById(R.id.tv_friend_min);
        tv_friend_max = (TextView) findViewById(R.id.tv_friend_max);

        iv_tip_one_msg = (TextView) findViewById(R.id.iv_tip_one_msg);
        iv_tip_two_msg = (TextView) findViewById(R.id.iv_tip_two_msg);
        iv_tip_three_msg = (TextView) findViewById(R.id.iv_tip_three_msg);


        tv_friend_status = (TextView) findViewById(R.id.tv_friend_status);
        tv_viral_total_count = (TextView) findViewById(R.id.tv_viral_total_count);
        tv_my_viral_code = (TextView) findViewById(R.id.tv_my_viral_code);
        tv_copy_code = (TextView) findViewById(R.id.tv_copy_code);

        tv_friend_sub_status = (TextView) findViewById(R.id.tv_friend_sub_status);

        pb_my_viral_count = (ProgressBar) findViewById(R.id.pb_my_viral_count);
        sb_my_viral_count_point = (SeekBar) findViewById(R.id.sb_my_viral_count_point);

        tv_viral_infomation_msg = (TextView) findViewById(R.id.tv_viral_infomation_msg);

        iv_top_banner_image = (ImageView) findViewById(R.id.iv_top_banner_image);
        iv_sub_image = (ImageView) findViewById(R.id.iv_sub_image);
        iv_cash_icon_1 = (ImageView) findViewById(R.id.iv_cash_icon_1);
        iv_cash_icon_2 = (ImageView) findViewById(R.id.iv_cash_icon_2);

        tv_viral_tip_msg = (TextView) findViewById(R.id.tv_viral_tip_msg);

        SpannableStringBuilder event1_msg = null;
        // Falls back to 100 when no reward value has been cached.
        defaultCash = SSP.getInt("DALRITIX_REWARD_CASH", 100);
        event1_msg = new SpannableStringBuilder(String.format(getResources().getString(R.string.viral_event_description_1), String.valueOf(SSP.getInt("DALRITIX_REWARD_CASH", 100))));
        // Styles the first five characters at 15 dip, bold; setSpan throws if the formatted text
        // is shorter than five characters.
        event1_msg.setSpan(new AbsoluteSizeSpan(15, true), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        event1_msg.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_event1_msg.setText(event1_msg);

        // The second event shows ten times the reward, so a cached 100 is formatted as "1000".
        SpannableStringBuilder event2_msg = new SpannableStringBuilder(String.format(getResources().getString(R.string.viral_event_description_2), String.valueOf(SSP.getInt("DALRITIX_REWARD_CASH", 100) * 10)));
        event2_msg.setSpan(new AbsoluteSizeSpan(15, true), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        event2_msg.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_event2_msg.setText(event2_msg);


        // Each tip highlights its opening characters (4, 2 and 3 respectively) at 21 dip in its
        // own colour.
        SpannableStringBuilder iv_tip_one_msg_strings = new SpannableStringBuilder(getResources().getString(R.string.viral_tip_one_msg));
        iv_tip_one_msg_strings.setSpan(new AbsoluteSizeSpan(21, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        iv_tip_one_msg_strings.setSpan(new ForegroundColorSpan(0xFF3E5C9A), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        iv_tip_one_msg.setText(iv_tip_one_msg_strings);

        SpannableStringBuilder iv_tip_two_msg_strings = new SpannableStringBuilder(getResources().getString(R.string.viral_tip_two_msg));
        iv_tip_two_msg_strings.setSpan(new AbsoluteSizeSpan(21, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        iv_tip_two_msg_strings.setSpan(new ForegroundColorSpan(0xFF51525B), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        iv_tip_two_msg.setText(iv_tip_two_msg_strings);

        SpannableStringBuilder iv_tip_three_msg_strings = new SpannableStringBuilder(getResources().getString(R.string.viral_tip_three_msg));
        iv_tip_three_msg_strings.setSpan(new AbsoluteSizeSpan(21, true), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        iv_tip_three_msg_strings.setSpan(new ForegroundColorSpan(0xFF00BF48), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        iv_tip_three_msg.setText(iv_tip_three_msg_strings);

        // Buttons and their tip views share this activity as listener, and onClick routes by view
        // id.
        kakao.setOnClickListener(this);
        band.setOnClickListener(this);
        facebook.setOnClickListener(this);
        url.setOnClickListener(this);

        kakao_tip.setOnClickListener(this);
        band_tip.setOnClickListener(this);
        facebook_tip.setOnClickListener(this);
        url_tip.setOnClickListener(this);

        tv_copy_code.setOnClickListener(this);
        tv_my_viral_code.setOnClickListener(this);

        // Called last, after defaultCash has been read from SSP, so the texts and images match the
        // cached reward.
        setViralCash();
    }

    /**
     * Draws progress inside the current block of ten invites. For 23 invites: blockEnd = 30, 7
     * remaining, bar at 3 of 10, labels 20 and 30. For 5 invites: blockEnd = 10, bar at 5, labels
     * 0 and 10. Exactly 10 starts a new block: blockEnd = 20, bar at 0.
     */
    private void setInviteProgress() {
        tv_my_viral_code.setText(inviteCode);
        tv_viral_total_count.setText(String.format(getResources().getString(R.string.viral_invite_status_1), String.valueOf(inviteCount)));
        String detail_1_1 = String.format(getResources().getString(R.string.viral_invite_status_2), String.valueOf(inviteCount));
        String detail_4_5_length = getResources().getString(R.string.viral_invite_status_4);
        // Invites still needed to reach 100, e.g. 23 invites gives "77".
        String detail_4_5 = String.format(getResources().getString(R.string.viral_invite_status_3), String.valueOf(100 - inviteCount));
        String detail_4_5_2_length = getResources().getString(R.string.viral_invite_status_5);
        // Used only when the count has reached 100, with the fixed value "100" in place of the
        // count.
        String detail_4_5_2 = String.format(getResources().getString(R.string.viral_invite_status_2), "100");
        int blockEnd = 0;
        String inviteSubCountStatus = "";
        // At 100 or more the bar and min/max labels are left untouched; the sub status is hidden
        // and the status shows the fixed 100 text.
        if (inviteCount < 100) {
            // progress is shown within the current block of ten invites
            if (inviteCount < 10) {
                blockEnd = 10;
            } else {
                // Integer division rounds down to the block start and then adds ten: (23 + 10) /
                // 10 * 10 = 30, and for 30 it gives 40.
                blockEnd = ((inviteCount + 10) / 10) * 10;
            }
            // Remaining invites in this block, and the block bonus of ten times defaultCash
            // formatted by Utils.numberFormat.
            inviteSubCountStatus = String.format(getResources().getString(R.string.viral_invite_sub_status), String.valueOf(blockEnd - inviteCount), Utils.numberFormat(defaultCash * 10));

            // Zero invites uses a different wording, still with 10 remaining.
            if (inviteCount == 0)
                inviteSubCountStatus = String.format(getResources().getString(R.string.viral_invite_sub_status2), String.valueOf(blockEnd - inviteCount), Utils.numberFormat(defaultCash * 10));

            int blockProgress = inviteCount;

            // Converts to an offset within the block: 10 - (30 - 23) = 3.
            blockProgress = 10 - (blockEnd - blockProgress);
            int blockStart = 0;
            // Below 10 invites blockEnd already holds 10; it is set again here together with
            // blockStart.
            if (inviteCount >= 10) {
                blockStart = blockEnd - 10;
            } else {
                blockStart = 0;
                blockEnd = 10;
            }

            pb_my_viral_count.setMax(10);
            sb_my_viral_count_point.setMax(10);

            pb_my_viral_count.setProgress(blockProgress);
            sb_my_viral_count_point.setProgress(blockProgress);
            // Disabled so the seek bar only marks the position and the user cannot drag it.
            sb_my_viral_count_point.setEnabled(false);

            tv_friend_min.setText(blockStart + "");
            tv_friend_max.setText(blockEnd + "");

            // The four parts are joined, and span offsets come from their lengths. The first part
            // (current count) is bold, and the third part (the remaining count to 100) is bold and
            // red, starting after the first two parts.
            String detailStringSum = detail_1_1 + detail_4_5_length + detail_4_5 + detail_4_5_2_length;

            SpannableStringBuilder detailString = new SpannableStringBuilder(detailStringSum);
            detailString.setSpan(new StyleSpan(Typeface.BOLD), 0, detail_1_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailString.setSpan(new StyleSpan(Typeface.BOLD), detail_1_1.length() + (detail_4_5_length.length()), detail_1_1.length() + detail_4_5_length.length() + detail_4_5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailString.setSpan(new ForegroundColorSpan(0xFFFF2357), detail_1_1.length() + detail_4_5_length.length(), detail_1_1.length() + detail_4_5_length.length() + detail_4_5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_friend_status.setText(detailString);
            tv_friend_sub_status.setText(inviteSubCountStatus);
        } else {
            tv_friend_sub_status.setVisibility(View.GONE);
            tv_friend_status.setText(detail_4_5_2);
        }
    }

    @Override
    public void onClick(View v) {
        // Each channel button and its tip view map to the same share action.
        switch (v.getId()) {
            case R.id.kakao:
            case R.id.kakao_tip:
                shareKakao();
                break;
            case R.id.facebook:
            case R.id.facebook_tip:
                shareFacebook();
                break;
            case R.id.band:
            case R.id.band_tip:
                shareBand();
                break;
            case R.id.urlurl:
            case R.id.urlurl_tip:
                shareCopy();
                break;
            case R.id.tv_copy_code:
            case R.id.tv_my_viral_code:
                // Copies the text shown in the code view, which is empty until the invite fetch
                // has succeeded.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("", tv_my_viral_code.getText().toString()));
                Toast.makeText(this, getString(R.string.viral_copy_mycode_done), Toast.LENGTH_LONG).show();

                break;

        }
    }

    private void shareKakao() {
        DalriTixApp.firebase("viral_kakao_new");
        // Reads the reward from SSP with the same key and default used elsewhere, so the Kakao
        // text matches the other channels.
        int recommendCash = SSP.getInt("DALRITIX_REWARD_CASH", 100);
        String title = "추천코드 입력하고 "+recommendCash+"캐시 받자!\n추천코드:" + tv_my_viral_code.getText().toString();
        String description = "걷기만해도 돈을 버는 캐시워크에요. 설치후 코드입력하면 "+recommendCash+"캐시를 드려요.";
        String image = "https://images.example/0_admin/viral/img_kakao.jpg";

        String button_text = "지금 "+recommendCash+"캐시 받기";
        // The title, description, image and button text are passed to Share.toKakaoLink.
        Share share = new Share(ViralActivity.this);
        share.toKakaoLink(title, description, image, button_text);

    }

    private void shareBand() {
        DalriTixApp.firebase("viral_band_new");
        // The message template takes the reward and invite code, then a channel-specific link is
        // appended.
        String body = String.format(getResources().getString(R.string.viral_invite_msg), String.valueOf(SSP.getInt("DALRITIX_REWARD_CASH", 100)), inviteCode);

        body += "\n\nhttps://invite.example/friend_band";
        new Share(ViralActivity.this).toBandIntentText(body);
    }

    private void shareFacebook() {
        DalriTixApp.firebase("viral_facebook_new");
        String body = String.format(getString(R.string.viral_invite_msg), String.valueOf(SSP.getInt("DALRITIX_REWARD_CASH", 100)), inviteCode);

        body += "\n\nhttps://invite.example/friend_fb";
        // The string resource is passed along to Share together with the message body.
        new Share(ViralActivity.this).toFacebookSDKText(body, R.string.viral_copy_done_facebook);
    }

    private void shareCopy() {
        DalriTixApp.firebase("viral_copy_new");
        // An empty code means the invite data has not arrived. The fetch is retried and the user
        // is asked to try again; a successful retry fills the views through setInviteProgress.
        if (!TextUtils.isEmpty(inviteCode)) {

            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(getString(R.string.app_name), String.format(getResources().getString(R.string.viral_invite_msg), String.valueOf(SSP.getInt("DALRITIX_REWARD_CASH", 100)), inviteCode)
                    + "\n\nhttps://invite.example/friend_etc");
            clipboard.setPrimaryClip(clip);

            Toast.makeText(this, getString(R.string.viral_copy_done), Toast.LENGTH_LONG).show();
        } else {
            getInviteInfo();
            Toast.makeText(this, getResources().getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
        }
    }

    private void setViralCash() {
        // Both placeholders in each template get the same formatted defaultCash.
        tv_viral_infomation_msg.setText(String.format(getString(R.string.viral_infomation_msg), Utils.numberFormat(defaultCash), Utils.numberFormat(defaultCash)));
        tv_viral_tip_msg.setText(String.format(getString(R.string.viral_tip_msg), Utils.numberFormat(defaultCash), Utils.numberFormat(defaultCash)));

        // A reward of 200 selects its own images; 100 and any other value share the same images.
        if (defaultCash == 100) {
            iv_top_banner_image.setImageResource(R.drawable.img_headline_2);
            iv_sub_image.setImageResource(R.drawable.img_title_one_2);

            iv_cash_icon_1.setImageResource(R.drawable.ic_hundred_2);
            iv_cash_icon_2.setImageResource(R.drawable.ic_thousand_2);
        } else if (defaultCash == 200) {
            iv_top_banner_image.setImageResource(R.drawable.img_headline);
            iv_sub_image.setImageResource(R.drawable.img_title_one);

            iv_cash_icon_1.setImageResource(R.drawable.ic_hundred);
            iv_cash_icon_2.setImageResource(R.drawable.ic_thousand);
        } else {

            iv_top_banner_image.setImageResource(R.drawable.img_headline_2);
            iv_sub_image.setImageResource(R.drawable.img_title_one_2);

            iv_cash_icon_1.setImageResource(R.drawable.ic_hundred_2);
            iv_cash_icon_2.setImageResource(R.drawable.ic_thousand_2);
        }
    }

    @Override
    public void onClickAppBarBackBtn() {
        // The app bar back button behaves like the system back action.
        onBackPressed();
    }

}
